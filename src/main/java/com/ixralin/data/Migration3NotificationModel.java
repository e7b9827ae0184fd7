/*
 * Adds an Integer notificationId column to the NotificationModel table during a DBFlow migration.
 * addColumn only registers the column in onPreMigrate, and the inherited migrate step then applies
 * it.
 */
package com.ixralin.data;

import android.util.Log;

import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class Migration3NotificationModel extends AlterTableMigration<NotificationModel> {

    public static final String TAG = "Migration3NM";

    public Migration3NotificationModel() {
        super(NotificationModel.class);
    }

    @Override
    public void onPreMigrate() {
        super.onPreMigrate();

        Log.d(TAG, "Migration3NotificationModel is activated");
        addColumn(Integer.class, "notificationId");
    }
}
