/*
 * Parses a report response into a ReportResult holding summary fields and one Report per data row.
 * The response needs "additionalData", "data" and "metadata" objects, or a JSONException is
 * thrown. The summary keeps only those metadata.additionalFieldList items whose field appears in
 * additionalData, each stamped with a string value. Rows are matched column by column: cell j of a
 * data row fills a copy of outputList item j. Each filled item is then offered to
 * Report.updateMajorOutputList. Last, a dateTime column causes separate date and time columns to
 * be dropped from the row's output list.
 */
package com.ixralin.pojos.rs;

import com.ixralin.fragments.ReportTypeFragment;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportResult {

    private List<Report> result;
    private JSONArray summary;
    private String reportName;
    private String startDate;
    private String endDate;
    private String startTime;
    private String endTime;

    public JSONArray getSummary() {
        return summary;
    }

    public List<Report> getResult() {
        return result;
    }

    public String getReportName() {
        return reportName;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * For the two sensor types, both data and outputList are nested one level deeper, and only
     * their first inner array is read.
     */
    public static ReportResult from(JSONObject response, int type) throws JSONException {

        final ReportResult reportResult = new ReportResult();

        final JSONObject additionalData = response.getJSONObject("additionalData");

        JSONArray dataList;

        if (type == ReportTypeFragment.TYPE_MODULER_SENSOR || type == ReportTypeFragment.TYPE_DYNAMIC_SENSOR) {
            dataList = response.getJSONArray("data").getJSONArray(0);
        } else {
            dataList = response.getJSONArray("data");
        }

        final JSONObject metaData = response.getJSONObject("metadata");

        JSONArray outputList;

        if (type == ReportTypeFragment.TYPE_MODULER_SENSOR || type == ReportTypeFragment.TYPE_DYNAMIC_SENSOR) {
            outputList = metaData.getJSONArray("outputList").getJSONArray(0);
        } else {
            outputList = metaData.getJSONArray("outputList");
        }

        final int reportId = metaData.getInt("reportId");

        final String reportName = metaData.getString("reportName");

        final JSONArray additionalFieldList = metaData.getJSONArray("additionalFieldList");

        JSONArray newAdditionalFieldList = new JSONArray();

        for (int i = 0; i < additionalFieldList.length(); i++) {

            final JSONObject additionalFieldItem = additionalFieldList.getJSONObject(i);
            final String field = additionalFieldItem.getString("field");

            // Fields missing from additionalData are dropped from the summary entirely, while ones
            // present but JSON null are kept with "-".
            if (additionalData.has(field)) {

                String value;

                if (additionalData.isNull(field))
                    value = "-";
                else {
                    // Concatenation turns any value into text, so a number such as 12.5 becomes
                    // "12.5".
                    value = "" + additionalData.get(field);
                }

                if (field.equals("startDate")) {
                    reportResult.startDate = value;
                    additionalFieldItem.remove("startDate");
                }

                if (field.equals("endDate")) {
                    reportResult.endDate = value;
                    additionalFieldItem.remove("endDate");
                }

                if (field.equals("startTime")) {
                    reportResult.startTime = value;
                    additionalFieldItem.remove("startTime");
                }

                if (field.equals("endTime")) {
                    reportResult.endTime = value;
                    additionalFieldItem.remove("endTime");
                }

                // A text value of exactly "null" is shown as "-", just like a real JSON null.
                if (value.equals("null"))
                    value = "-";

                // The item from additionalFieldList gets this value and goes into the summary as
                // is; no copy is made.
                additionalFieldItem.put("value", value);

                newAdditionalFieldList.put(additionalFieldItem);
            }
        }

        reportResult.summary = newAdditionalFieldList;

        reportResult.reportName = reportName;

        final List<Report> reportList = new ArrayList<>();

        for (int i = 0; i < dataList.length(); i++) {

            final JSONArray dataListItem = dataList.getJSONArray(i);

            final Report report = new Report();

            JSONArray simpleOutputList = new JSONArray();

            int dateIndex = -1, timeIndex = -1, dateTimeIndex = -1;

            for (int j = 0; j < outputList.length(); j++) {
                // The column definition is re-parsed from its text so each row gets its own
                // object; putting "value" on the shared definition would let later rows overwrite
                // earlier ones.
                final JSONObject outputListItem = new JSONObject(outputList.getJSONObject(j).toString());

                String value;

                // org.json's isNull is also true for an index past the row's end, so a row shorter
                // than outputList gets "-" in the missing columns instead of throwing.
                if (dataListItem.isNull(j)) {
                    value = "-";
                } else {
                    value = "" + dataListItem.get(j);
                }

                if (value.equals("null"))
                    value = "-";

                outputListItem.put("value", value);

                report.updateMajorOutputList(reportId, outputListItem);

                simpleOutputList.put(outputListItem);

                String field = outputListItem.getString("field");

                // If a field occurs more than once, only its last position is kept and later
                // removed.
                if (field.equals("date"))
                    dateIndex = simpleOutputList.length() - 1;

                if (field.equals("time"))
                    timeIndex = simpleOutputList.length() - 1;

                if (field.equals("dateTime"))
                    dateTimeIndex = simpleOutputList.length() - 1;
            }

            // A combined dateTime column makes the separate date and time columns redundant
            if (dateTimeIndex != -1) {
                // Trace: columns [date, time, dateTime, speed] give dateIndex 0, timeIndex 1,
                // dateTimeIndex 2. Removing index 0 moves time to 0, timeIndex drops to 0, and
                // removing it leaves [dateTime, speed]. With [time, date, dateTime], date at 1 is
                // removed first and time stays at 0.
                if (dateIndex != -1) {
                    simpleOutputList.remove(dateIndex);
                }
                if (timeIndex != -1) {
                    // The shift applies only when a date column was removed before time; with no
                    // date column dateIndex is -1 and time keeps its slot.
                    if (dateIndex != -1 && dateIndex < timeIndex) {
                        timeIndex--;
                    }
                    simpleOutputList.remove(timeIndex);
                }
            }

            // The Report has already captured the date and time values, so getDate and getTime
            // still return them after these columns are removed.
            report.setOutputList(simpleOutputList);

            reportList.add(report);
        }

        reportResult.result = reportList;
        return reportResult;
    }
}
