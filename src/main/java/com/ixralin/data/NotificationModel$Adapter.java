/*
 * Maps NotificationModel objects to and from the `NotificationModel` SQLite table for the DBFlow
 * ModelAdapter base class. Writes go either through a compiled INSERT statement, bound by position
 * in bindToStatement, or through ContentValues keyed by column name; reads go through
 * loadFromCursor. The `_id` column is autoincremented: inserts leave it out, updateAutoIncrement
 * stores the key SQLite assigns, and exists and the primary-key where clauses depend on it. The
 * column order in getInsertStatementQuery, the bind indices in bindToStatement and the schema in
 * getCreationQuery must be changed together.
 */
package com.ixralin.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class NotificationModel$Adapter extends ModelAdapter<NotificationModel> {
    public NotificationModel$Adapter() {
    }

    public Class<NotificationModel> getModelClass() {
        return NotificationModel.class;
    }

    /**
     * Binds the nine non-key fields to the ? placeholders of getInsertStatementQuery by position,
     * from 1 for type to 9 for limit. A null field is bound as SQL NULL, because
     * SQLiteStatement.bindString rejects a null value.
     */
    public void bindToStatement(SQLiteStatement sqLiteStatement, NotificationModel notificationModel) {
        if (notificationModel.type != null) {
            sqLiteStatement.bindString(1, notificationModel.type);
        } else {
            sqLiteStatement.bindNull(1);
        }

        // time is a primitive long, so it is never NULL; an unset value is stored as 0.
        sqLiteStatement.bindLong(2, notificationModel.time);
        if (notificationModel.formattedTime != null) {
            sqLiteStatement.bindString(3, notificationModel.formattedTime);
        } else {
            sqLiteStatement.bindNull(3);
        }

        if (notificationModel.plate != null) {
            sqLiteStatement.bindString(4, notificationModel.plate);
        } else {
            sqLiteStatement.bindNull(4);
        }

        if (notificationModel.driverName != null) {
            sqLiteStatement.bindString(5, notificationModel.driverName);
        } else {
            sqLiteStatement.bindNull(5);
        }

        if (notificationModel.details != null) {
            sqLiteStatement.bindString(6, notificationModel.details);
        } else {
            sqLiteStatement.bindNull(6);
        }

        if (notificationModel.notificationId != null) {
            // The Integer is unboxed and widened to long for bindLong, which matches the INTEGER
            // column.
            sqLiteStatement.bindLong(7, notificationModel.notificationId.intValue());
        } else {
            sqLiteStatement.bindNull(7);
        }

        if (notificationModel.data != null) {
            sqLiteStatement.bindString(8, notificationModel.data);
        } else {
            sqLiteStatement.bindNull(8);
        }

        if (notificationModel.limit != null) {
            sqLiteStatement.bindString(9, notificationModel.limit);
        } else {
            sqLiteStatement.bindNull(9);
        }

    }

    /**
     * Unlike bindToInsertValues, this also writes `_id`, so the row key travels with the other
     * columns.
     */
    public void bindToContentValues(ContentValues contentValues, NotificationModel notificationModel) {
        // _id is a primitive int, so a model that was never saved writes 0 here.
        contentValues.put("_id", notificationModel._id);
        if (notificationModel.type != null) {
            contentValues.put("type", notificationModel.type);
        } else {
            contentValues.putNull("type");
        }

        contentValues.put("time", notificationModel.time);
        if (notificationModel.formattedTime != null) {
            contentValues.put("formattedTime", notificationModel.formattedTime);
        } else {
            contentValues.putNull("formattedTime");
        }

        if (notificationModel.plate != null) {
            contentValues.put("plate", notificationModel.plate);
        } else {
            contentValues.putNull("plate");
        }

        if (notificationModel.driverName != null) {
            contentValues.put("driverName", notificationModel.driverName);
        } else {
            contentValues.putNull("driverName");
        }

        if (notificationModel.details != null) {
            contentValues.put("details", notificationModel.details);
        } else {
            contentValues.putNull("details");
        }

        if (notificationModel.notificationId != null) {
            contentValues.put("notificationId", notificationModel.notificationId);
        } else {
            contentValues.putNull("notificationId");
        }

        if (notificationModel.data != null) {
            contentValues.put("data", notificationModel.data);
        } else {
            contentValues.putNull("data");
        }

        if (notificationModel.limit != null) {
            contentValues.put("limit", notificationModel.limit);
        } else {
            contentValues.putNull("limit");
        }

    }

    /**
     * Same mapping as bindToContentValues but without `_id`, so SQLite chooses the key on insert.
     */
    public void bindToInsertValues(ContentValues contentValues, NotificationModel notificationModel) {
        if (notificationModel.type != null) {
            contentValues.put("type", notificationModel.type);
        } else {
            contentValues.putNull("type");
        }

        contentValues.put("time", notificationModel.time);
        if (notificationModel.formattedTime != null) {
            contentValues.put("formattedTime", notificationModel.formattedTime);
        } else {
            contentValues.putNull("formattedTime");
        }

        if (notificationModel.plate != null) {
            contentValues.put("plate", notificationModel.plate);
        } else {
            contentValues.putNull("plate");
        }

        if (notificationModel.driverName != null) {
            contentValues.put("driverName", notificationModel.driverName);
        } else {
            contentValues.putNull("driverName");
        }

        if (notificationModel.details != null) {
            contentValues.put("details", notificationModel.details);
        } else {
            contentValues.putNull("details");
        }

        if (notificationModel.notificationId != null) {
            contentValues.put("notificationId", notificationModel.notificationId);
        } else {
            contentValues.putNull("notificationId");
        }

        if (notificationModel.data != null) {
            contentValues.put("data", notificationModel.data);
        } else {
            contentValues.putNull("data");
        }

        if (notificationModel.limit != null) {
            contentValues.put("limit", notificationModel.limit);
        } else {
            contentValues.putNull("limit");
        }

    }

    /**
     * A model counts as stored once it has a positive key. A new model's _id defaults to 0, and
     * SQLite AUTOINCREMENT hands out keys starting at 1.
     */
    public boolean exists(NotificationModel notificationModel) {
        return notificationModel._id > 0;
    }

    /**
     * Copies each column that is present in the cursor into the model. getColumnIndex returns -1
     * for a column missing from the projection, and that field then keeps its current value, so a
     * query selecting only `_id` and `time` leaves the other fields untouched.
     */
    public void loadFromCursor(Cursor cursor, NotificationModel notificationModel) {
        int columnIndex = cursor.getColumnIndex("_id");
        if (columnIndex != -1) {
            notificationModel._id = cursor.getInt(columnIndex);
        }

        columnIndex = cursor.getColumnIndex("type");
        if (columnIndex != -1) {
            if (cursor.isNull(columnIndex)) {
                notificationModel.type = null;
            } else {
                notificationModel.type = cursor.getString(columnIndex);
            }
        }

        columnIndex = cursor.getColumnIndex("time");
        if (columnIndex != -1) {
            notificationModel.time = cursor.getLong(columnIndex);
        }

        columnIndex = cursor.getColumnIndex("formattedTime");
        if (columnIndex != -1) {
            if (cursor.isNull(columnIndex)) {
                notificationModel.formattedTime = null;
            } else {
                notificationModel.formattedTime = cursor.getString(columnIndex);
            }
        }

        columnIndex = cursor.getColumnIndex("plate");
        if (columnIndex != -1) {
            if (cursor.isNull(columnIndex)) {
                notificationModel.plate = null;
            } else {
                notificationModel.plate = cursor.getString(columnIndex);
            }
        }

        columnIndex = cursor.getColumnIndex("driverName");
        if (columnIndex != -1) {
            if (cursor.isNull(columnIndex)) {
                notificationModel.driverName = null;
            } else {
                notificationModel.driverName = cursor.getString(columnIndex);
            }
        }

        columnIndex = cursor.getColumnIndex("details");
        if (columnIndex != -1) {
            if (cursor.isNull(columnIndex)) {
                notificationModel.details = null;
            } else {
                notificationModel.details = cursor.getString(columnIndex);
            }
        }

        columnIndex = cursor.getColumnIndex("notificationId");
        if (columnIndex != -1) {
            // The isNull check keeps a NULL notificationId as null in the Integer field instead of
            // reading a number.
            if (cursor.isNull(columnIndex)) {
                notificationModel.notificationId = null;
            } else {
                notificationModel.notificationId = cursor.getInt(columnIndex);
            }
        }

        columnIndex = cursor.getColumnIndex("data");
        if (columnIndex != -1) {
            if (cursor.isNull(columnIndex)) {
                notificationModel.data = null;
            } else {
                notificationModel.data = cursor.getString(columnIndex);
            }
        }

        columnIndex = cursor.getColumnIndex("limit");
        if (columnIndex != -1) {
            if (cursor.isNull(columnIndex)) {
                notificationModel.limit = null;
            } else {
                notificationModel.limit = cursor.getString(columnIndex);
            }
        }

    }

    /**
     * Stores the row id returned by the insert. The long is narrowed to int, so an id above
     * Integer.MAX_VALUE would wrap.
     */
    public void updateAutoIncrement(NotificationModel notificationModel, long id) {
        notificationModel._id = (int)id;
    }

    public long getAutoIncrementingId(NotificationModel notificationModel) {
        return notificationModel._id;
    }

    /**
     * Must name the same column that getCreationQuery declares as the AUTOINCREMENT key.
     */
    public String getAutoIncrementingColumnName() {
        return "_id";
    }

    public String getTableName() {
        return "NotificationModel";
    }

    /**
     * Builds the `_id = <value>` condition that picks this model's own row.
     */
    public ConditionQueryBuilder<NotificationModel> getPrimaryModelWhere(NotificationModel notificationModel) {
        return new ConditionQueryBuilder(NotificationModel.class, new Condition[]{Condition.column("_id").is(notificationModel._id)});
    }

    /**
     * Same condition with a "?" placeholder in place of a value, so the key can be bound later.
     */
    public ConditionQueryBuilder<NotificationModel> createPrimaryModelWhere() {
        return new ConditionQueryBuilder(NotificationModel.class, new Condition[]{Condition.column("_id").is("?")});
    }

    /**
     * Every name is backquoted because `limit` is an SQL keyword and would break the statement
     * unquoted. IF NOT EXISTS makes the statement harmless when the table already exists.
     */
    public String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `NotificationModel`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `type` TEXT, `time` INTEGER, `formattedTime` TEXT, `plate` TEXT, `driverName` TEXT, `details` TEXT, `notificationId` INTEGER, `data` TEXT, `limit` TEXT);";
    }

    public final NotificationModel newInstance() {
        return new NotificationModel();
    }

    /**
     * Columns appear in the same order as the bind indices in bindToStatement. SQLite matches
     * column names case-insensitively, so the upper-case names reach the lower-case columns, and
     * `_id` is left out so that it autoincrements.
     */
    protected final String getInsertStatementQuery() {
        return "INSERT INTO `NotificationModel` (`TYPE`, `TIME`, `FORMATTEDTIME`, `PLATE`, `DRIVERNAME`, `DETAILS`, `NOTIFICATIONID`, `DATA`, `LIMIT`) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)";
    }
}
