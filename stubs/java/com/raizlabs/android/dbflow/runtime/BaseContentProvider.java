package com.raizlabs.android.dbflow.runtime;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * Stand-in for DBFlow's BaseContentProvider: initialises FlowManager on creation and runs a bulk
 * insert as one transaction of single-row inserts, notifying the URI once if any row went in.
 */
public abstract class BaseContentProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        FlowManager.init(getContext());
        return true;
    }

    /** Name of the database the provider serves. */
    public abstract String getDatabaseName();

    /** Inserts one row; returns the number of rows inserted (0 or 1). */
    protected abstract int bulkInsert(Uri uri, ContentValues contentValues);

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        SQLiteDatabase db = FlowManager.getDatabase(getDatabaseName()).getWritableDatabase();
        int count = 0;
        db.beginTransaction();
        try {
            for (ContentValues contentValues : values) {
                count += bulkInsert(uri, contentValues);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        if (count > 0 && getContext() != null) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }
}
