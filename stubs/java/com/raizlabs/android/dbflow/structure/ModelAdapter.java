package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;

/**
 * Stand-in for DBFlow's ModelAdapter: the per-table mapping the generated adapters implement
 * (statement/ContentValues binding, cursor loading, creation SQL, primary key condition), plus
 * save(), which updates the row when exists() says it is stored (by the primary key) and inserts
 * it otherwise, filling in the autoincrement id when the adapter names such a column.
 */
public abstract class ModelAdapter<ModelClass> {

    public abstract Class<ModelClass> getModelClass();

    public abstract String getTableName();

    public abstract String getCreationQuery();

    /** INSERT statement whose "?" placeholders bindToStatement fills. */
    protected abstract String getInsertStatementQuery();

    public abstract void bindToStatement(SQLiteStatement statement, ModelClass model);

    /** All columns, primary key included (used for updates). */
    public abstract void bindToContentValues(ContentValues contentValues, ModelClass model);

    /** Columns for an insert; the same as bindToContentValues unless overridden. */
    public void bindToInsertValues(ContentValues contentValues, ModelClass model) {
        bindToContentValues(contentValues, model);
    }

    public abstract void loadFromCursor(Cursor cursor, ModelClass model);

    public abstract boolean exists(ModelClass model);

    public abstract ConditionQueryBuilder<ModelClass> getPrimaryModelWhere(ModelClass model);

    /** The primary key condition with "?" in place of the values. */
    public abstract ConditionQueryBuilder<ModelClass> createPrimaryModelWhere();

    public abstract ModelClass newInstance();

    /** A new model filled from the cursor's current row. */
    public ModelClass loadFromCursor(Cursor cursor) {
        ModelClass model = newInstance();
        loadFromCursor(cursor, model);
        return model;
    }

    /** Name of the autoincrementing key column, or null when the table has none. */
    public String getAutoIncrementingColumnName() {
        return null;
    }

    public long getAutoIncrementingId(ModelClass model) {
        return 0;
    }

    /** Stores the row id SQLite assigned on insert; only called when there is an autoincrement column. */
    public void updateAutoIncrement(ModelClass model, long id) {
    }

    public String getCachingColumnName() {
        return getAutoIncrementingColumnName();
    }

    public Object getCachingId(ModelClass model) {
        return getAutoIncrementingId(model);
    }

    public Object getCachingIdFromCursorIndex(Cursor cursor, int index) {
        return cursor.getLong(index);
    }

    public ConflictAction getInsertOnConflictAction() {
        return ConflictAction.ABORT;
    }

    public ConflictAction getUpdateOnConflictAction() {
        return ConflictAction.ABORT;
    }

    /** Updates the model's row if it exists, inserts it otherwise. */
    public void save(ModelClass model) {
        // The library's save also posts a change notification for the model's table through the
        // content resolver after writing; this stub only writes the row and sends no notification.
        SQLiteDatabase db = FlowManager.getDatabaseForTable(getModelClass()).getWritableDatabase();
        if (!exists(model) || !update(db, model)) {
            insert(db, model);
        }
    }

    private boolean update(SQLiteDatabase db, ModelClass model) {
        ContentValues values = new ContentValues();
        bindToContentValues(values, model);
        ConditionQueryBuilder<ModelClass> where = getPrimaryModelWhere(model);
        return db.updateWithOnConflict(getTableName(), values, where.getQuery(), where.getArgs(),
                ConflictAction.getSQLiteDatabaseAlgorithmInt(getUpdateOnConflictAction())) > 0;
    }

    private void insert(SQLiteDatabase db, ModelClass model) {
        SQLiteStatement statement = db.compileStatement(getInsertStatementQuery());
        try {
            bindToStatement(statement, model);
            long id = statement.executeInsert();
            if (id != -1 && getAutoIncrementingColumnName() != null) {
                updateAutoIncrement(model, id);
            }
        } finally {
            statement.close();
        }
    }
}
