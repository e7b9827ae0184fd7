package com.raizlabs.android.dbflow.annotation;

import android.database.sqlite.SQLiteDatabase;

/** Stand-in for DBFlow's ConflictAction: the SQLite ON CONFLICT algorithms, mapped to SQLiteDatabase's constants. */
public enum ConflictAction {
    NONE,
    ROLLBACK,
    ABORT,
    FAIL,
    IGNORE,
    REPLACE;

    /** The SQLiteDatabase.CONFLICT_* value for the action; null counts as NONE. */
    public static int getSQLiteDatabaseAlgorithmInt(ConflictAction action) {
        if (action == null) {
            return SQLiteDatabase.CONFLICT_NONE;
        }
        switch (action) {
            case ROLLBACK:
                return SQLiteDatabase.CONFLICT_ROLLBACK;
            case ABORT:
                return SQLiteDatabase.CONFLICT_ABORT;
            case FAIL:
                return SQLiteDatabase.CONFLICT_FAIL;
            case IGNORE:
                return SQLiteDatabase.CONFLICT_IGNORE;
            case REPLACE:
                return SQLiteDatabase.CONFLICT_REPLACE;
            default:
                return SQLiteDatabase.CONFLICT_NONE;
        }
    }
}
