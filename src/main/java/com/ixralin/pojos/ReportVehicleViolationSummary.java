/*
 * Holds a violation summary report: a period plus one Detail per vehicle, each carrying its plate,
 * fleet, group, driver and a list of violation entries given as key and value strings.
 */
package com.ixralin.pojos;

import java.util.ArrayList;

public class ReportVehicleViolationSummary {
    public String startDateTime;
    public String endDateTime;

    public ArrayList<Detail> detailList;

    public static class Detail {
        public ArrayList<ViolationEntry> violationList;

        public String plate;
        public String fleet;
        public String group;
        public String driver;
    }


    public static class ViolationEntry {
        public String key;
        public String value;
    }
}
