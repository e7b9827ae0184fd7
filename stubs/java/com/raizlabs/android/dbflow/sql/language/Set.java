package com.raizlabs.android.dbflow.sql.language;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;

/** Stand-in for DBFlow's Set: the new column values of an Update. */
public class Set<ModelClass> {

    private final From<ModelClass> from;

    private final ContentValues values = new ContentValues();

    Set(Class<ModelClass> table, ConflictAction conflictAction) {
        this.from = new From<>(From.Kind.UPDATE, table, null, values, conflictAction);
    }

    /** Sets every column in the values. */
    public Set<ModelClass> conditionValues(ContentValues contentValues) {
        values.putAll(contentValues);
        return this;
    }

    public Where<ModelClass> where() {
        return from.where();
    }

    public Where<ModelClass> where(String selection, String... selectionArgs) {
        return from.where(selection, selectionArgs);
    }

    public Where<ModelClass> where(ConditionQueryBuilder<ModelClass> conditions) {
        return from.where(conditions);
    }

    /** Runs the update on every row; returns the number of rows changed. */
    public long count() {
        return from.count();
    }
}
