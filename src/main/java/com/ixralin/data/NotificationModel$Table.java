/*
 * Holds the NotificationModel table name and column names as string constants. They match the
 * names the adapter writes and reads, so queries can refer to columns without repeating literals.
 */
package com.ixralin.data;

public final class NotificationModel$Table {
    public static final String TABLE_NAME = "NotificationModel";
    public static final String _ID = "_id";
    public static final String TYPE = "type";
    public static final String TIME = "time";
    public static final String FORMATTEDTIME = "formattedTime";
    public static final String PLATE = "plate";
    public static final String DRIVERNAME = "driverName";
    public static final String DETAILS = "details";
    public static final String NOTIFICATIONID = "notificationId";
    public static final String DATA = "data";
    public static final String LIMIT = "limit";

    public NotificationModel$Table() {
    }
}
