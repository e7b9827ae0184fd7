package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for DBFlow's Where: builds the statement's SQL and runs it on the table's database.
 * For a Select, query() returns the cursor, queryList() the loaded models, count() the row count
 * and hasData() whether a row matches. For a Delete or Update, query() and count() execute the
 * statement; count() returns the number of rows changed and query() returns null.
 */
public class Where<ModelClass> {

    private final From<ModelClass> from;

    private final String selection;

    private final String[] selectionArgs;

    private String orderBy;

    private String limit;

    Where(From<ModelClass> from, String selection, String[] selectionArgs) {
        this.from = from;
        this.selection = selection == null || selection.trim().isEmpty() ? null : selection;
        this.selectionArgs = selectionArgs == null || selectionArgs.length == 0 ? null : selectionArgs;
    }

    /** A raw ORDER BY clause, e.g. "time DESC". */
    public Where<ModelClass> orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public Where<ModelClass> limit(Object limit) {
        this.limit = String.valueOf(limit);
        return this;
    }

    public Cursor query() {
        if (from.kind == From.Kind.SELECT) {
            return database().rawQuery(getQuery(), selectionArgs);
        }
        count();
        return null;
    }

    public List<ModelClass> queryList() {
        requireSelect("queryList");
        ModelAdapter<ModelClass> adapter = FlowManager.getModelAdapter(from.table);
        List<ModelClass> list = new ArrayList<>();
        Cursor cursor = query();
        try {
            while (cursor.moveToNext()) {
                list.add(adapter.loadFromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public long count() {
        SQLiteDatabase db = database();
        switch (from.kind) {
            case DELETE:
                return db.delete(tableName(), selection, selectionArgs);
            case UPDATE:
                return db.updateWithOnConflict(tableName(), from.values, selection, selectionArgs,
                        ConflictAction.getSQLiteDatabaseAlgorithmInt(from.conflictAction));
            default:
                return DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM (" + getQuery() + ")", selectionArgs);
        }
    }

    public boolean hasData() {
        if (from.kind != From.Kind.SELECT) {
            return count() > 0;
        }
        Cursor cursor = database().rawQuery("SELECT 1 FROM (" + getQuery() + ") LIMIT 1", selectionArgs);
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /** The SQL of a Select (the other statements run through SQLiteDatabase's helpers). */
    public String getQuery() {
        // The library's getQuery() also returns the full SQL of a Delete or Update. This stub
        // throws IllegalStateException for them, and count() runs them through
        // SQLiteDatabase.delete and updateWithOnConflict instead.
        requireSelect("getQuery");
        StringBuilder sql = new StringBuilder("SELECT ");
        if (from.columns == null || from.columns.length == 0) {
            sql.append('*');
        } else {
            sql.append(String.join(", ", from.columns));
        }
        sql.append(" FROM `").append(tableName()).append('`');
        if (selection != null) {
            sql.append(" WHERE ").append(selection);
        }
        if (orderBy != null) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (limit != null) {
            sql.append(" LIMIT ").append(limit);
        }
        return sql.toString();
    }

    private void requireSelect(String method) {
        if (from.kind != From.Kind.SELECT) {
            throw new IllegalStateException(method + "() needs a Select");
        }
    }

    private String tableName() {
        return FlowManager.getModelAdapter(from.table).getTableName();
    }

    private SQLiteDatabase database() {
        return FlowManager.getDatabaseForTable(from.table).getWritableDatabase();
    }
}
