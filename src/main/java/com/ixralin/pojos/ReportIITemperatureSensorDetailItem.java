/*
 * Holds one reading of a temperature sensor detail report: vehicle plate, time, temperature and
 * address, all kept as display strings.
 */
package com.ixralin.pojos;

public class ReportIITemperatureSensorDetailItem {
    public  String plate,time,temperature,address;

    public ReportIITemperatureSensorDetailItem(String plate,String time, String temperature, String address) {

        this.plate = plate;
        this.time = time;
        this.temperature = temperature;
        this.address = address;

    }

}
