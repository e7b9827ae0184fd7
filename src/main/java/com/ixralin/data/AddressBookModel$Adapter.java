/*
 * Maps AddressBookModel objects to and from the AddressBookModel SQLite table for DBFlow. Writes
 * go through bindToStatement, which fills the positional insert statement, or through the two
 * ContentValues binders keyed by column name; reads go through loadFromCursor, which copies only
 * the columns a cursor actually has. The _id column is the primary key, the caching key and the
 * sole condition in exists and the primary where clause.
 */
package com.ixralin.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class AddressBookModel$Adapter extends ModelAdapter<AddressBookModel> {

  @Override
  public Class<AddressBookModel> getModelClass() {
    return AddressBookModel.class;
  }

  @Override
  public void bindToStatement(SQLiteStatement statement, AddressBookModel model) {
    // Positions 1 to 9 follow the column order of getInsertStatementQuery, so adding or moving a
    // column means changing both. The int fields _id and groupId are bound as they are, 0 when
    // never set.
    statement.bindLong(1, model._id);
    // A null string binds NULL instead of being skipped, which keeps every later position in
    // place.
    if (model.geometry != null) {
      statement.bindString(2, model.geometry);
    } else {
      statement.bindNull(2);
    }
    if (model.name != null) {
      statement.bindString(3, model.name);
    } else {
      statement.bindNull(3);
    }
    statement.bindLong(4, model.groupId);
    if (model.groupName != null) {
      statement.bindString(5, model.groupName);
    } else {
      statement.bindNull(5);
    }
    if (model.description != null) {
      statement.bindString(6, model.description);
    } else {
      statement.bindNull(6);
    }
    if (model.color != null) {
      statement.bindString(7, model.color);
    } else {
      statement.bindNull(7);
    }
    if (model.iconUrl != null) {
      statement.bindString(8, model.iconUrl);
    } else {
      statement.bindNull(8);
    }
    if (model.vectorType != null) {
      statement.bindString(9, model.vectorType);
    } else {
      statement.bindNull(9);
    }
  }

  @Override
  public void bindToContentValues(ContentValues values, AddressBookModel model) {
    // Keyed by column name, so order does not matter here; every column including _id gets an
    // entry, with NULL for a null string.
    values.put(AddressBookModel$Table._ID, Integer.valueOf(model._id));
    if (model.geometry != null) {
      values.put(AddressBookModel$Table.GEOMETRY, model.geometry);
    } else {
      values.putNull(AddressBookModel$Table.GEOMETRY);
    }
    if (model.name != null) {
      values.put(AddressBookModel$Table.NAME, model.name);
    } else {
      values.putNull(AddressBookModel$Table.NAME);
    }
    values.put(AddressBookModel$Table.GROUPID, Integer.valueOf(model.groupId));
    if (model.groupName != null) {
      values.put(AddressBookModel$Table.GROUPNAME, model.groupName);
    } else {
      values.putNull(AddressBookModel$Table.GROUPNAME);
    }
    if (model.description != null) {
      values.put(AddressBookModel$Table.DESCRIPTION, model.description);
    } else {
      values.putNull(AddressBookModel$Table.DESCRIPTION);
    }
    if (model.color != null) {
      values.put(AddressBookModel$Table.COLOR, model.color);
    } else {
      values.putNull(AddressBookModel$Table.COLOR);
    }
    if (model.iconUrl != null) {
      values.put(AddressBookModel$Table.ICONURL, model.iconUrl);
    } else {
      values.putNull(AddressBookModel$Table.ICONURL);
    }
    if (model.vectorType != null) {
      values.put(AddressBookModel$Table.VECTORTYPE, model.vectorType);
    } else {
      values.putNull(AddressBookModel$Table.VECTORTYPE);
    }
  }

  @Override
  public void bindToInsertValues(ContentValues values, AddressBookModel model) {
    // Same entries as bindToContentValues, so an insert carries the model's own _id, including 0
    // for a model whose _id was never set.
    values.put(AddressBookModel$Table._ID, Integer.valueOf(model._id));
    if (model.geometry != null) {
      values.put(AddressBookModel$Table.GEOMETRY, model.geometry);
    } else {
      values.putNull(AddressBookModel$Table.GEOMETRY);
    }
    if (model.name != null) {
      values.put(AddressBookModel$Table.NAME, model.name);
    } else {
      values.putNull(AddressBookModel$Table.NAME);
    }
    values.put(AddressBookModel$Table.GROUPID, Integer.valueOf(model.groupId));
    if (model.groupName != null) {
      values.put(AddressBookModel$Table.GROUPNAME, model.groupName);
    } else {
      values.putNull(AddressBookModel$Table.GROUPNAME);
    }
    if (model.description != null) {
      values.put(AddressBookModel$Table.DESCRIPTION, model.description);
    } else {
      values.putNull(AddressBookModel$Table.DESCRIPTION);
    }
    if (model.color != null) {
      values.put(AddressBookModel$Table.COLOR, model.color);
    } else {
      values.putNull(AddressBookModel$Table.COLOR);
    }
    if (model.iconUrl != null) {
      values.put(AddressBookModel$Table.ICONURL, model.iconUrl);
    } else {
      values.putNull(AddressBookModel$Table.ICONURL);
    }
    if (model.vectorType != null) {
      values.put(AddressBookModel$Table.VECTORTYPE, model.vectorType);
    } else {
      values.putNull(AddressBookModel$Table.VECTORTYPE);
    }
  }

  @Override
  public boolean exists(AddressBookModel model) {
    // Runs a SELECT with _id equal to the model's _id and reports whether it returned any row;
    // other fields are not compared.
    return new Select().from(AddressBookModel.class).where(getPrimaryModelWhere(model)).hasData();
  }

  @Override
  public void loadFromCursor(Cursor cursor, AddressBookModel model) {
    // getColumnIndex gives -1 when the cursor lacks a column, so a query selecting only some
    // columns leaves the other fields at their previous values instead of failing.
    int indexId = cursor.getColumnIndex(AddressBookModel$Table._ID);
    if (indexId != -1) {
      // Integer columns are read with no isNull check, unlike the text columns below.
      model._id = cursor.getInt(indexId);
    }
    int indexGeometry = cursor.getColumnIndex(AddressBookModel$Table.GEOMETRY);
    if (indexGeometry != -1) {
      // A NULL in a present column sets the field to null, overwriting any earlier value.
      if (cursor.isNull(indexGeometry)) {
        model.geometry = null;
      } else {
        model.geometry = cursor.getString(indexGeometry);
      }
    }
    int indexName = cursor.getColumnIndex(AddressBookModel$Table.NAME);
    if (indexName != -1) {
      if (cursor.isNull(indexName)) {
        model.name = null;
      } else {
        model.name = cursor.getString(indexName);
      }
    }
    int indexGroupId = cursor.getColumnIndex(AddressBookModel$Table.GROUPID);
    if (indexGroupId != -1) {
      model.groupId = cursor.getInt(indexGroupId);
    }
    int indexGroupName = cursor.getColumnIndex(AddressBookModel$Table.GROUPNAME);
    if (indexGroupName != -1) {
      if (cursor.isNull(indexGroupName)) {
        model.groupName = null;
      } else {
        model.groupName = cursor.getString(indexGroupName);
      }
    }
    int indexDescription = cursor.getColumnIndex(AddressBookModel$Table.DESCRIPTION);
    if (indexDescription != -1) {
      if (cursor.isNull(indexDescription)) {
        model.description = null;
      } else {
        model.description = cursor.getString(indexDescription);
      }
    }
    int indexColor = cursor.getColumnIndex(AddressBookModel$Table.COLOR);
    if (indexColor != -1) {
      if (cursor.isNull(indexColor)) {
        model.color = null;
      } else {
        model.color = cursor.getString(indexColor);
      }
    }
    int indexIconUrl = cursor.getColumnIndex(AddressBookModel$Table.ICONURL);
    if (indexIconUrl != -1) {
      if (cursor.isNull(indexIconUrl)) {
        model.iconUrl = null;
      } else {
        model.iconUrl = cursor.getString(indexIconUrl);
      }
    }
    int indexVectorType = cursor.getColumnIndex(AddressBookModel$Table.VECTORTYPE);
    if (indexVectorType != -1) {
      if (cursor.isNull(indexVectorType)) {
        model.vectorType = null;
      } else {
        model.vectorType = cursor.getString(indexVectorType);
      }
    }
  }

  @Override
  public Object getCachingId(AddressBookModel model) {
    // Caching id, caching column name and the cursor lookup below all use _id, so an entry cached
    // from a model and one read from a cursor get the same Integer key.
    return model._id;
  }

  @Override
  public Object getCachingIdFromCursorIndex(Cursor cursor, int index) {
    // index must point at the _id column, as named by getCachingColumnName.
    return cursor.getInt(index);
  }

  @Override
  public ConditionQueryBuilder<AddressBookModel> getPrimaryModelWhere(AddressBookModel model) {
    // Matches at most one row, since _id is the table's primary key.
    return new ConditionQueryBuilder<>(AddressBookModel.class,
        Condition.column(AddressBookModel$Table._ID).is(model._id));
  }

  @Override
  public ConditionQueryBuilder<AddressBookModel> createPrimaryModelWhere() {
    // Same condition as getPrimaryModelWhere but with ? where the id goes, so no model is needed
    // to build it.
    return new ConditionQueryBuilder<>(AddressBookModel.class,
        Condition.column(AddressBookModel$Table._ID).is("?"));
  }

  @Override
  public final AddressBookModel newInstance() {
    return new AddressBookModel();
  }

  @Override
  public String getCachingColumnName() {
    return AddressBookModel$Table._ID;
  }

  @Override
  public String getCreationQuery() {
    // IF NOT EXISTS lets this run against an existing table without error; column names match the
    // AddressBookModel$Table constants.
    return "CREATE TABLE IF NOT EXISTS `AddressBookModel`(`_id` INTEGER, `geometry` TEXT, `name` TEXT, `groupId` INTEGER, `groupName` TEXT, `description` TEXT, `color` TEXT, `iconUrl` TEXT, `vectorType` TEXT, PRIMARY KEY(`_id`));";
  }

  @Override
  protected final String getInsertStatementQuery() {
    // Column names are in upper case here; SQLite matches identifiers without regard to case, so
    // they name the same columns as the creation query, in the order bindToStatement binds.
    return "INSERT INTO `AddressBookModel` (`_ID`, `GEOMETRY`, `NAME`, `GROUPID`, `GROUPNAME`, `DESCRIPTION`, `COLOR`, `ICONURL`, `VECTORTYPE`) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)";
  }

  @Override
  public String getTableName() {
    return AddressBookModel$Table.TABLE_NAME;
  }
}
