/*
 * Supplies the Room plumbing for AppRoomDatabase: it creates the violation_type table, checks an
 * existing table's shape, tracks changes and clears data. createOpenHelper wires a RoomOpenHelper
 * delegate into the SQLite helper factory from the configuration, and Room calls the delegate's
 * methods as the file is created, opened or migrated. violationTypeDao lazily builds the one DAO
 * bound to this database.
 */
package com.ixralin.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ixralin.dao.ViolationTypeDao;
import com.ixralin.dao.ViolationTypeDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppRoomDatabase_Impl extends AppRoomDatabase {
  // volatile so the lazy check in violationTypeDao sees a DAO built by another thread.
  private volatile ViolationTypeDao _violationTypeDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // violation_id is the primary key; name and checked may be null, with checked stored as an
        // integer.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `violation_type` (`violation_id` INTEGER NOT NULL, `violation_name` TEXT, `violation_checked` INTEGER, PRIMARY KEY(`violation_id`))");
        _db.execSQL("CREATE  INDEX `index_violation_type_violation_id` ON `violation_type` (`violation_id`)");
        // room_master_table keeps the schema identity hash, which Room compares on open to detect
        // a changed schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"fb836f5e7a24ac2266fff4b46c85eab3\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only violation_type is dropped; room_master_table stays.
        _db.execSQL("DROP TABLE IF EXISTS `violation_type`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the opened connection and starts the invalidation tracker before any registered
        // callbacks run.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Builds the expected layout of violation_type: three columns, no foreign keys and one
        // non-unique index on violation_id.
        final HashMap<String, TableInfo.Column> _columnsViolationType = new HashMap<String, TableInfo.Column>(3);
        _columnsViolationType.put("violation_id", new TableInfo.Column("violation_id", "INTEGER", true, 1));
        _columnsViolationType.put("violation_name", new TableInfo.Column("violation_name", "TEXT", false, 0));
        _columnsViolationType.put("violation_checked", new TableInfo.Column("violation_checked", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysViolationType = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesViolationType = new HashSet<TableInfo.Index>(1);
        _indicesViolationType.add(new TableInfo.Index("index_violation_type_violation_id", false, Arrays.asList("violation_id")));
        final TableInfo _infoViolationType = new TableInfo("violation_type", _columnsViolationType, _foreignKeysViolationType, _indicesViolationType);
        final TableInfo _existingViolationType = TableInfo.read(_db, "violation_type");
        // Any difference between the expected and actual layout after a migration, such as a
        // missing column or a changed type, aborts the open with an IllegalStateException that
        // lists both.
        if (! _infoViolationType.equals(_existingViolationType)) {
          throw new IllegalStateException("Migration didn't properly handle violation_type(com.ixralin.pojos.ViolationType).\n"
                  + " Expected:\n" + _infoViolationType + "\n"
                  + " Found:\n" + _existingViolationType);
        }
      }
    }, "fb836f5e7a24ac2266fff4b46c85eab3", "28cd2c60788947bfda7a2425e830f8a9");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Change notifications are tracked for violation_type only.
    return new InvalidationTracker(this, "violation_type");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, since the delete, checkpoint and vacuum run
    // synchronously.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `violation_type`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes the deletes back to the main
      // file, and VACUUM runs only when no outer transaction is open, because SQLite rejects
      // VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ViolationTypeDao violationTypeDao() {
    // Fast path without locking once the DAO exists; the synchronized block checks again so that
    // two threads never build two DAOs.
    if (_violationTypeDao != null) {
      return _violationTypeDao;
    } else {
      synchronized(this) {
        if(_violationTypeDao == null) {
          _violationTypeDao = new ViolationTypeDao_Impl(this);
        }
        return _violationTypeDao;
      }
    }
  }
}
