/*
 * Implements the violation_type queries on a RoomDatabase. The constructor builds one insertion
 * adapter and two reusable statements; write methods acquire a statement, run it inside a
 * transaction and release it in finally, while read methods bind arguments to a pooled
 * RoomSQLiteQuery, walk the cursor into ViolationType objects and close both in finally. Booleans
 * are stored as 1 and 0, and a null Boolean or Integer becomes SQL NULL in both directions.
 */
package com.ixralin.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixralin.pojos.ViolationType;

import java.util.ArrayList;
import java.util.List;

public final class ViolationTypeDao_Impl implements ViolationTypeDao {
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR ABORT text and binds one ViolationType per row; insertAll hands it the
   * whole list.
   */
  private final EntityInsertionAdapter __insertionAdapterOfViolationType;

  /**
   * Both shared statements compile their SQL once, are handed out by acquire and taken back by
   * release, so every path must release what it acquired.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfUpdateViolationType;

  public ViolationTypeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfViolationType = new EntityInsertionAdapter<ViolationType>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `violation_type`(`violation_id`,`violation_name`,`violation_checked`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ViolationType value) {
        // Columns bind by position 1 to 3 in the order of the INSERT column list; a null id or
        // name binds NULL.
        if (value.getViolationId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getViolationId());
        }
        if (value.getViolationName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getViolationName());
        }
        // The checked flag goes in as 1 for true, 0 for false and NULL for null.
        final Integer _tmp;
        if (value.getChecked() == null) {
          _tmp = null;
        } else {
          _tmp = value.getChecked() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM violation_type";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateViolationType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update violation_type set violation_checked = ? where violation_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(List<ViolationType> violationType) {
    // One transaction covers the whole list: if any row throws, for example on a duplicate id,
    // setTransactionSuccessful is skipped and endTransaction rolls back every row already inserted
    // in this call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfViolationType.insert(violationType);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction and released after endTransaction in
    // finally, so it goes back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void updateViolationType(int violationId, boolean isChecked) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateViolationType.acquire();
    __db.beginTransaction();
    try {
      // Placeholders bind in SQL order: the flag first, the id second. updateViolationType(5,
      // true) binds 1 then 5; an id with no row updates nothing and raises no error.
      int _argIndex = 1;
      final int _tmp;
      _tmp = isChecked ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, violationId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateViolationType.release(_stmt);
    }
  }

  @Override
  public List<ViolationType> getAll() {
    final String _sql = "SELECT * FROM violation_type order by violation_id desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow throws if the table lacks one of these columns, before any row is
      // read.
      final int _cursorIndexOfViolationId = _cursor.getColumnIndexOrThrow("violation_id");
      final int _cursorIndexOfViolationName = _cursor.getColumnIndexOrThrow("violation_name");
      final int _cursorIndexOfChecked = _cursor.getColumnIndexOrThrow("violation_checked");
      // The list is sized to the row count up front; an empty table returns an empty list, never
      // null.
      final List<ViolationType> _result = new ArrayList<ViolationType>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ViolationType _item;
        final Integer _tmpViolationId;
        if (_cursor.isNull(_cursorIndexOfViolationId)) {
          _tmpViolationId = null;
        } else {
          _tmpViolationId = _cursor.getInt(_cursorIndexOfViolationId);
        }
        final String _tmpViolationName;
        _tmpViolationName = _cursor.getString(_cursorIndexOfViolationName);
        // The constructor takes only id and name, so the flag is set afterwards on the same item.
        _item = new ViolationType(_tmpViolationId,_tmpViolationName);
        final Boolean _tmpChecked;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfChecked)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfChecked);
        }
        if (_tmp == null) {
          _tmpChecked = null;
        } else {
          // Any nonzero integer reads as true, so a stored 2 gives true, 0 gives false and NULL
          // gives null.
          _tmpChecked = _tmp != 0;
        }
        _item.setChecked(_tmpChecked);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally returns the pooled statement even
      // when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ViolationType> getAllViolationTypes(Boolean isChecked) {
    // No ORDER BY, unlike getAll, so row order is not fixed.
    final String _sql = "SELECT * FROM violation_type WHERE violation_checked = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final Integer _tmp;
    // A null argument binds NULL, and since violation_checked = NULL is never true in SQL, the
    // result is then empty; rows with a NULL flag are never returned by this query.
    if (isChecked == null) {
      _tmp = null;
    } else {
      _tmp = isChecked ? 1 : 0;
    }
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfViolationId = _cursor.getColumnIndexOrThrow("violation_id");
      final int _cursorIndexOfViolationName = _cursor.getColumnIndexOrThrow("violation_name");
      final int _cursorIndexOfChecked = _cursor.getColumnIndexOrThrow("violation_checked");
      final List<ViolationType> _result = new ArrayList<ViolationType>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ViolationType _item;
        final Integer _tmpViolationId;
        if (_cursor.isNull(_cursorIndexOfViolationId)) {
          _tmpViolationId = null;
        } else {
          _tmpViolationId = _cursor.getInt(_cursorIndexOfViolationId);
        }
        final String _tmpViolationName;
        _tmpViolationName = _cursor.getString(_cursorIndexOfViolationName);
        _item = new ViolationType(_tmpViolationId,_tmpViolationName);
        final Boolean _tmpChecked;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfChecked)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfChecked);
        }
        _tmpChecked = _tmp_1 == null ? null : _tmp_1 != 0;
        _item.setChecked(_tmpChecked);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Integer getViolationTypeCount() {
    final String _sql = "select count(*) from violation_type";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final Integer _result;
      // count(*) with no GROUP BY yields exactly one row, so an empty table returns 0; the null
      // branches are not reached for this query.
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
