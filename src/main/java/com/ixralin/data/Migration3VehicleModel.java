/*
 * Adds a String vehicleLabel column to the VehicleModel table during a DBFlow migration. Unlike
 * Migration2, it does this every time, with no build flag to check.
 */
package com.ixralin.data;

import android.util.Log;

import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class Migration3VehicleModel extends AlterTableMigration<VehicleModel> {

    public static final String TAG = "Migration3VM";

    public Migration3VehicleModel() {
        super(VehicleModel.class);
    }

    @Override
    public void onPreMigrate() {
        super.onPreMigrate();
        Log.d(TAG, "Migration3VehicleModel is activated");
        addColumn(String.class, "vehicleLabel");
    }
}
