/*
 * Holds one row of a driver activity summary list, with a few display fields kept directly on the
 * row. The constructor takes the full set of row details and passes them into a
 * ReportDriverActivitySummaryItemInfo. That Info object can be written to a Parcel, while the row
 * itself is not Parcelable.
 */
package com.ixralin.pojos;

public class ReportDriverActivitySummaryItem {
    public String startTime;
    public String endTime;
    public String distance;
    public String code;
    public String workDuration;  // İş süresi
    public String stopDuration;  // Stop süresi
    public ReportDriverActivitySummaryItemInfo itemInfo;

    /**
     * driverName, fleetName, groupName, plate, startDate, moveDuration, idleDuration,
     * workTimeStopTime and pauseDuration are stored only in itemInfo. The other six values are
     * kept both on the row and in itemInfo.
     */
    public ReportDriverActivitySummaryItem(String startTime, String endTime, String distance, String code, String workDuration,
                                    String stopDuration, String driverName, String fleetName, String groupName, String plate,
                                    String startDate, String moveDuration, String idleDuration, String workTimeStopTime, String pauseDuration) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.distance = distance;
        this.code = code;
        this.workDuration = workDuration;
        this.stopDuration = stopDuration;
        // The arguments are reordered to fit the Info constructor, which starts with driverName
        // and code and ends with distance. Getting this order wrong would silently swap string
        // fields, because every parameter has the same type.
        this.itemInfo = new ReportDriverActivitySummaryItemInfo(driverName, code, fleetName, groupName, plate,
                startDate, startTime, endTime, moveDuration, idleDuration, workDuration, stopDuration, workTimeStopTime, pauseDuration, distance);
    }

    @Override
    public String toString() {
        return "ReportDriverActivitySummaryItem{" +
                "startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", distance='" + distance + '\'' +
                ", code='" + code + '\'' +
                ", workDuration='" + workDuration + '\'' +
                ", stopDuration='" + stopDuration + '\'' +
                ", itemInfo=" + itemInfo +
                '}';
    }
}
