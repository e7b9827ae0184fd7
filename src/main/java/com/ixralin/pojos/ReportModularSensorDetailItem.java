/*
 * Holds one row of a modular sensor detail report, pairing a vehicle plate and date with the
 * minimum and maximum calculated values, a dt4924TemperatureSensor reading, an address and the
 * position as latitude and longitude strings.
 */
package com.ixralin.pojos;

public class ReportModularSensorDetailItem {

    public String plate;
    public String date;
    public String minCalculatedValue;
    public String maxCalculatedValue;
    public String address;
    public String dt4924TemperatureSensor;
    /**
     * Coordinates stay strings here, so any map or distance use must parse them and cope with null
     * or non-numeric text.
     */
    public String latitude;
    public String longitude;

    public ReportModularSensorDetailItem(String plate, String date, String minCalculatedValue, String maxCalculatedValue, String address, String dt4924TemperatureSensor, String latitude, String longitude) {

        this.plate = plate;
        this.date = date;
        this.minCalculatedValue = minCalculatedValue;
        this.maxCalculatedValue = maxCalculatedValue;
        this.address = address;
        this.dt4924TemperatureSensor = dt4924TemperatureSensor;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        // Lists all eight fields for logging and debugging.
        return "ReportModularSensorDetailItem{" +
                "plate='" + plate + '\'' +
                ", date='" + date + '\'' +
                ", minCalculatedValue='" + minCalculatedValue + '\'' +
                ", maxCalculatedValue='" + maxCalculatedValue + '\'' +
                ", address='" + address + '\'' +
                ", dt4924TemperatureSensor='" + dt4924TemperatureSensor + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                '}';
    }
}
