/*
 * Adds String data and limit columns to the NotificationModel table. Both are registered in
 * onPreMigrate, and migrate applies them only when the table does not have them yet.
 */
package com.ixralin.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class Migration4NotificationModel extends AlterTableMigration<NotificationModel> {

    public static final String TAG = "Migration4NM";

    public Migration4NotificationModel() {
        super(NotificationModel.class);
    }

    @Override
    public void onPreMigrate() {
        super.onPreMigrate();

        Log.d(TAG, "Migration4NotificationModel is activated");
        addColumn(String.class, "data");
        addColumn(String.class, "limit");

    }

    @Override
    public void migrate(SQLiteDatabase database) {
        // A table created from the current model already has both columns.
        Cursor cursor = database.rawQuery("SELECT * FROM `NotificationModel` LIMIT 0", null);
        // LIMIT 0 returns no rows but still reports the table's columns. The data column alone
        // decides for both columns: when it is present, the ALTER TABLE step is skipped, because
        // SQLite fails when adding a column that already exists.
        boolean hasColumns = cursor.getColumnIndex("data") != -1;
        cursor.close();
        if (!hasColumns) {
            super.migrate(database);
        }
    }
}
