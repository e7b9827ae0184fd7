/*
 * Keeps map-screen data in a local SQLite database with four tables: recent fast searches per
 * user, vehicle event points looked up by marker or vehicle, address search entries, and numbered
 * animation track points. onCreate builds the schema, and a version change drops every table and
 * rebuilds it empty. Save methods turn response objects or loose values into ContentValues rows,
 * and read methods walk a Cursor and map each row back into app objects. The bulk savers for
 * events and animation clear their table first, so it holds only the latest response. Many methods
 * close the helper's shared database when done, and the next getReadableDatabase or
 * getWritableDatabase call reopens it.
 */
package com.ixralin;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.ixralin.common.map.AddressSearch;
import com.ixralin.common.map.SearchInfo;
import com.ixralin.common.map.StoreAnimationInfo;
import com.ixralin.common.map.StoreMapInfo;
import com.ixralin.pojos.MapDisplayResponse;
import com.ixralin.pojos.MapDisplayResponseForAnimation;
import com.ixralin.pojos.MapFastSearchResult;
import com.ixralin.pojos.MapFeature;
import com.ixralin.pojos.MapFeatureForAnimation;
import com.ixralin.pojos.MapProperties;
import com.ixralin.pojos.MapPropertiesForAnimation;
import com.ixralin.system.FiloturkApp;
import com.ixralin.utils.Prefs;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import timber.log.Timber;

public class SqliteOpen extends SQLiteOpenHelper {

    /**
     * Schema version handed to SQLiteOpenHelper; raising it makes the next open run onUpgrade,
     * which discards all stored rows.
     */
    private static final int VERSION_1 = 37;

    static final String dbName = "mapRecentSearches";

    // Last recent fast map search
    static final String mapFastSearchTable = "mapValue";
    /**
     * Declared UNIQUE NOT NULL, so it is the key that CONFLICT_REPLACE matches on in
     * saveRecentFastSearchResult, across all users at once.
     */
    static final String col_map_id = "map_id";
    static final String col_search_name = "search_name";
    static final String col_search_geometry = "search_geometry";
    /**
     * getRecentFastSearchResult filters with "= user", so a row whose user is NULL is listed for
     * no user.
     */
    static final String col_search_user = "search_user";
    static final String col_search_type = "search_type";

    // Vehicle event data
    static final String mapVehicleDataTable = "vehicleData";
    /**
     * Lookup key for getDbEventData; saveEventData(MapDisplayResponse) fills it with the feature
     * id as text.
     */
    static final String col_marker_id = "marker_id";
    static final String col_event_id = "event_id";
    static final String col_event_time = "event_time";
    /**
     * Lookup key for getDbEventDataForVehcile, which returns only the first matching row.
     */
    static final String col_vehicle_id = "vehicle_id";
    static final String col_vehicle_latitude = "vehicle_latitude";
    static final String col_vehicle_longitude = "vehicle_longitude";


    // Full search data
    static final String mapSearchTable = "relAddressData";
    static final String col_address_id = "address_id";
    static final String col_address_name = "address_name";
    static final String col_address_points = "address_points";

    // Vehicle animation data
    static final String mapAnimationTable = "animationData";
    /**
     * getAnimationDbList sorts ascending on this column, so it sets the replay order of the track
     * points.
     */
    static final String col_animation_order_number = "animation_order_number";
    static final String col_animation_vehicle_addres = "animation_vehicle_address";
    static final String col_animation_vehicle_lat_location = "animation_vehicle_lat_coord";
    static final String col_animation_vehicle_long_location = "animation_vehicle_long_coord";
    static final String col_animation_vehicle_speed = "animation_vehicle_speed";
    static final String col_animation_vehicle_time = "animation_vehicle_time";
    static final String col_animation_vehicle_date = "animation_vehicle_date";
    static final String col_animation_vehicle_direction = "animation_vehicle_direction";
    static final String col_animation_vehicle_violationName = "animation_vehicle_violationName";
    static final String col_animation_vehicle_event_state = "animation_vehicle_event_state";


    public SqliteOpen(Context context) {
        // SQLiteOpenHelper defers opening or creating the file until the first getReadableDatabase
        // or getWritableDatabase call, and that call is what triggers onCreate or onUpgrade.
        super(context, dbName, null, VERSION_1);
    }

