/*
 * Holds one row of a cruise-computer detail report. Each row has a message date and time, fleet,
 * group, plate, driver and coordinates as strings, plus two sensor lists that line up by position.
 * The numbered getters expose up to five sensor slots. Each getter returns null when the names
 * list is too short for its slot, and casts the matching value to String.
 */
package com.ixralin.pojos;

import java.util.ArrayList;

public class ReportCruiseComputerDetailItem {
    public String messageIncomingDate;
    public String messageIncomingTime;
    public String fleet;
    public String group;
    public String plate;
    public String driverName;
    public String latitude;
    public String longitude;
    /**
     * Names and values line up by index: position i of the values list belongs to position i of
     * the names list. The constructor keeps the caller's list references as given, so later
     * changes to those lists show through the getters.
     */
    ArrayList<String> sensorNamesList;
    ArrayList<Object> sensorValuesList;

    public ReportCruiseComputerDetailItem(String messageIncomingDate, String messageIncomingTime, String fleet, String group,
                                   String plate, String driverName, String latitude, String longitude, ArrayList<String> sensorNamesList, ArrayList<Object> sensorValuesList) {
        this.messageIncomingDate = messageIncomingDate;
        this.messageIncomingTime = messageIncomingTime;
        this.fleet = fleet;
        this.group = group;
        this.plate = plate;
        this.driverName = driverName;
        this.latitude = latitude;
        this.longitude = longitude;
        this.sensorNamesList = sensorNamesList;
        this.sensorValuesList = sensorValuesList;
    }

    public String getSensorName1() {
        // Each slot compares its index with the size of the names list only. For example, with two
        // names, slots 1 and 2 return data and slots 3 to 5 return null.
        if (sensorNamesList.size() > 0) {
            return sensorNamesList.get(0);
        }
        return null;
    }

    public String getSensorValue1() {
        // The values list is not checked here, so it must be at least as long as the names list.
        // Each element that is read must also be a String or null; otherwise the list access or
        // the cast throws.
        if (sensorNamesList.size() > 0) {
            return (String) sensorValuesList.get(0);
        }
        return null;
    }

    public String getSensorName2() {
        if (sensorNamesList.size() > 1) {
            return sensorNamesList.get(1);
        }
        return null;
    }

    public String getSensorValue2() {
        if (sensorNamesList.size() > 1) {
            return (String) sensorValuesList.get(1);
        }
        return null;
    }

    public String getSensorName3() {
        if (sensorNamesList.size() > 2) {
            return sensorNamesList.get(2);
        }
        return null;
    }

    public String getSensorValue3() {
        if (sensorNamesList.size() > 2) {
            return (String) sensorValuesList.get(2);
        }
        return null;
    }

    public String getSensorName4() {
        if (sensorNamesList.size() > 3) {
            return sensorNamesList.get(3);
        }
        return null;
    }

    public String getSensorValue4() {
        if (sensorNamesList.size() > 3) {
            return (String) sensorValuesList.get(3);
        }
        return null;
    }

    public String getSensorName5() {
        if (sensorNamesList.size() > 4) {
            return sensorNamesList.get(4);
        }
        return null;
    }

    public String getSensorValue5() {
        if (sensorNamesList.size() > 4) {
            return (String) sensorValuesList.get(4);
        }
        return null;
    }

    /**
     * The two lists print in ArrayList's own bracketed form, for example [speed, rpm].
     */
    @Override
    public String toString() {
        return "ReportCruiseComputerDetailItem{" +
                "messageIncomingDate='" + messageIncomingDate + '\'' +
                ", messageIncomingTime='" + messageIncomingTime + '\'' +
                ", fleet='" + fleet + '\'' +
                ", group='" + group + '\'' +
                ", plate='" + plate + '\'' +
                ", driverName='" + driverName + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", sensorNamesList=" + sensorNamesList +
                ", sensorValuesList=" + sensorValuesList +
                '}';
    }
}
