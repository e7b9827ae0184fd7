/*
 * Holds the VehicleModel table name and each of its column names as string constants, with values
 * identical to the names in the adapter's creation query. The adapter writes its own literals
 * rather than using these, so renaming a column means editing both files.
 */
package com.ixralin.data;

public final class VehicleModel$Table {
  public static final String TABLE_NAME = "VehicleModel";

  /**
   * _id is the AUTOINCREMENT primary key; each other constant names one VehicleModel field.
   */
  public static final String _ID = "_id";

  /**
   * Constant names are uppercase and their values camelCase; only the values reach SQL, and SQLite
   * matches column names regardless of case.
   */
  public static final String MUID = "muId";

  public static final String ORGANIZATIONID = "organizationId";

  public static final String CANBUS = "canbus";

  public static final String VENDORECODE = "vendoreCode";

  public static final String FLEETID = "fleetId";

  public static final String FLEETNAME = "fleetName";

  public static final String GROUPID = "groupId";

  public static final String GROUPNAME = "groupName";

  public static final String STATE = "state";

  public static final String STATECOLOR = "stateColor";

  public static final String STATEINFO = "stateInfo";

  public static final String PLATE = "plate";

  public static final String ADDRESS = "address";

  public static final String ADDRESSSTRING = "addressString";

  public static final String DRIVERNAME = "driverName";

  public static final String LASTSIGNALTIME = "lastSignalTime";

  public static final String LASTGPSTIME = "lastGpsTime";

  public static final String LASTSPEED = "lastSpeed";

  public static final String DAILYTOTALDISTANCE = "dailyTotalDistance";

  public static final String VIOLATIONCOUNT = "violationCount";

  public static final String GPSDISCONNECTED = "gpsDisconnected";

  public static final String GSMDISCONNECTED = "gsmDisconnected";

  public static final String HASTEXTMESSAGE = "hasTextMessage";

  public static final String EMERGENCYMODEON = "emergencyModeOn";

  public static final String LATITUDE = "latitude";

  public static final String LONGITUDE = "longitude";

  public static final String EVENTID = "eventId";

  public static final String VEHICLELABEL = "vehicleLabel";

}
