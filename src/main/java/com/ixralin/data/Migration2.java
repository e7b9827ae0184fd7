/*
 * Adds a String vehicleLabel column to the VehicleModel table during a DBFlow schema migration,
 * but only when AppBuildSettings.DB_MIGRATION_NEEDED_FOR_VERSION2 is true.
 */
package com.ixralin.data;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ixralin.AppBuildSettings;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class Migration2 extends AlterTableMigration<VehicleModel> {

    public static final String TAG = "Migration2";

    public Migration2() {
        super(VehicleModel.class);
    }

    public Migration2(Class<VehicleModel> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        super.onPreMigrate();

        if (AppBuildSettings.DB_MIGRATION_NEEDED_FOR_VERSION2) {

            // An exception raised while registering the column is reported to Crashlytics instead
            // of being thrown, so onPreMigrate returns normally without the column.
            try {
                Log.d(TAG, "Migration2 is activated");
                addColumn(String.class, "vehicleLabel");
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }
}
