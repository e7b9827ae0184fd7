package com.raizlabs.android.dbflow.sql.migration;

import android.database.sqlite.SQLiteDatabase;

/**
 * Stand-in for DBFlow's Migration: a schema change run while the database upgrades, as
 * onPreMigrate, migrate, onPostMigrate.
 */
public interface Migration {

    void onPreMigrate();

    void migrate(SQLiteDatabase database);

    void onPostMigrate();
}
