/*
 * Models a vehicle activity summary report as a header with a date-time range and total distance,
 * plus a list of per-vehicle Detail rows. The summary stores the list reference it is given, so
 * the caller and the summary share one list and later changes by either side are seen by both.
 */
package com.ixralin.pojos;

import java.util.ArrayList;

public class ReportVehicleActivitySummary {

    public String totalDistance;
    public String startDateTime;
    public String endDateTime;

    /**
     * Detail is a static nested class, so rows can be created without an outer summary instance
     * and then collected into the list.
     */
    public static class Detail {
        public  String plate;
        public  String fleet;
        public  String group;
        public  String date;
        public  String workStartTime;
        public  String workEndTime;
        public  String runDuration;
        public  String idleDuration;
        public  String workDuration;
        public  String stopDuration;
        public  String dailyDistance;
        public  String avgKmConsumption;
        public  String avgIdleConsumption;
        public  String driverCount;
        public  String violationCount;
        public String stopTimeOutOfWork;
        public String driverName;

        /**
         * All seventeen values are taken in field order and stored as given; durations,
         * consumptions and counts stay preformatted strings, so sorting or summing them needs
         * parsing first.
         */
        public Detail(String plate, String fleet, String group,
                      String date, String workStartTime, String workEndTime,
                      String runDuration, String idleDuration, String workDuration,
                      String stopDuration, String dailyDistance, String avgKmConsumption,
                      String avgIdleConsumption, String driverCount, String violationCount,
                      String stopTimeOutOfWork, String driverName) {
            this.plate= plate;
            this.fleet= fleet;
            this.group= group;
            this.date= date;
            this.workStartTime= workStartTime;
            this.workEndTime = workEndTime;
            this.runDuration= runDuration;
            this.idleDuration= idleDuration;
            this.workDuration= workDuration;
            this.stopDuration= stopDuration;
            this.dailyDistance= dailyDistance;
            this.avgKmConsumption= avgKmConsumption;
            this.avgIdleConsumption= avgIdleConsumption;
            this.driverCount= driverCount;
            this.violationCount= violationCount;
            this.stopTimeOutOfWork = stopTimeOutOfWork;
            this.driverName = driverName;
        }
    }

    /**
     * May be null or empty; nothing in this class checks it.
     */
    public ArrayList<Detail> detail;

    public ReportVehicleActivitySummary(String startDateTime, String endDateTime, String totalDistance, ArrayList<Detail> detail) {
        this.startDateTime= startDateTime;
        this.endDateTime = endDateTime;
        this.totalDistance = totalDistance;
        this.detail = detail;
    }
}
