/*
 * Holds one row of a dynamic-sensor detail report. A row has fixed common fields (date, fleet,
 * group, plate, address, coordinates) and a variable set of sensor fields. The sensor fields
 * arrive as three maps sharing integer keys: name, display label and value. The sensor constructor
 * joins these maps into fieldNameValueMap, keyed by field name. Callers read that combined map
 * through getFieldNameValueMap. The two constructors fill different parts of the object, and
 * neither fills both.
 */
package com.ixralin.pojos;

import java.util.HashMap;
import java.util.Map;

public class ReportDynamicSensorDetailItem {
    // common fields
    private static final String dateFieldName = "date";
    private static final String fleetFieldName = "fleet";
    private static final String groupFieldName = "group";
    private static final String plateFieldName = "plate";
    private static final String addressFieldName = "address";
    private static final String latitudeFieldName = "latitude";
    private static final String longitudeFieldName = "longitude";

    // dynamic sensor fields
    private HashMap<Integer, String> fieldNameMap = new HashMap<>();
    private HashMap<Integer, String> fieldLabelMap = new HashMap<>();
    private HashMap<Integer, String> fieldValueMap = new HashMap<>();

    // combined map
    private HashMap<String, LabelValue> fieldNameValueMap = new HashMap<>();

    private String date;
    private String fleet;
    private String group;
    private String plate;
    private String address;
    private String latitude;
    private String longitude;

    /**
     * Returns the live map, not a copy, so changes made by the caller affect this item.
     */
    public HashMap<String, LabelValue> getFieldNameValueMap() {
        return this.fieldNameValueMap;
    }

    /**
     * The three setters swap out the source maps but do not rebuild fieldNameValueMap. The
     * combined map keeps the data joined at construction time.
     */
    public void setFieldNameMap(HashMap<Integer, String> fieldNameMap) {
        this.fieldNameMap = fieldNameMap;
    }

    public void setFieldLabelMap(HashMap<Integer, String> fieldLabelMap) {
        this.fieldLabelMap = fieldLabelMap;
    }

    public void setFieldValueMap(HashMap<Integer, String> fieldValueMap) {
        this.fieldValueMap = fieldValueMap;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getFleet() {
        return fleet;
    }

    public void setFleet(String fleet) {
        this.fleet = fleet;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Pairs a field's display label with its value. As a non-static inner class, each instance
     * keeps a reference to the ReportDynamicSensorDetailItem that created it.
     */
    public class LabelValue {
        private String label;
        private String value;

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }

        public LabelValue(String label, String value) {
            this.label = label;
            this.value = value;
        }

        @Override
        public String toString() {
            return "LabelValue{" +
                    "label='" + label + '\'' +
                    ", value='" + value + '\'' +
                    '}';
        }
    }

    /**
     * Fills only the common fields. The sensor maps stay empty, so getFieldNameValueMap returns an
     * empty map for such an item.
     */
    public ReportDynamicSensorDetailItem(String date, String fleet, String group, String plate, String address, String latitude, String longitude) {
        this.date = date;
        this.fleet = fleet;
        this.group = group;
        this.plate = plate;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Fills only the sensor fields, leaving the common fields null. fieldNameMap must not be null,
     * because the loop below iterates it.
     */
    public ReportDynamicSensorDetailItem(HashMap<Integer, String> fieldNameMap, HashMap<Integer, String> fieldLabelMap,
                                         HashMap<Integer, String> fieldValueMap) {
        this.fieldNameMap = fieldNameMap;
        this.fieldLabelMap = fieldLabelMap;
        this.fieldValueMap = fieldValueMap;

        // Example: names {1:"temp"}, labels {1:"Temperature"}, values {1:"21.5"} give "temp" ->
        // LabelValue("Temperature","21.5"). A key missing from the label or value map yields a
        // null label or value. If two keys share a name, one entry overwrites the other, and
        // HashMap iteration order decides which survives.
        for (Map.Entry<Integer, String> entry : fieldNameMap.entrySet()) {
            LabelValue labelValue = new LabelValue(this.fieldLabelMap.get(entry.getKey()),
                    this.fieldValueMap.get(entry.getKey()));
            fieldNameValueMap.put(entry.getValue(), labelValue);
        }
    }

    /**
     * Prints only the common fields; the sensor maps are left out.
     */
    @Override
    public String toString() {
        return "ReportDynamicSensorDetailItem{" +
                "date='" + date + '\'' +
                ", fleet='" + fleet + '\'' +
                ", group='" + group + '\'' +
                ", plate='" + plate + '\'' +
                ", address='" + address + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                '}';
    }
}
