/*
 * Holds one vehicle activity detail row: time, messageType and address for display, plus a
 * Parcelable ReportVehicleActivityDetailItemInfo holding all twelve constructor values for passing
 * the full record on.
 */
package com.ixralin.pojos;

public class ReportVehicleActivityDetailItem {

    public ReportVehicleActivityDetailItemInfo itemInfo;

    public  String plate;
    public  String driver;
    public  String time;
    public String messageType;
    public String address;

    public ReportVehicleActivityDetailItem(String time, String messageType,
                                           String address, String plate,
                                           String driver, String fleet,
                                           String group, String distance,
                                           String area, String speed,
                                           String latitude, String longitude) {

        this.time = time;
        this.messageType = messageType;
        this.address = address;
        // The info constructor takes address first and time third, so the arguments are reordered
        // here instead of being passed in this constructor's order.
        itemInfo = new ReportVehicleActivityDetailItemInfo(address,plate,time,driver,fleet, group,messageType,distance,area,speed,latitude,longitude);

    }
}
