/*
 * Maps MessageModel objects to and from the MessageModel SQLite table for the DBFlow ORM. On the
 * write side, the nine fields go either into a prepared insert statement, by position, or into
 * ContentValues, by column name. On the read side, cursor columns are copied back into a model.
 * Row identity rests on the integer _id column throughout: the key conditions, the existence check
 * and the caching id all read it. The insert SQL, the bind positions and the creation SQL must
 * list the columns in step, so adding a field means changing each of them.
 */
package com.ixralin.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class MessageModel$Adapter extends ModelAdapter<MessageModel> {
  public final String getTableName() {
    return "MessageModel";
  }

  public final Class<MessageModel> getModelClass() {
    return MessageModel.class;
  }

  /**
   * Builds the condition `_id = <model._id>` that picks out this model's row; exists relies on it,
   * so two models with the same _id count as the same row.
   */
  public final ConditionQueryBuilder<MessageModel> getPrimaryModelWhere(MessageModel model) {
    return new ConditionQueryBuilder<>(MessageModel.class,
        Condition.column("_id").is(model._id)
    );
  }

  /**
   * Placeholders are positional: bindToStatement fills them 1 to 9 in exactly this column order.
   * The upper-case names still match the lower-case ones in the creation query because SQLite
   * compares identifiers without regard to case.
   */
  protected final String getInsertStatementQuery() {
    return "INSERT INTO `MessageModel` (`_ID`, `MUID`, `MESSAGEBODY`, `SENDER`, `RECEIVER`, `MESSAGEDATE`, `MESSAGESTATEDESCRIPTION`, `MESSAGESTATECODE`, `TYPE`) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)";
  }

  public final MessageModel newInstance() {
    return new MessageModel();
  }

  /**
   * The int fields are bound as longs. Each String field binds NULL when the field is null,
   * because bindString rejects null. For example, a model with a null sender gets NULL at index 4,
   * and the other indexes are unaffected.
   */
  public final void bindToStatement(SQLiteStatement statement, MessageModel model) {
    statement.bindLong(1, model._id);
    statement.bindLong(2, model.muId);
    if (model.messageBody != null) {
      statement.bindString(3, model.messageBody);
    } else {
      statement.bindNull(3);
    }
    if (model.sender != null) {
      statement.bindString(4, model.sender);
    } else {
      statement.bindNull(4);
    }
    if (model.receiver != null) {
      statement.bindString(5, model.receiver);
    } else {
      statement.bindNull(5);
    }
    if (model.messageDate != null) {
      statement.bindString(6, model.messageDate);
    } else {
      statement.bindNull(6);
    }
    if (model.messageStateDescription != null) {
      statement.bindString(7, model.messageStateDescription);
    } else {
      statement.bindNull(7);
    }
    if (model.messageStateCode != null) {
      statement.bindString(8, model.messageStateCode);
    } else {
      statement.bindNull(8);
    }
    statement.bindLong(9, model.type);
  }

  /**
   * Keys are the lower-case column names from the creation query. A null string is written with
   * putNull, so the column is set to NULL explicitly rather than left out.
   */
  public final void bindToContentValues(ContentValues contentValues, MessageModel model) {
    contentValues.put("_id", model._id);
    contentValues.put("muId", model.muId);
    if (model.messageBody != null) {
      contentValues.put("messageBody", model.messageBody);
    } else {
      contentValues.putNull("messageBody");
    }
    if (model.sender != null) {
      contentValues.put("sender", model.sender);
    } else {
      contentValues.putNull("sender");
    }
    if (model.receiver != null) {
      contentValues.put("receiver", model.receiver);
    } else {
      contentValues.putNull("receiver");
    }
    if (model.messageDate != null) {
      contentValues.put("messageDate", model.messageDate);
    } else {
      contentValues.putNull("messageDate");
    }
    if (model.messageStateDescription != null) {
      contentValues.put("messageStateDescription", model.messageStateDescription);
    } else {
      contentValues.putNull("messageStateDescription");
    }
    if (model.messageStateCode != null) {
      contentValues.put("messageStateCode", model.messageStateCode);
    } else {
      contentValues.putNull("messageStateCode");
    }
    contentValues.put("type", model.type);
  }

  /**
   * Produces the same nine pairs as bindToContentValues, including _id, so the model's own _id
   * value is written; that is 0 for a model from newInstance unless it has been set.
   */
  public final void bindToInsertValues(ContentValues insertValues, MessageModel model) {
    insertValues.put("_id", model._id);
    insertValues.put("muId", model.muId);
    if (model.messageBody != null) {
      insertValues.put("messageBody", model.messageBody);
    } else {
      insertValues.putNull("messageBody");
    }
    if (model.sender != null) {
      insertValues.put("sender", model.sender);
    } else {
      insertValues.putNull("sender");
    }
    if (model.receiver != null) {
      insertValues.put("receiver", model.receiver);
    } else {
      insertValues.putNull("receiver");
    }
    if (model.messageDate != null) {
      insertValues.put("messageDate", model.messageDate);
    } else {
      insertValues.putNull("messageDate");
    }
    if (model.messageStateDescription != null) {
      insertValues.put("messageStateDescription", model.messageStateDescription);
    } else {
      insertValues.putNull("messageStateDescription");
    }
    if (model.messageStateCode != null) {
      insertValues.put("messageStateCode", model.messageStateCode);
    } else {
      insertValues.putNull("messageStateCode");
    }
    insertValues.put("type", model.type);
  }

  /**
   * Runs a SELECT with the primary-key condition and is true when at least one row comes back; no
   * field other than _id is compared.
   */
  public final boolean exists(MessageModel model) {
    return new Select()
    .from(MessageModel.class)
    .where(getPrimaryModelWhere(model))
    .hasData();
  }

  /**
   * Looks up each column by name, so the cursor may hold any subset of columns in any order. An
   * absent column (index -1) leaves the model's current value as it was rather than resetting it.
   */
  public final void loadFromCursor(Cursor cursor, MessageModel model) {
    int index__id = cursor.getColumnIndex("_id");
    if (index__id != -1) {
      model._id = cursor.getInt(index__id);
    }
    int indexMuId = cursor.getColumnIndex("muId");
    if (indexMuId != -1) {
      model.muId = cursor.getInt(indexMuId);
    }
    int indexMessageBody = cursor.getColumnIndex("messageBody");
    if (indexMessageBody != -1) {
      // A SQL NULL cell is checked first so that it yields a null field explicitly.
      if(cursor.isNull(indexMessageBody)) {
        model.messageBody = null;
      } else {
        model.messageBody = cursor.getString(indexMessageBody);
      }
    }
    int indexSender = cursor.getColumnIndex("sender");
    if (indexSender != -1) {
      if(cursor.isNull(indexSender)) {
        model.sender = null;
      } else {
        model.sender = cursor.getString(indexSender);
      }
    }
    int indexReceiver = cursor.getColumnIndex("receiver");
    if (indexReceiver != -1) {
      if(cursor.isNull(indexReceiver)) {
        model.receiver = null;
      } else {
        model.receiver = cursor.getString(indexReceiver);
      }
    }
    int indexMessageDate = cursor.getColumnIndex("messageDate");
    if (indexMessageDate != -1) {
      if(cursor.isNull(indexMessageDate)) {
        model.messageDate = null;
      } else {
        model.messageDate = cursor.getString(indexMessageDate);
      }
    }
    int indexMessageStateDescription = cursor.getColumnIndex("messageStateDescription");
    if (indexMessageStateDescription != -1) {
      if(cursor.isNull(indexMessageStateDescription)) {
        model.messageStateDescription = null;
      } else {
        model.messageStateDescription = cursor.getString(indexMessageStateDescription);
      }
    }
    int indexMessageStateCode = cursor.getColumnIndex("messageStateCode");
    if (indexMessageStateCode != -1) {
      if(cursor.isNull(indexMessageStateCode)) {
        model.messageStateCode = null;
      } else {
        model.messageStateCode = cursor.getString(indexMessageStateCode);
      }
    }
    int indexType = cursor.getColumnIndex("type");
    if (indexType != -1) {
      model.type = cursor.getInt(indexType);
    }
  }

  /**
   * Same _id condition as getPrimaryModelWhere, but the value is left as a `?` placeholder to be
   * bound later instead of being tied to one model.
   */
  public final ConditionQueryBuilder<MessageModel> createPrimaryModelWhere() {
    return new ConditionQueryBuilder<>(MessageModel.class, Condition.column("_id").is("?"));
  }

  /**
   * _id is the only primary key, so a second row with the same _id breaks the key; IF NOT EXISTS
   * makes the call harmless when the table is already present.
   */
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `MessageModel`(`_id` INTEGER, `muId` INTEGER, `messageBody` TEXT, `sender` TEXT, `receiver` TEXT, `messageDate` TEXT, `messageStateDescription` TEXT, `messageStateCode` TEXT, `type` INTEGER, PRIMARY KEY(`_id`));";
  }

  /**
   * Reads the id as an int, boxed to Integer like getCachingId's value, so an id taken from a row
   * and one taken from a model compare equal, e.g. both Integer 7.
   */
  public final Object getCachingIdFromCursorIndex(Cursor cursor, int index) {
    return cursor.getInt(index);
  }

  public final Object getCachingId(MessageModel model) {
    return model._id;
  }

  public final String getCachingColumnName() {
    return "_id";
  }
}
