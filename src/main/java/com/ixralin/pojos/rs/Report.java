package com.ixralin.pojos.rs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One output row of a report: the full column list plus a short list of up to four columns picked
 * by report type, and the date and time values seen in the row.
 */
public class Report {
    /**
     * Final and only appended to, so each call to updateMajorOutputList adds to the same short
     * list for the lifetime of this row.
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
     * Call once per column, in column order; the short list keeps that order. A report type not
     * listed in the switch leaves the short list empty.
     */
    public void updateMajorOutputList(int type, JSONObject outputListItem) throws JSONException {

        // Throws JSONException when the item has no "field" key, before any state is changed.
        final String field = outputListItem.getString("field");

        // Date and time columns are captured for every report type, independent of the switch
        // below; a later column with the same field overwrites an earlier one.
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
            case 1010:
                updateMajorOutputList(new String[]{"driver", "messageType", "speed", "address"}, outputListItem);
                break;

            case 1012:
                updateMajorOutputList(new String[]{"totalDistance", "avgSpeed", "canFuelUsed", "violationCount"}, outputListItem);
                break;

            case 1080:
                updateMajorOutputList(new String[]{"driver", "temperatureValue", "eventType", "source"}, outputListItem);
                break;

            // Both types share one set of picked columns.
            case 1081:
            case 1082:
                updateMajorOutputList(new String[]{"plate", "vehicleLabel", "sensorDescription", "address"}, outputListItem);
                break;

            case 1033:
                updateMajorOutputList(new String[]{"workTime", "idleTime", "stopTime", "movementDistance"}, outputListItem);
                break;

            case 2010:
                updateMajorOutputList(new String[]{"unit", "realizedValueStr", "programmedValue", "violationNote"}, outputListItem);
                break;

            case 2020:
                updateMajorOutputList(new String[]{"fleet", "group", "driver", "violation"}, outputListItem);
                break;

            case 3023:
                updateMajorOutputList(new String[]{"code", "distance", "workDuration", "stopDuration"}, outputListItem);
                break;

            // For this type "dateTime" is both captured above and picked into the short list.
            case 4070:
                updateMajorOutputList(new String[]{"dateTime", "distance", "groundSpeed", "totalDistance"}, outputListItem);
                break;

            case 8001:
                updateMajorOutputList(new String[]{"fleet", "group", "driverName", "description"}, outputListItem);
                break;

            case 8002:
                updateMajorOutputList(new String[]{"km", "gpsKm", "totalWorkTimeOfMu", "fuelUsed"}, outputListItem);
                break;

            case 9002:
                updateMajorOutputList(new String[]{"station", "receiptNo", "fuelCompany", "receiptPrice"}, outputListItem);
                break;

            case 9003:
                updateMajorOutputList(new String[]{"fuelCompany", "totalKm", "totalAmount", "totalPrice"}, outputListItem);
                break;
        }
    }

    /**
     * textArray must hold at least four names, otherwise the index lookups throw. A matching item
     * is added once per call, so repeated calls with the same item add duplicates.
     */
    private void updateMajorOutputList(String[] textArray, JSONObject outputListItem) throws JSONException {
        final String field = outputListItem.getString("field");

        if (field.equals(textArray[0])
                || field.equals(textArray[1])
                || field.equals(textArray[2])
                || field.equals(textArray[3])
        ) {
            // Stores the same object it was given, not a copy, so later changes to the item show
            // in this list.
            majorOutputList.put(outputListItem);
        }
    }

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
