package com.raizlabs.android.dbflow.sql.migration;

import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for DBFlow's AlterTableMigration: the columns queued with addColumn (usually from
 * onPreMigrate) are added to the model's table with "ALTER TABLE `t` ADD COLUMN `c` TYPE".
 * Column names are backquoted, so keywords such as "limit" are accepted.
 */
public class AlterTableMigration<ModelClass> implements Migration {

    private final Class<ModelClass> table;

    private final List<String> columnDefinitions = new ArrayList<>();

    public AlterTableMigration(Class<ModelClass> table) {
        this.table = table;
    }

    /** Starts with no queued columns; subclasses call this first, then addColumn. */
    @Override
    public void onPreMigrate() {
        columnDefinitions.clear();
    }

    /** Queues a column of the SQLite type matching the Java class. */
    public AlterTableMigration<ModelClass> addColumn(Class<?> type, String columnName) {
        columnDefinitions.add("`" + columnName + "` " + sqlType(type));
        return this;
    }

    @Override
    public void migrate(SQLiteDatabase database) {
        String tableName = FlowManager.getModelAdapter(table).getTableName();
        for (String definition : columnDefinitions) {
            database.execSQL("ALTER TABLE `" + tableName + "` ADD COLUMN " + definition);
        }
    }

    @Override
    public void onPostMigrate() {
        columnDefinitions.clear();
    }

    private static String sqlType(Class<?> type) {
        if (type == Integer.class || type == int.class || type == Long.class || type == long.class
                || type == Short.class || type == short.class || type == Byte.class || type == byte.class
                || type == Boolean.class || type == boolean.class) {
            return "INTEGER";
        }
        if (type == Double.class || type == double.class || type == Float.class || type == float.class) {
            return "REAL";
        }
        if (type == byte[].class || type == Byte[].class) {
            return "BLOB";
        }
        return "TEXT";
    }
}
