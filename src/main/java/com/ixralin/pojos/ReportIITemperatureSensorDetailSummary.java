/*
 * Holds the header of a temperature sensor detail report: the queried start and end date-time and
 * the minimum and maximum calculated values, all kept as preformatted strings.
 */
package com.ixralin.pojos;

public class ReportIITemperatureSensorDetailSummary {

    public String startDateTime;
    public String endDateTime;
    public String minCalculatedValue;//min sicaklik
    public String maxCalculatedValue;//max sicaklik

    public ReportIITemperatureSensorDetailSummary(String startDateTime, String endDateTime, String minCalculatedValue, String maxCalculatedValue) {
        this.startDateTime= startDateTime;
        this.endDateTime = endDateTime;
        this.minCalculatedValue = minCalculatedValue;
        this.maxCalculatedValue = maxCalculatedValue;
    }
}