    /**
     * Every statement uses IF NOT EXISTS, so saveSearchData can call this again after dropping
     * only relAddressData and the other three tables stay as they are.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        //Fast search query
        String mapSearchQuery = "CREATE TABLE IF NOT EXISTS " + mapFastSearchTable +
                " (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                col_map_id + " INTEGER UNIQUE NOT NULL, " +
                col_search_name + " TEXT,  " +
                col_search_geometry + " TEXT, " +
                col_search_user + " INTEGER, " +
                col_search_type + " TEXT)";
        // map_id is UNIQUE NOT NULL here, unlike the keys of the other tables, which allow
        // duplicates and NULLs.
        sqLiteDatabase.execSQL(mapSearchQuery);

        String vehicleEventData = "CREATE TABLE IF NOT EXISTS " + mapVehicleDataTable +
                " (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                col_marker_id + " INTEGER,  " +
                col_event_id + " INTEGER,  " +
                col_event_time + " INTEGER,  " +
                col_vehicle_id + " INTEGER,  " +
                col_vehicle_latitude + " DOUBLE, " +
                col_vehicle_longitude + " DOUBLE " + " ) ";
        sqLiteDatabase.execSQL(vehicleEventData);

        String searchAllTable = "CREATE TABLE IF NOT EXISTS " + mapSearchTable +
                " (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                col_address_id + " INTEGER,  " +
                col_address_name + " TEXT,  " +
                col_address_points + " TEXT) ";
        sqLiteDatabase.execSQL(searchAllTable);

        String animationTableData = "CREATE TABLE IF NOT EXISTS " + mapAnimationTable +
                " (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                col_animation_order_number + " INTEGER,  " +
                col_animation_vehicle_addres + " TEXT,  " +
                col_animation_vehicle_lat_location + " DOUBLE,  " +
                col_animation_vehicle_long_location + " DOUBLE,  " +
                col_animation_vehicle_direction + " DOUBLE,  " +
                col_animation_vehicle_speed + " TEXT,  " +
                col_animation_vehicle_time + " TEXT,  " +
                col_animation_vehicle_date + " TEXT,  " +
                col_animation_vehicle_violationName + " TEXT,  " +
                col_animation_vehicle_event_state + " INTEGER " + ") ";

        sqLiteDatabase.execSQL(animationTableData);

    }

    /**
     * Runs on any upward version change regardless of the old and new numbers; all four tables,
     * including cached recent searches, are dropped and rebuilt empty.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i2) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + mapVehicleDataTable);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + mapSearchTable);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + mapAnimationTable);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + mapFastSearchTable);
        onCreate(sqLiteDatabase);
    }

    /**
     * An existing row with the same name is deleted before inserting, and the new row keeps its
     * map_id and user. It then gets a higher AUTOINCREMENT id, so it sorts first under ORDER BY id
     * DESC in getRecentFastSearchResult instead of keeping its old position. A new name has no
     * map_id, which the table requires, so its insert fails.
     */
    public void saveToSqlite(String name, String coordinates, String type) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // moveToFirst fills the cursor before the delete runs, so the old map_id and user are
        // still read from it afterwards.
        Cursor c = db.rawQuery("SELECT * FROM mapValue WHERE search_name = ? ", new String[]{(name)});
        if (c.moveToFirst()) {
            // If several rows share the name, all of them are deleted, but only the first row's
            // map_id and user are carried into the new row.
            db.delete("mapValue", "search_name = ?", new String[]{name});
            contentValues.put(col_map_id, c.getInt(c.getColumnIndex(col_map_id)));
            contentValues.put(col_search_user, c.getInt(c.getColumnIndex(col_search_user)));
            contentValues.put(col_search_name, name);
            contentValues.put(col_search_geometry, coordinates);
            contentValues.put(col_search_type, type);
            db.insert(mapFastSearchTable, null, contentValues);
        } else {
            contentValues.put(col_search_name, name);
            contentValues.put(col_search_geometry, coordinates);
            contentValues.put(col_search_type, type);
            db.insert(mapFastSearchTable, null, contentValues);
        }
        db.close();

    }

    /**
     * Returns the geometry text of the first row with that exact name, or null when no row
     * matches.
     */
    public String getSearchCoordinates(String searchName) {
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM mapValue WHERE search_name = ? ", new String[]{(searchName)});
        if (cursor.moveToFirst()) {
            String coorinate = cursor.getString(cursor.getColumnIndex(col_search_geometry));
            return coorinate;
        }
        return null;
    }

    /**
     * Lists one user's saved searches, newest first, optionally narrowed to names containing the
     * query text.
     */
    public ArrayList<MapFastSearchResult> getRecentFastSearchResult(String query, int user) {
        SQLiteDatabase db = this.getReadableDatabase();
        StringBuilder sqlQuery = new StringBuilder();
        sqlQuery.append("SELECT ");
        sqlQuery.append("* FROM ").append(mapFastSearchTable);
        sqlQuery.append(" WHERE ");
        // The user id is written into the SQL as digits, e.g. user 7 gives "WHERE search_user =
        // 7".
        sqlQuery.append(col_search_user).append(" = ").append(user).append("");
        String[] selectionArgs = null;
        if (!TextUtils.isEmpty(query)) {
            // The search text is bound as an argument instead of being written into the SQL
            sqlQuery.append(" AND ").append(col_search_name).append(" LIKE ?");
            // Each % matches any run of characters, so query "ist" yields pattern "%%ist%%", which
            // matches "Istanbul", since SQLite's LIKE ignores ASCII case by default.
            selectionArgs = new String[]{"%%" + query + "%%"};
        }
        // AUTOINCREMENT ids only grow, so descending id puts the most recently inserted or
        // replaced row first.
        sqlQuery.append(" ORDER BY id DESC");

        Log.d(SqliteOpen.class.getName(), sqlQuery.toString());

        Cursor cursor = db.rawQuery(sqlQuery.toString(), selectionArgs);
        ArrayList<MapFastSearchResult> nameList = new ArrayList<>();
        while (cursor.moveToNext()) {
            MapFastSearchResult mapFastSearchResult = new MapFastSearchResult();
            mapFastSearchResult.setId(cursor.getInt(cursor.getColumnIndex(col_map_id)));
            mapFastSearchResult.setName(cursor.getString(cursor.getColumnIndex(col_search_name)));
            mapFastSearchResult.setType(cursor.getString(cursor.getColumnIndex(col_search_type)));
            mapFastSearchResult.setGeometry(cursor.getString(cursor.getColumnIndex(col_search_geometry)));
            nameList.add(mapFastSearchResult);
        }
        cursor.close();
        db.close();
        return nameList;
    }

    /**
     * Stores every result under the given user in one call; the database is closed once after the
     * loop, not per row.
     */
    public void saveRecentFastSearchResult(ArrayList<MapFastSearchResult> result, int userId) {
        SQLiteDatabase db = this.getWritableDatabase();
        for (MapFastSearchResult i : result) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(col_map_id, i.getId());
            contentValues.put(col_search_geometry, i.getGeometry());
            contentValues.put(col_search_name, i.getName());
            contentValues.put(col_search_type, i.getType());
            contentValues.put(col_search_user, userId);

            // A row with the same map_id is deleted and a new one inserted, e.g. saving id 42
            // again gives it a new, higher id so it moves to the top, and its user becomes userId
            // even if another user saved it before.
            db.insertWithOnConflict(mapFastSearchTable, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
        }
        db.close();
    }

    public void deleteSqliteTableData() {
        SQLiteDatabase db = this.getWritableDatabase();
        // The "1=1" clause matches every row, so each table is emptied but kept; AUTOINCREMENT
        // counters are not reset, so later ids continue above the old ones.
        db.delete("mapValue", "1=1", null);
        db.delete("vehicleData", "1=1", null);
        db.delete("relAddressData", "1=1", null);
        db.delete("animationData", "1=1", null);
        db.close();
    }

    public Cursor getAllRow() {
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT search_name FROM mapValue";
        Cursor c = db.rawQuery(selectQuery, null);
        if (c != null) {
            Log.d("db", "data" + c.getString(0));
            c.moveToFirst();
        }

        Log.d("Length", "Length" + c.toString());
        return c;
    }

    public List<SearchInfo> getDbListValue() {
        List<SearchInfo> list = new LinkedList<SearchInfo>();
        SQLiteDatabase db = this.getWritableDatabase();
        // The limit caps the returned list at ten entries.
        String selectQuery = "SELECT * FROM mapValue DESC limit 10";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                SearchInfo recentSearchOutput = new SearchInfo();
                recentSearchOutput.setSearchName(cursor.getString(cursor.getColumnIndex(col_search_name)));
                recentSearchOutput.setSearchCoord(cursor.getString(cursor.getColumnIndex(col_search_geometry)));
                recentSearchOutput.setSearchType(cursor.getString(cursor.getColumnIndex("search_type")));

                // Column 1 is search_name, because the table's id column comes first.
                Log.d("db", "setSearchName " + cursor.getString(1));
                Log.d("db", "setSearchType " + cursor.getString(cursor.getColumnIndex("search_type")));
                list.add(recentSearchOutput);
            } while (cursor.moveToNext());
            Log.d("data", "search" + list);
        }
        return list;
    }




    /**
     * Walks every row and keeps overwriting the value, so the result is column 0 (the id, read as
     * text) of the last row visited, e.g. "9", or null when the table is empty.
     */
    public String getDbValue() {
        SQLiteDatabase db = this.getWritableDatabase();
        String value = null;
        Cursor c = db.rawQuery("SELECT * FROM mapValue", null);
        if (c.moveToFirst()) {
            do {
                Log.d("db", "data" + c.getString(1));
                value = c.getString(0);
            } while (c.moveToNext());
            Log.d("data", "values" + value);
        }
        return value;
    }

    public void saveEventData(String markerId, String eventId, String eventTime, int vehicleId, double vehicleLat, double vehicleLong) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        Log.d("database entry", "entry" + markerId);
        // These strings go into INTEGER columns; SQLite's integer affinity stores numeric-looking
        // text such as "12" as the number 12.
        contentValues.put(col_marker_id, markerId);
        contentValues.put(col_event_id, eventId);
        contentValues.put(col_event_time, eventTime);
        contentValues.put(col_vehicle_id, vehicleId);
        contentValues.put(col_vehicle_latitude, vehicleLat);
        contentValues.put(col_vehicle_longitude, vehicleLong);
        db.insert(mapVehicleDataTable, null, contentValues);
        db.close();
    }

    /**
     * Replaces all stored vehicle events with the features of one response, one row per feature.
     */
    public void saveEventData(MapDisplayResponse response) {
        // Any exception is caught and dropped, so a failure part way through leaves the table
        // holding only the rows inserted since the delete, and the caller is not told.
        try {
            SQLiteDatabase db = getWritableDatabase();
            // Clearing first means lookups by marker or vehicle only see events from this
            // response.
            db.execSQL("delete from " + mapVehicleDataTable);
            for (MapFeature feature : response.getFeatures()) {
                MapProperties properties = feature.getProperties();
                ContentValues contentValues = new ContentValues();
                contentValues.put(col_marker_id, String.valueOf(feature.getId()));
                contentValues.put(col_event_id, properties.getEventId());
                contentValues.put(col_event_time, properties.getTime());
                contentValues.put(col_vehicle_id, properties.getMuId());
                // Index 1 is stored as latitude and index 0 as longitude, so coordinate arrays are
                // expected longitude first.
                contentValues.put(col_vehicle_latitude, feature.getGeometry().getCoordinates()[1]);
                contentValues.put(col_vehicle_longitude, feature.getGeometry().getCoordinates()[0]);

                db.insert(mapVehicleDataTable, null, contentValues);
            }
            db.close();
        } catch (Exception ex) {

        }

    }


    /**
     * Reads only the first row whose marker_id matches. When no row matches, an empty
     * StoreMapInfo comes back.
     */
    public StoreMapInfo getDbEventData(String markerDescription) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The marker is bound as text; callers pass the same String.valueOf form of the feature id
        // that saveEventData stored.
        Cursor c = db.rawQuery("SELECT * FROM vehicleData WHERE marker_id = ? ", new String[]{(markerDescription)});
        if (c == null || !c.moveToFirst()) {
            return new StoreMapInfo();
        }
        StoreMapInfo eventInfo = new StoreMapInfo();
        Log.d("data", "db StoreMapInfo " + c.getString(c.getColumnIndex("event_id")));
        Log.d("data", "db StoreMapInfo " + c.getString(c.getColumnIndex("event_time")));
        eventInfo.setEventId(c.getString(c.getColumnIndex("event_id")));
        eventInfo.setEventTime(c.getString(c.getColumnIndex("event_time")));
        eventInfo.setvehicleLatPosition(c.getDouble(c.getColumnIndex("vehicle_latitude")));
        eventInfo.setvehicleLongPosition(c.getDouble(c.getColumnIndex("vehicle_longitude")));
        Log.d("data", "db values2" + c.getString(1));
        Log.d("eventId", "db eventData " + eventInfo.getEventId());
        Log.d("eventId", "db eventData " + eventInfo.getEventTime());
        Log.d("data", "Main event Datadb values" + eventInfo.toString());
        return eventInfo;
    }

    /**
     * Returns the first event row for the vehicle id, or an empty StoreMapInfo when none matches,
     * so a caller gets a non-null object whenever the query yields a cursor.
     */
    public StoreMapInfo getDbEventDataForVehcile(int markerDescription) {
        // The id is concatenated as digits, e.g. 15 gives "WHERE vehicle_id =  15".
        String selectQuery = "SELECT * FROM " + mapVehicleDataTable + " WHERE " + col_vehicle_id + " =  " + markerDescription;
        SQLiteDatabase db = this.getWritableDatabase();
        StoreMapInfo eventInfo = null;
        Cursor c = db.rawQuery(selectQuery, null);
        if (c != null && c.moveToFirst()) {
            c.moveToFirst();
            eventInfo = new StoreMapInfo();
            eventInfo.setEventId(c.getString(c.getColumnIndex(col_event_id)));
            eventInfo.setEventTime(c.getString(c.getColumnIndex(col_event_time)));
            eventInfo.setvehicleLatPosition(c.getDouble(c.getColumnIndex(col_vehicle_latitude)));
            eventInfo.setvehicleLongPosition(c.getDouble(c.getColumnIndex(col_vehicle_longitude)));
        } else if (!c.moveToFirst() || c.getCount() == 0) {
            eventInfo = new StoreMapInfo();
        }
        return eventInfo;
    }

    public String[] getDbEventData1(String markerDescription) {
        Log.d("data", "db markerDescription" + markerDescription);
        SQLiteDatabase db = this.getWritableDatabase();
        String[] strings = null;
        Cursor c = db.rawQuery("SELECT * FROM vehicleData", null);
        if (c.moveToFirst()) {
            do {

                Log.d("data", "db values " + c.getString(2));
                Log.d("data", "db values " + c.getString(3));

            } while (c.moveToNext());

        }
        Log.d("data", "Main event Datadb values" + strings);
        return strings;
    }

    /*Table for map search for all address*/
    public void saveSearchData(int addressId, String addressName, String addressPoints) {
        SQLiteDatabase db = this.getWritableDatabase();
        // When the flag is set, relAddressData is dropped and rebuilt by onCreate before this
        // insert, so this row becomes the first of a fresh table.
        if (Prefs.getResetDetailSearchDataFlag(FiloturkApp.getAppContext())) {
            Timber.i("drop relAddressData");
            db.execSQL("DROP TABLE IF EXISTS " + mapSearchTable);
            // The flag is cleared right after the drop, so only the first save after the flag is
            // set wipes the table and later saves append.
            Prefs.setResetDetailSearchDataFlag(FiloturkApp.getAppContext(), false);
            onCreate(db);
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put(col_address_id, addressId);
        contentValues.put(col_address_name, addressName);
        contentValues.put(col_address_points, addressPoints);
        db.insert(mapSearchTable, null, contentValues);
        Timber.i("insert " + contentValues.toString());
        db.close();
    }

    /**
     * Returns every stored address entry, or an empty list when the table has none.
     */
    public List<AddressSearch> getAddressSearchValue() {
        List<AddressSearch> list = new LinkedList<AddressSearch>();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM relAddressData";
        Cursor c = db.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
            do {
                AddressSearch recentSearchOutput = new AddressSearch();
                recentSearchOutput.setAddressId(c.getInt(c.getColumnIndex("address_id")));
                recentSearchOutput.setAddressName(c.getString(c.getColumnIndex("address_name")));
                recentSearchOutput.setAddressPoints(c.getString(c.getColumnIndex("address_points")));
                list.add(recentSearchOutput);
            } while (c.moveToNext());
        }
        return list;
    }

    /**
     * Only the latitude and longitude of each animation row are copied; every other
     * StoreAnimationInfo field stays at its default.
     */
    public List<StoreAnimationInfo> getAllAnimationValues() {

        List<StoreAnimationInfo> animationList = new LinkedList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM animationData";
        Cursor c = db.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
            do {
                StoreAnimationInfo animationInfo = new StoreAnimationInfo();
                animationInfo.setVehicleLatLocation(c.getDouble(c.getColumnIndex("animation_vehicle_lat_coord")));
                animationInfo.setVehicleLongLocation(c.getDouble(c.getColumnIndex("animation_vehicle_long_coord")));
                animationList.add(animationInfo);
            } while (c.moveToNext());
        }
        return animationList;
    }

    public void saveToAnimationData(String vehicleName, String addresName,
                                    Double vehicleLatLocation, Double vehicleLongLocation,
                                    String speed, String time) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // The first argument goes into the order-number column, which getAnimationDbList sorts on.
        contentValues.put(col_animation_order_number, vehicleName);
        contentValues.put(col_animation_vehicle_addres, addresName);
        contentValues.put(col_animation_vehicle_speed, speed);
        contentValues.put(col_animation_vehicle_lat_location, vehicleLatLocation);
        contentValues.put(col_animation_vehicle_long_location, vehicleLongLocation);
        contentValues.put(col_animation_vehicle_time, time);
        // Date, direction, violation name and event state are not set, so they stay NULL in this
        // row.
        db.insert(mapAnimationTable, null, contentValues);
        db.close();
    }

    /**
     * Replaces all animation points with the features of one response, numbered from 1 in list
     * order.
     */
    public void saveListToAnimationData(MapDisplayResponseForAnimation response) {
        SQLiteDatabase db;
        ArrayList<MapFeatureForAnimation> features;
        // A NullPointerException here, such as from a null response, ends the method; if it comes
        // from getFeatures the delete has already run, so the table is left empty.
        try {
            db = getWritableDatabase();
            db.execSQL("delete from " + mapAnimationTable);
            features = response.getFeatures();
        } catch (NullPointerException ex) {
            return;
        }
        try {
            // Inserts run in one transaction so the batch is committed all together or not at all.
            db.beginTransaction();
            ContentValues contentValues = new ContentValues();
            for (int i = 0, size = features.size(); i < size; i++) {
                MapFeatureForAnimation feature = features.get(i);
                MapPropertiesForAnimation properties = feature.getProperties();
                // One ContentValues is reused; clearing it keeps a value from the previous feature
                // from carrying over.
                contentValues.clear();
                // Numbering follows list position, e.g. three features get order numbers 1, 2 and
                // 3, so replay follows the response order.
                contentValues.put(col_animation_order_number, i + 1);
                contentValues.put(col_animation_vehicle_addres, properties.getAddress());
                contentValues.put(col_animation_vehicle_speed, properties.getSpeed());
                contentValues.put(col_animation_vehicle_lat_location, feature.getGeometry().getCoordinates()[1]);
                contentValues.put(col_animation_vehicle_long_location, feature.getGeometry().getCoordinates()[0]);
                contentValues.put(col_animation_vehicle_time, properties.getTime());
                contentValues.put(col_animation_vehicle_date, properties.getDate());
                contentValues.put(col_animation_vehicle_direction, properties.getDirection());
                contentValues.put(col_animation_vehicle_event_state, properties.getEventState());
                contentValues.put(col_animation_vehicle_violationName, properties.getViolationName());
                db.insert(mapAnimationTable, null, contentValues);
            }
            db.setTransactionSuccessful();
        } catch (SQLException ex) {
            Log.e(SqliteOpen.class.getName(), ex.getMessage());
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached, then the
            // database is closed in either case.
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Returns every animation point with all its fields, in ascending order-number order.
     */
    public ArrayList<StoreAnimationInfo> getAnimationDbList() {
        ArrayList<StoreAnimationInfo> list = new ArrayList<StoreAnimationInfo>();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM " + mapAnimationTable + " ORDER BY " + "  " +
                col_animation_order_number + " " +
                " ASC";
        Cursor c = db.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
            do {
                StoreAnimationInfo animationInfo = new StoreAnimationInfo();
                // The integer order number is read back as text, e.g. "1".
                animationInfo.setVehicleOrderNumber(c.getString(c.getColumnIndex(col_animation_order_number)));
                animationInfo.setVehicleName(c.getString(c.getColumnIndex(col_animation_vehicle_addres)));
                animationInfo.setVehicleLatLocation(c.getDouble(c.getColumnIndex(col_animation_vehicle_lat_location)));
                animationInfo.setVehicleLongLocation(c.getDouble(c.getColumnIndex(col_animation_vehicle_long_location)));
                animationInfo.setVehicleSpeed(c.getString(c.getColumnIndex(col_animation_vehicle_speed)));
                animationInfo.setVehicleTime(c.getString(c.getColumnIndex(col_animation_vehicle_time)));
                animationInfo.setVehicleDate(c.getString(c.getColumnIndex(col_animation_vehicle_date)));
                animationInfo.setVehicleDirection(c.getDouble(c.getColumnIndex(col_animation_vehicle_direction)));
                animationInfo.setVehicleViolationName(c.getString(c.getColumnIndex(col_animation_vehicle_violationName)));
                animationInfo.setVehicleEventState(c.getInt(c.getColumnIndex(col_animation_vehicle_event_state)));
                list.add(animationInfo);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return list;
    }
}
