/*
 * Defines the app's Room database with the single violation_type entity and hands out one shared
 * instance through getDatabase.
 */
package com.ixralin.room;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.ixralin.AppBuildSettings;
import com.ixralin.dao.ViolationTypeDao;
import com.ixralin.pojos.ViolationType;

@Database(entities = {ViolationType.class}, version = AppBuildSettings.ROOM_DB_VERSION, exportSchema = false)
public abstract class AppRoomDatabase extends RoomDatabase {
    public abstract ViolationTypeDao violationTypeDao();

    // volatile makes a fully built instance visible to other threads in the double-checked lock
    // below.
    private static volatile AppRoomDatabase INSTANCE;

    public static AppRoomDatabase getDatabase(final Context context) {
        if (INSTANCE == null) {
            synchronized (AppRoomDatabase.class) {
                if (INSTANCE == null) {
                    // The application context keeps the database from holding on to whichever
                    // activity first asked for it.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), AppRoomDatabase.class, "GlobeFleetRoomDB").build();
                }
            }
        }
        return INSTANCE;
    }

}
