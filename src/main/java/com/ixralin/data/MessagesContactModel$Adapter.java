/*
 * Maps MessagesContactModel objects to and from a three-column table: _id, name and type, with
 * type stored as TEXT. The insert SQL, the statement binder and the creation query share one
 * column order. _id alone identifies a row for the key conditions, the existence check and the
 * cache.
 */
package com.ixralin.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class MessagesContactModel$Adapter extends ModelAdapter<MessagesContactModel> {
  public final String getTableName() {
    return "MessagesContactModel";
  }

  public final Class<MessagesContactModel> getModelClass() {
    return MessagesContactModel.class;
  }

  public final ConditionQueryBuilder<MessagesContactModel> getPrimaryModelWhere(
      MessagesContactModel model) {
    return new ConditionQueryBuilder<>(MessagesContactModel.class,
        Condition.column("_id").is(model._id)
    );
  }

  /**
   * bindToStatement fills these placeholders as _id at 1, name at 2 and type at 3.
   */
  protected final String getInsertStatementQuery() {
    return "INSERT INTO `MessagesContactModel` (`_ID`, `NAME`, `TYPE`) VALUES (?, ?, ?)";
  }

  public final MessagesContactModel newInstance() {
    return new MessagesContactModel();
  }

  /**
   * A null string is bound as NULL because bindString rejects null; _id is a primitive and is
   * always bound.
   */
  public final void bindToStatement(SQLiteStatement statement, MessagesContactModel model) {
    statement.bindLong(1, model._id);
    if (model.name != null) {
      statement.bindString(2, model.name);
    } else {
      statement.bindNull(2);
    }
    if (model.type != null) {
      statement.bindString(3, model.type);
    } else {
      statement.bindNull(3);
    }
  }

  /**
   * Writes all three columns by lower-case name, using putNull for null strings;
   * bindToInsertValues builds the identical set.
   */
  public final void bindToContentValues(ContentValues contentValues,
      MessagesContactModel model) {
    contentValues.put("_id", model._id);
    if (model.name != null) {
      contentValues.put("name", model.name);
    } else {
      contentValues.putNull("name");
    }
    if (model.type != null) {
      contentValues.put("type", model.type);
    } else {
      contentValues.putNull("type");
    }
  }

  public final void bindToInsertValues(ContentValues insertValues, MessagesContactModel model) {
    insertValues.put("_id", model._id);
    if (model.name != null) {
      insertValues.put("name", model.name);
    } else {
      insertValues.putNull("name");
    }
    if (model.type != null) {
      insertValues.put("type", model.type);
    } else {
      insertValues.putNull("type");
    }
  }

  /**
   * True when a row with this model's _id exists, whatever its name or type.
   */
  public final boolean exists(MessagesContactModel model) {
    return new Select()
    .from(MessagesContactModel.class)
    .where(getPrimaryModelWhere(model))
    .hasData();
  }

  /**
   * A column missing from the cursor leaves its field unchanged; a NULL text cell sets the field
   * to null.
   */
  public final void loadFromCursor(Cursor cursor, MessagesContactModel model) {
    int index__id = cursor.getColumnIndex("_id");
    if (index__id != -1) {
      model._id = cursor.getInt(index__id);
    }
    int indexName = cursor.getColumnIndex("name");
    if (indexName != -1) {
      if(cursor.isNull(indexName)) {
        model.name = null;
      } else {
        model.name = cursor.getString(indexName);
      }
    }
    int indexType = cursor.getColumnIndex("type");
    if (indexType != -1) {
      if(cursor.isNull(indexType)) {
        model.type = null;
      } else {
        model.type = cursor.getString(indexType);
      }
    }
  }

  /**
   * Same _id condition as getPrimaryModelWhere, with a ? placeholder in place of a concrete id.
   */
  public final ConditionQueryBuilder<MessagesContactModel> createPrimaryModelWhere() {
    return new ConditionQueryBuilder<>(MessagesContactModel.class, Condition.column("_id").is("?"));
  }

  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `MessagesContactModel`(`_id` INTEGER, `name` TEXT, `type` TEXT, PRIMARY KEY(`_id`));";
  }

  /**
   * Here and in getCachingId the cache id is _id as an Integer, so the two compare equal.
   */
  public final Object getCachingIdFromCursorIndex(Cursor cursor, int index) {
    return cursor.getInt(index);
  }

  public final Object getCachingId(MessagesContactModel model) {
    return model._id;
  }

  public final String getCachingColumnName() {
    return "_id";
  }
}
