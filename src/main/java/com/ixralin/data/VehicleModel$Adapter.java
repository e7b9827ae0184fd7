/*
 * Maps VehicleModel objects to and from rows of one SQLite table through DBFlow's ModelAdapter
 * hooks. Writes take one of three paths: bindToStatement fills the numbered placeholders of
 * getInsertStatementQuery, bindToInsertValues fills named ContentValues without the key, and
 * bindToContentValues does the same but adds _id. Reads go through loadFromCursor. SQLite assigns
 * the row key _id, updateAutoIncrement stores it back, exists tests it, and the two WHERE builders
 * match on it. Column names and order are written out separately in the creation query, the insert
 * query, each bind method and the cursor reader, so a column change has to be made in every one of
 * them.
 */
package com.ixralin.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Declares no fields of its own; each method works only on the model and the statement, values or
 * cursor passed in.
 */
public final class VehicleModel$Adapter extends ModelAdapter<VehicleModel> {
  /**
   * Creates an instance of {@link VehicleModel} to use within this {@link ModelAdapter}
   */
  @Override
  public final VehicleModel newInstance() {
    // Uses VehicleModel's no-argument constructor, so every field starts at its Java default: _id
    // is 0 and exists reports false until a row id is stored.
    return new VehicleModel();
  }

  /**
   * Used to bind fields to a {@link SQLiteStatement} from an insert of {@link VehicleModel}
   */
  @Override
  public void bindToStatement(SQLiteStatement sqLiteStatement, VehicleModel model) {
    // Positions 1 to 28 follow the column list of getInsertStatementQuery in order, and _id is
    // left out because the AUTOINCREMENT key supplies it. For example, position 4 is VENDORECODE,
    // so swapping two bind lines would store values in the wrong columns without any error from
    // SQLite.
    sqLiteStatement.bindLong(1, model.muId);
    sqLiteStatement.bindLong(2, model.organizationId);
    // Each boolean goes through the Boolean type converter registered with FlowManager; its
    // database value is cast to Integer and bound as a long, and a null result is bound as SQL
    // NULL. The same lookup is repeated for every boolean column below.
    Integer refdCanbus = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.canbus);
    if (refdCanbus != null) {
      sqLiteStatement.bindLong(3, refdCanbus);
    } else {
      sqLiteStatement.bindNull(3);
    }
    // SQLiteStatement.bindString does not accept null, so each String field is checked first and a
    // null is bound as SQL NULL instead.
    if (model.vendoreCode != null) {
      sqLiteStatement.bindString(4, model.vendoreCode);
    } else {
      sqLiteStatement.bindNull(4);
    }
    sqLiteStatement.bindLong(5, model.fleetId);
    if (model.fleetName != null) {
      sqLiteStatement.bindString(6, model.fleetName);
    } else {
      sqLiteStatement.bindNull(6);
    }
    sqLiteStatement.bindLong(7, model.groupId);
    if (model.groupName != null) {
      sqLiteStatement.bindString(8, model.groupName);
    } else {
      sqLiteStatement.bindNull(8);
    }
    sqLiteStatement.bindLong(9, model.state);
    if (model.stateColor != null) {
      sqLiteStatement.bindString(10, model.stateColor);
    } else {
      sqLiteStatement.bindNull(10);
    }
    if (model.stateInfo != null) {
      sqLiteStatement.bindString(11, model.stateInfo);
    } else {
      sqLiteStatement.bindNull(11);
    }
    if (model.plate != null) {
      sqLiteStatement.bindString(12, model.plate);
    } else {
      sqLiteStatement.bindNull(12);
    }
    if (model.address != null) {
      sqLiteStatement.bindString(13, model.address);
    } else {
      sqLiteStatement.bindNull(13);
    }
    if (model.addressString != null) {
      sqLiteStatement.bindString(14, model.addressString);
    } else {
      sqLiteStatement.bindNull(14);
    }
    if (model.driverName != null) {
      sqLiteStatement.bindString(15, model.driverName);
    } else {
      sqLiteStatement.bindNull(15);
    }
    if (model.lastSignalTime != null) {
      sqLiteStatement.bindString(16, model.lastSignalTime);
    } else {
      sqLiteStatement.bindNull(16);
    }
    if (model.lastGpsTime != null) {
      sqLiteStatement.bindString(17, model.lastGpsTime);
    } else {
      sqLiteStatement.bindNull(17);
    }
    // The float is widened to double for binding; the REAL column is read back with getFloat, so
    // the stored value never has more precision than the field.
    sqLiteStatement.bindDouble(18, model.lastSpeed);
    if (model.dailyTotalDistance != null) {
      sqLiteStatement.bindString(19, model.dailyTotalDistance);
    } else {
      sqLiteStatement.bindNull(19);
    }
    sqLiteStatement.bindLong(20, model.violationCount);
    Integer refdGpsDisconnected = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.gpsDisconnected);
    if (refdGpsDisconnected != null) {
      sqLiteStatement.bindLong(21, refdGpsDisconnected);
    } else {
      sqLiteStatement.bindNull(21);
    }
    Integer refdGsmDisconnected = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.gsmDisconnected);
    if (refdGsmDisconnected != null) {
      sqLiteStatement.bindLong(22, refdGsmDisconnected);
    } else {
      sqLiteStatement.bindNull(22);
    }
    Integer refdHasTextMessage = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.hasTextMessage);
    if (refdHasTextMessage != null) {
      sqLiteStatement.bindLong(23, refdHasTextMessage);
    } else {
      sqLiteStatement.bindNull(23);
    }
    Integer refdEmergencyModeOn = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.emergencyModeOn);
    if (refdEmergencyModeOn != null) {
      sqLiteStatement.bindLong(24, refdEmergencyModeOn);
    } else {
      sqLiteStatement.bindNull(24);
    }
    // The coordinates are floats. Near 41 degrees one float step is 2^-18, about 0.0000038
    // degrees, so the value is already rounded in the model before bindDouble widens it.
    sqLiteStatement.bindDouble(25, model.latitude);
    sqLiteStatement.bindDouble(26, model.longitude);
    sqLiteStatement.bindLong(27, model.eventId);
    if (model.vehicleLabel != null) {
      sqLiteStatement.bindString(28, model.vehicleLabel);
    } else {
      sqLiteStatement.bindNull(28);
    }
  }

  /**
   * Used to bind fields to {@link ContentValues}.
   */
  @Override
  public void bindToContentValues(ContentValues contentValues, VehicleModel model) {
    // Unlike bindToInsertValues, this includes _id, so the values carry the row key. The keys are
    // the camelCase column names from getCreationQuery.
    contentValues.put("_id", model._id);
    contentValues.put("muId", model.muId);
    contentValues.put("organizationId", model.organizationId);
    Integer refdCanbus = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.canbus);
    if (refdCanbus != null) {
      contentValues.put("canbus", refdCanbus);
    } else {
      // putNull stores an explicit NULL under the key, so the column is written as NULL rather
      // than left out of the values.
      contentValues.putNull("canbus");
    }
    if (model.vendoreCode != null) {
      contentValues.put("vendoreCode", model.vendoreCode);
    } else {
      contentValues.putNull("vendoreCode");
    }
    contentValues.put("fleetId", model.fleetId);
    if (model.fleetName != null) {
      contentValues.put("fleetName", model.fleetName);
    } else {
      contentValues.putNull("fleetName");
    }
    contentValues.put("groupId", model.groupId);
    if (model.groupName != null) {
      contentValues.put("groupName", model.groupName);
    } else {
      contentValues.putNull("groupName");
    }
    contentValues.put("state", model.state);
    if (model.stateColor != null) {
      contentValues.put("stateColor", model.stateColor);
    } else {
      contentValues.putNull("stateColor");
    }
    if (model.stateInfo != null) {
      contentValues.put("stateInfo", model.stateInfo);
    } else {
      contentValues.putNull("stateInfo");
    }
    if (model.plate != null) {
      contentValues.put("plate", model.plate);
    } else {
      contentValues.putNull("plate");
    }
    if (model.address != null) {
      contentValues.put("address", model.address);
    } else {
      contentValues.putNull("address");
    }
    if (model.addressString != null) {
      contentValues.put("addressString", model.addressString);
    } else {
      contentValues.putNull("addressString");
    }
    if (model.driverName != null) {
      contentValues.put("driverName", model.driverName);
    } else {
      contentValues.putNull("driverName");
    }
    if (model.lastSignalTime != null) {
      contentValues.put("lastSignalTime", model.lastSignalTime);
    } else {
      contentValues.putNull("lastSignalTime");
    }
    if (model.lastGpsTime != null) {
      contentValues.put("lastGpsTime", model.lastGpsTime);
    } else {
      contentValues.putNull("lastGpsTime");
    }
    contentValues.put("lastSpeed", model.lastSpeed);
    if (model.dailyTotalDistance != null) {
      contentValues.put("dailyTotalDistance", model.dailyTotalDistance);
    } else {
      contentValues.putNull("dailyTotalDistance");
    }
    contentValues.put("violationCount", model.violationCount);
    Integer refdGpsDisconnected = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.gpsDisconnected);
    if (refdGpsDisconnected != null) {
      contentValues.put("gpsDisconnected", refdGpsDisconnected);
    } else {
      contentValues.putNull("gpsDisconnected");
    }
    Integer refdGsmDisconnected = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.gsmDisconnected);
    if (refdGsmDisconnected != null) {
      contentValues.put("gsmDisconnected", refdGsmDisconnected);
    } else {
      contentValues.putNull("gsmDisconnected");
    }
    Integer refdHasTextMessage = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.hasTextMessage);
    if (refdHasTextMessage != null) {
      contentValues.put("hasTextMessage", refdHasTextMessage);
    } else {
      contentValues.putNull("hasTextMessage");
    }
    Integer refdEmergencyModeOn = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.emergencyModeOn);
    if (refdEmergencyModeOn != null) {
      contentValues.put("emergencyModeOn", refdEmergencyModeOn);
    } else {
      contentValues.putNull("emergencyModeOn");
    }
    contentValues.put("latitude", model.latitude);
    contentValues.put("longitude", model.longitude);
    contentValues.put("eventId", model.eventId);
    if (model.vehicleLabel != null) {
      contentValues.put("vehicleLabel", model.vehicleLabel);
    } else {
      contentValues.putNull("vehicleLabel");
    }
  }

  /**
   * Used to bind fields to {@link ContentValues} for just an insert.
   */
  @Override
  public void bindToInsertValues(ContentValues contentValues, VehicleModel model) {
    // Matches bindToContentValues except that _id is left out, so SQLite picks the key. For a
    // fresh model, _id is 0, and writing it would make 0 the key.
    contentValues.put("muId", model.muId);
    contentValues.put("organizationId", model.organizationId);
    Integer refdCanbus = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.canbus);
    if (refdCanbus != null) {
      contentValues.put("canbus", refdCanbus);
    } else {
      contentValues.putNull("canbus");
    }
    if (model.vendoreCode != null) {
      contentValues.put("vendoreCode", model.vendoreCode);
    } else {
      contentValues.putNull("vendoreCode");
    }
    contentValues.put("fleetId", model.fleetId);
    if (model.fleetName != null) {
      contentValues.put("fleetName", model.fleetName);
    } else {
      contentValues.putNull("fleetName");
    }
    contentValues.put("groupId", model.groupId);
    if (model.groupName != null) {
      contentValues.put("groupName", model.groupName);
    } else {
      contentValues.putNull("groupName");
    }
    contentValues.put("state", model.state);
    if (model.stateColor != null) {
      contentValues.put("stateColor", model.stateColor);
    } else {
      contentValues.putNull("stateColor");
    }
    if (model.stateInfo != null) {
      contentValues.put("stateInfo", model.stateInfo);
    } else {
      contentValues.putNull("stateInfo");
    }
    if (model.plate != null) {
      contentValues.put("plate", model.plate);
    } else {
      contentValues.putNull("plate");
    }
    if (model.address != null) {
      contentValues.put("address", model.address);
    } else {
      contentValues.putNull("address");
    }
    if (model.addressString != null) {
      contentValues.put("addressString", model.addressString);
    } else {
      contentValues.putNull("addressString");
    }
    if (model.driverName != null) {
      contentValues.put("driverName", model.driverName);
    } else {
      contentValues.putNull("driverName");
    }
    if (model.lastSignalTime != null) {
      contentValues.put("lastSignalTime", model.lastSignalTime);
    } else {
      contentValues.putNull("lastSignalTime");
    }
    if (model.lastGpsTime != null) {
      contentValues.put("lastGpsTime", model.lastGpsTime);
    } else {
      contentValues.putNull("lastGpsTime");
    }
    contentValues.put("lastSpeed", model.lastSpeed);
    if (model.dailyTotalDistance != null) {
      contentValues.put("dailyTotalDistance", model.dailyTotalDistance);
    } else {
      contentValues.putNull("dailyTotalDistance");
    }
    contentValues.put("violationCount", model.violationCount);
    Integer refdGpsDisconnected = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.gpsDisconnected);
    if (refdGpsDisconnected != null) {
      contentValues.put("gpsDisconnected", refdGpsDisconnected);
    } else {
      contentValues.putNull("gpsDisconnected");
    }
    Integer refdGsmDisconnected = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.gsmDisconnected);
    if (refdGsmDisconnected != null) {
      contentValues.put("gsmDisconnected", refdGsmDisconnected);
    } else {
      contentValues.putNull("gsmDisconnected");
    }
    Integer refdHasTextMessage = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.hasTextMessage);
    if (refdHasTextMessage != null) {
      contentValues.put("hasTextMessage", refdHasTextMessage);
    } else {
      contentValues.putNull("hasTextMessage");
    }
    Integer refdEmergencyModeOn = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.emergencyModeOn);
    if (refdEmergencyModeOn != null) {
      contentValues.put("emergencyModeOn", refdEmergencyModeOn);
    } else {
      contentValues.putNull("emergencyModeOn");
    }
    contentValues.put("latitude", model.latitude);
    contentValues.put("longitude", model.longitude);
    contentValues.put("eventId", model.eventId);
    if (model.vehicleLabel != null) {
      contentValues.put("vehicleLabel", model.vehicleLabel);
    } else {
      contentValues.putNull("vehicleLabel");
    }
  }

  @Override
  public boolean exists(VehicleModel model) {
    // Keys that SQLite AUTOINCREMENT assigns start at 1, so a model whose _id is still the default
    // 0 counts as not stored. Only the in-memory value is checked and the table is not queried, so
    // a model keeps reporting true after its row is deleted elsewhere.
    return model._id > 0;
  }

  /**
   * Used to bind a {@link Cursor}'s values to an instance of {@link VehicleModel}
   */
  @Override
  public void loadFromCursor(Cursor cursor, VehicleModel model) {
    // Each column is found by name. getColumnIndex returns -1 when the cursor lacks that column,
    // and the field then keeps its previous value, so a cursor with only some columns fills in
    // only those fields.
    int index_Id = cursor.getColumnIndex("_id");
    if(index_Id != -1) {
      model._id = cursor.getLong(index_Id);
    }
    int index_MuId = cursor.getColumnIndex("muId");
    if(index_MuId != -1) {
      model.muId = cursor.getInt(index_MuId);
    }
    int index_OrganizationId = cursor.getColumnIndex("organizationId");
    if(index_OrganizationId != -1) {
      model.organizationId = cursor.getInt(index_OrganizationId);
    }
    int index_Canbus = cursor.getColumnIndex("canbus");
    if(index_Canbus != -1) {
      // The stored int is turned back into a Boolean by the converter's getModelValue, then
      // unboxed into the primitive field. There is no isNull check here, unlike the String
      // columns.
      model.canbus = (Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index_Canbus));
    }
    int index_VendoreCode = cursor.getColumnIndex("vendoreCode");
    if(index_VendoreCode != -1) {
      // The isNull check turns a stored SQL NULL into Java null. The int, long and float columns
      // have no such check and take whatever getInt, getLong or getFloat returns.
      if (cursor.isNull(index_VendoreCode)) {
        model.vendoreCode = null;
      } else {
        model.vendoreCode = cursor.getString(index_VendoreCode);
      }
    }
    int index_FleetId = cursor.getColumnIndex("fleetId");
    if(index_FleetId != -1) {
      model.fleetId = cursor.getInt(index_FleetId);
    }
    int index_FleetName = cursor.getColumnIndex("fleetName");
    if(index_FleetName != -1) {
      if (cursor.isNull(index_FleetName)) {
        model.fleetName = null;
      } else {
        model.fleetName = cursor.getString(index_FleetName);
      }
    }
    int index_GroupId = cursor.getColumnIndex("groupId");
    if(index_GroupId != -1) {
      model.groupId = cursor.getInt(index_GroupId);
    }
    int index_GroupName = cursor.getColumnIndex("groupName");
    if(index_GroupName != -1) {
      if (cursor.isNull(index_GroupName)) {
        model.groupName = null;
      } else {
        model.groupName = cursor.getString(index_GroupName);
      }
    }
    int index_State = cursor.getColumnIndex("state");
    if(index_State != -1) {
      model.state = cursor.getInt(index_State);
    }
    int index_StateColor = cursor.getColumnIndex("stateColor");
    if(index_StateColor != -1) {
      if (cursor.isNull(index_StateColor)) {
        model.stateColor = null;
      } else {
        model.stateColor = cursor.getString(index_StateColor);
      }
    }
    int index_StateInfo = cursor.getColumnIndex("stateInfo");
    if(index_StateInfo != -1) {
      if (cursor.isNull(index_StateInfo)) {
        model.stateInfo = null;
      } else {
        model.stateInfo = cursor.getString(index_StateInfo);
      }
    }
    int index_Plate = cursor.getColumnIndex("plate");
    if(index_Plate != -1) {
      if (cursor.isNull(index_Plate)) {
        model.plate = null;
      } else {
        model.plate = cursor.getString(index_Plate);
      }
    }
    int index_Address = cursor.getColumnIndex("address");
    if(index_Address != -1) {
      if (cursor.isNull(index_Address)) {
        model.address = null;
      } else {
        model.address = cursor.getString(index_Address);
      }
    }
    int index_AddressString = cursor.getColumnIndex("addressString");
    if(index_AddressString != -1) {
      if (cursor.isNull(index_AddressString)) {
        model.addressString = null;
      } else {
        model.addressString = cursor.getString(index_AddressString);
      }
    }
    int index_DriverName = cursor.getColumnIndex("driverName");
    if(index_DriverName != -1) {
      if (cursor.isNull(index_DriverName)) {
        model.driverName = null;
      } else {
        model.driverName = cursor.getString(index_DriverName);
      }
    }
    int index_LastSignalTime = cursor.getColumnIndex("lastSignalTime");
    if(index_LastSignalTime != -1) {
      if (cursor.isNull(index_LastSignalTime)) {
        model.lastSignalTime = null;
      } else {
        model.lastSignalTime = cursor.getString(index_LastSignalTime);
      }
    }
    int index_LastGpsTime = cursor.getColumnIndex("lastGpsTime");
    if(index_LastGpsTime != -1) {
      if (cursor.isNull(index_LastGpsTime)) {
        model.lastGpsTime = null;
      } else {
        model.lastGpsTime = cursor.getString(index_LastGpsTime);
      }
    }
    int index_LastSpeed = cursor.getColumnIndex("lastSpeed");
    if(index_LastSpeed != -1) {
      // The REAL column is read with getFloat to fit the float field, so any extra double
      // precision in the column is cut to float.
      model.lastSpeed = cursor.getFloat(index_LastSpeed);
    }
    int index_DailyTotalDistance = cursor.getColumnIndex("dailyTotalDistance");
    if(index_DailyTotalDistance != -1) {
      if (cursor.isNull(index_DailyTotalDistance)) {
        model.dailyTotalDistance = null;
      } else {
        model.dailyTotalDistance = cursor.getString(index_DailyTotalDistance);
      }
    }
    int index_ViolationCount = cursor.getColumnIndex("violationCount");
    if(index_ViolationCount != -1) {
      model.violationCount = cursor.getInt(index_ViolationCount);
    }
    int index_GpsDisconnected = cursor.getColumnIndex("gpsDisconnected");
    if(index_GpsDisconnected != -1) {
      model.gpsDisconnected = (Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index_GpsDisconnected));
    }
    int index_GsmDisconnected = cursor.getColumnIndex("gsmDisconnected");
    if(index_GsmDisconnected != -1) {
      model.gsmDisconnected = (Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index_GsmDisconnected));
    }
    int index_HasTextMessage = cursor.getColumnIndex("hasTextMessage");
    if(index_HasTextMessage != -1) {
      model.hasTextMessage = (Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index_HasTextMessage));
    }
    int index_EmergencyModeOn = cursor.getColumnIndex("emergencyModeOn");
    if(index_EmergencyModeOn != -1) {
      model.emergencyModeOn = (Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index_EmergencyModeOn));
    }
    int index_Latitude = cursor.getColumnIndex("latitude");
    if(index_Latitude != -1) {
      model.latitude = cursor.getFloat(index_Latitude);
    }
    int index_Longitude = cursor.getColumnIndex("longitude");
    if(index_Longitude != -1) {
      model.longitude = cursor.getFloat(index_Longitude);
    }
    int index_EventId = cursor.getColumnIndex("eventId");
    if(index_EventId != -1) {
      // eventId is the only column besides _id that is read as long; the other integer columns use
      // getInt to fit int fields.
      model.eventId = cursor.getLong(index_EventId);
    }
    int index_VehicleLabel = cursor.getColumnIndex("vehicleLabel");
    if(index_VehicleLabel != -1) {
      if (cursor.isNull(index_VehicleLabel)) {
        model.vehicleLabel = null;
      } else {
        model.vehicleLabel = cursor.getString(index_VehicleLabel);
      }
    }
  }

  /**
   * Returns the name of the table in the DB that this ModelAdapter saves into
   */
  @Override
  public String getTableName() {
    // Must equal the table name in getCreationQuery and getInsertStatementQuery and
    // VehicleModel$Table.TABLE_NAME. Nothing in the code links these strings.
    return "VehicleModel";
  }

  /**
   * Returns the name of the AutoIncrementing column.
   */
  @Override
  public String getAutoIncrementingColumnName() {
    // Names the key column that updateAutoIncrement, getAutoIncrementingId and both WHERE builders
    // reach through model._id.
    return "_id";
  }

  /**
   * Returns the SQLite INSERT INTO query.
   */
  @Override
  protected final String getInsertStatementQuery() {
    // The 28 placeholders follow column order and match bindToStatement positions 1 to 28. Column
    // names are uppercase here and camelCase in the creation query; SQLite compares identifiers
    // without regard to case, so both name the same columns.
    return "INSERT INTO `VehicleModel` (`MUID`, `ORGANIZATIONID`, `CANBUS`, `VENDORECODE`, `FLEETID`, `FLEETNAME`, `GROUPID`, `GROUPNAME`, `STATE`, `STATECOLOR`, `STATEINFO`, `PLATE`, `ADDRESS`, `ADDRESSSTRING`, `DRIVERNAME`, `LASTSIGNALTIME`, `LASTGPSTIME`, `LASTSPEED`, `DAILYTOTALDISTANCE`, `VIOLATIONCOUNT`, `GPSDISCONNECTED`, `GSMDISCONNECTED`, `HASTEXTMESSAGE`, `EMERGENCYMODEON`, `LATITUDE`, `LONGITUDE`, `EVENTID`, `VEHICLELABEL`) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
  }

  /**
   * Sets the autoincrement column of the model to the given id.
   */
  @Override
  public void updateAutoIncrement(VehicleModel model, long id) {
    // Stores the key SQLite assigned on insert. From then on exists returns true for this model,
    // as long as the id is above 0.
    model._id = id;
  }

  /**
   * @return The autoincrementing primary key value.
   */
  @Override
  public long getAutoIncrementingId(VehicleModel model) {
    return model._id;
  }

  /**
   * Creates a WHERE condition on the primary key of the given model.
   */
  @Override
  public ConditionQueryBuilder<VehicleModel> getPrimaryModelWhere(VehicleModel model) {
    // Compares _id with this model's current value, so a model never inserted (_id 0) matches no
    // row whose key SQLite assigned.
    return new ConditionQueryBuilder<VehicleModel>(VehicleModel.class,
      Condition.column("_id").is(model._id));
  }

  /**
   * Returns the CREATE TABLE query
   */
  @Override
  public String getCreationQuery() {
    // IF NOT EXISTS makes this a no-op when the table is already present, so a column added here
    // does not reach databases created earlier. Booleans are INTEGER, times and distance are TEXT,
    // and speed and coordinates are REAL.
    return "CREATE TABLE IF NOT EXISTS `VehicleModel`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `muId` INTEGER, `organizationId` INTEGER, `canbus` INTEGER, `vendoreCode` TEXT, `fleetId` INTEGER, `fleetName` TEXT, `groupId` INTEGER, `groupName` TEXT, `state` INTEGER, `stateColor` TEXT, `stateInfo` TEXT, `plate` TEXT, `address` TEXT, `addressString` TEXT, `driverName` TEXT, `lastSignalTime` TEXT, `lastGpsTime` TEXT, `lastSpeed` REAL, `dailyTotalDistance` TEXT, `violationCount` INTEGER, `gpsDisconnected` INTEGER, `gsmDisconnected` INTEGER, `hasTextMessage` INTEGER, `emergencyModeOn` INTEGER, `latitude` REAL, `longitude` REAL, `eventId` INTEGER, `vehicleLabel` TEXT);";
  }

  /**
   * Creates a ConditionQuery builder for builder a WHERE query out of all primary columns
   */
  @Override
  public ConditionQueryBuilder<VehicleModel> createPrimaryModelWhere() {
    // Same condition as getPrimaryModelWhere, but with the string "?" in place of a concrete id.
    return new ConditionQueryBuilder<VehicleModel>(VehicleModel.class,
      Condition.column("_id").is("?"));
  }

  /**
   * @return The {@link Class} that this ModelAdapter adapts for the database table.
   */
  @Override
  public Class<VehicleModel> getModelClass() {
    return VehicleModel.class;
  }
}
