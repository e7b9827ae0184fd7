/*
 * Holds one row of a report: the full list of column items for the row, plus a "major" subset
 * chosen by report type. Rows are built one column item at a time: each call to the public
 * updateMajorOutputList records the item's value if its field is one of the date or time fields.
 * It then appends the item to majorOutputList when its field is among four field names tied to the
 * given type. The full list is set afterwards through setOutputList, so the major list keeps the
 * order in which items were offered.
 */
package com.ixralin.pojos.rs;

import com.ixralin.fragments.ReportTypeFragment;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Report {
    /**
     * Final and never cleared, so every accepted item stays here in call order; offering the same
     * item twice appends it twice.
     */
    private final JSONArray majorOutputList = new JSONArray();
    private JSONArray outputList;
    private String startDate;
    private String endDate;
    private String startTime;
    private String endTime;
    private String date;
    private String time;
    private String dateTime;

    /**
     * The type must equal one of the ReportTypeFragment constants listed below for any item to be
     * kept. ReportResult.from passes the metadata reportId here. An unmatched type still captures
     * date and time values but adds nothing to the major list.
     */
    public void updateMajorOutputList(int type, JSONObject outputListItem) throws JSONException {

        // Throws JSONException when the item has no "field" key; each item is expected to carry
        // both "field" and "value".
        final String field = outputListItem.getString("field");

        // These checks are independent, not else-if; a later item with the same field overwrites
        // the earlier value. Example: an item {field: "date", value: "-"} sets date to "-".
        if (field.equals("startDate"))
            startDate = outputListItem.getString("value");

        if (field.equals("endDate"))
            endDate = outputListItem.getString("value");

        if (field.equals("startTime"))
            startTime = outputListItem.getString("value");

        if (field.equals("endTime"))
            endTime = outputListItem.getString("value");

        if (field.equals("date"))
            date = outputListItem.getString("value");

        if (field.equals("time"))
            time = outputListItem.getString("value");

        if (field.equals("dateTime"))
            dateTime = outputListItem.getString("value");

        switch (type) {
            case ReportTypeFragment.TYPE_ACTIVITY_DETAIL:
                updateMajorOutputList(new String[]{"driver", "messageType", "speed", "address"}, outputListItem);
                break;

            case ReportTypeFragment.TYPE_ACTIVITY_SUMMARY:
                updateMajorOutputList(new String[]{"totalDistance", "avgSpeed", "canFuelUsed", "violationCount"}, outputListItem);
                break;

            case ReportTypeFragment.TYPE_II_TEMPERATURE_SENSOR:
                updateMajorOutputList(new String[]{"driver", "temperatureValue", "eventType", "source"}, outputListItem);
                break;

            // Both sensor types share one set of major columns.
            case ReportTypeFragment.TYPE_MODULER_SENSOR:
            case ReportTypeFragment.TYPE_DYNAMIC_SENSOR:
                updateMajorOutputList(new String[]{"plate", "vehicleLabel", "sensorDescription", "address"}, outputListItem);
                break;

            case ReportTypeFragment.TYPE_MOVEMENT_ACTIVITY:
                updateMajorOutputList(new String[]{"workTime", "idleTime", "stopTime", "movementDistance"}, outputListItem);
                break;

            case ReportTypeFragment.TYPE_VIOLATION_DETAIL:
                updateMajorOutputList(new String[]{"unit", "realizedValueStr", "programmedValue", "violationNote"}, outputListItem);
                break;

            case ReportTypeFragment.TYPE_VIOLATION_SUMMARY:
                updateMajorOutputList(new String[]{"fleet", "group", "driver", "violation"}, outputListItem);
                break;

            case ReportTypeFragment.TYPE_DRIVER_BASED_ACTIVITY_SUMMARY:
                updateMajorOutputList(new String[]{"code", "distance", "workDuration", "stopDuration"}, outputListItem);
                break;

            case ReportTypeFragment.TYPE_VEHICLE_STATUS_DISTANCE:
                updateMajorOutputList(new String[]{"dateTime", "distance", "groundSpeed", "totalDistance"}, outputListItem);
                break;

            case ReportTypeFragment.TYPE_CRUISE_COMPUTER:
                updateMajorOutputList(new String[]{"fleet", "group", "driverName", "description"}, outputListItem);
                break;

            case ReportTypeFragment.TYPE_CRUISE_COMPUTER_SUMMARY:
                updateMajorOutputList(new String[]{"km", "gpsKm", "totalWorkTimeOfMu", "fuelUsed"}, outputListItem);
                break;

            case ReportTypeFragment.TYPE_FUEL_LOAD_DETAIL:
                updateMajorOutputList(new String[]{"station", "receiptNo", "fuelCompany", "receiptPrice"}, outputListItem);
                break;

            case ReportTypeFragment.TYPE_FUEL_LOAD_SUMMARY:
                updateMajorOutputList(new String[]{"fuelCompany", "totalKm", "totalAmount", "totalPrice"}, outputListItem);
                break;
        }
    }

    /**
     * Only the first four entries of textArray are compared, so each array passed in must have at
     * least four names. Example: for TYPE_ACTIVITY_SUMMARY, an item with field "avgSpeed" is kept
     * and one with field "driver" is not.
     */
    private void updateMajorOutputList(String[] textArray, JSONObject outputListItem) throws JSONException {
        final String field = outputListItem.getString("field");

        if (field.equals(textArray[0])
                || field.equals(textArray[1])
                || field.equals(textArray[2])
                || field.equals(textArray[3])
        ) {
            majorOutputList.put(outputListItem);
        }
    }

    /**
     * Stores the caller's array as is; getOutputList returns that same reference.
     */
    public void setOutputList(JSONArray outputList) {
        this.outputList = outputList;
    }

    public JSONArray getOutputList() {
        return outputList;
    }

    public JSONArray getMajorOutputList() {
        return majorOutputList;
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

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getDateTime() {
        return dateTime;
    }
}
