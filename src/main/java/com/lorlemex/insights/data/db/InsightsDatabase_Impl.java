/*
 * Builds and opens the SQLite database behind InsightsDatabase for Room, holding the single
 * InsightsData table. createOpenHelper supplies the steps Room runs while opening: create or drop
 * tables, forward lifecycle events to registered callbacks, and compare the table on disk with the
 * expected schema. createInvalidationTracker names the table whose changes are tracked,
 * clearAllTables empties it, and insightsEntityDao hands out one DAO created on first use.
 */
package com.lorlemex.insights.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class InsightsDatabase_Impl extends InsightsDatabase {
  // Created on first request and kept; volatile so a DAO built on one thread is seen by others.
  private volatile InsightsDao _insightsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is given schema version 1.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is TEXT NOT NULL and the primary key; timestamp and data may hold NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `InsightsData` (`id` TEXT NOT NULL, `timestamp` INTEGER, `data` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema identity hash, the same string passed to RoomOpenHelper below, so
        // later opens can compare against it.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2078ab471e95b468df498eb75a880719')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `InsightsData`");
        // Registered callbacks hear of a destructive migration only after the table is dropped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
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
        // The open database is stored and the invalidation tracker set up before any registered
        // callback is told of the open.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsInsightsData = new HashMap<String, TableInfo.Column>(3);
        // Arguments are name, type, not-null, primary-key position and default: id is the only
        // not-null column and is key column 1, while position 0 marks the other columns as outside
        // the key.
        _columnsInsightsData.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInsightsData.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInsightsData.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInsightsData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInsightsData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInsightsData = new TableInfo("InsightsData", _columnsInsightsData, _foreignKeysInsightsData, _indicesInsightsData);
        final TableInfo _existingInsightsData = TableInfo.read(_db, "InsightsData");
        // Any difference in columns, foreign keys or indices fails validation with a message
        // listing the expected and the found table.
        if (! _infoInsightsData.equals(_existingInsightsData)) {
          return new RoomOpenHelper.ValidationResult(false, "InsightsData(com.lorlemex.insights.data.db.InsightsData).\n"
                  + " Expected:\n" + _infoInsightsData + "\n"
                  + " Found:\n" + _existingInsightsData);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "2078ab471e95b468df498eb75a880719", "8249f443bf7b37afd69ec86f37e85c6b");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Empty maps: there are no shadow tables or views, so only InsightsData itself is tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "InsightsData");
  }

  @Override
  public void clearAllTables() {
    // Fails on the main thread, since the delete and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `InsightsData`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The write-ahead log is checkpointed after the transaction closes, and VACUUM runs only
      // when no outer transaction is open, because SQLite does not allow VACUUM inside a
      // transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InsightsDao insightsEntityDao() {
    if (_insightsDao != null) {
      return _insightsDao;
    } else {
      synchronized(this) {
        // Rechecked while holding this database's lock so concurrent first callers share one DAO.
        if(_insightsDao == null) {
          _insightsDao = new InsightsDao_Impl(this);
        }
        return _insightsDao;
      }
    }
  }
}
