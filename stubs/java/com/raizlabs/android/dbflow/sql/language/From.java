package com.raizlabs.android.dbflow.sql.language;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;

import java.util.List;

/**
 * Stand-in for DBFlow's From: the table part of a Select, Delete or Update; where(...) adds the
 * condition, and the query methods run the statement without one.
 */
public class From<ModelClass> {

    enum Kind { SELECT, DELETE, UPDATE }

    final Kind kind;

    final Class<ModelClass> table;

    final String[] columns;

    final ContentValues values;

    final ConflictAction conflictAction;

    From(Kind kind, Class<ModelClass> table, String[] columns, ContentValues values, ConflictAction conflictAction) {
        this.kind = kind;
        this.table = table;
        this.columns = columns;
        this.values = values;
        this.conflictAction = conflictAction;
    }

    public Where<ModelClass> where() {
        return new Where<>(this, null, null);
    }

    /** A raw clause (without "WHERE") with its "?" arguments; null or empty means every row. */
    public Where<ModelClass> where(String selection, String... selectionArgs) {
        return new Where<>(this, selection, selectionArgs);
    }

    public Where<ModelClass> where(ConditionQueryBuilder<ModelClass> conditions) {
        return new Where<>(this, conditions.getQuery(), conditions.getArgs());
    }

    public Cursor query() {
        return where().query();
    }

    public List<ModelClass> queryList() {
        return where().queryList();
    }

    public long count() {
        return where().count();
    }

    public boolean hasData() {
        return where().hasData();
    }
}
