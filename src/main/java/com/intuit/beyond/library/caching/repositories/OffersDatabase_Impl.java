/*
 * Implements the offers cache database on Room with two tables, PlacementOffer and
 * PlacementInsight. createOpenHelper wraps a delegate in a RoomOpenHelper. The delegate creates,
 * drops and checks the schema, and onOpen records the opened database and starts table-change
 * tracking. The DAOs are built lazily, once per database instance, and they run their queries
 * through this class. clearAllTables empties both tables in one transaction, then checkpoints and
 * compacts the file.
 */
package com.intuit.beyond.library.caching.repositories;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.intuit.beyond.library.caching.models.PlacementInsightDao;
import com.intuit.beyond.library.caching.models.PlacementInsightDao_Impl;
import com.intuit.beyond.library.caching.models.PlacementOfferDao;
import com.intuit.beyond.library.caching.models.PlacementOfferDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OffersDatabase_Impl extends OffersDatabase {
  // Set only inside placementOfferDao. It is volatile so that the unlocked first read in the
  // double-checked path never sees a half-built DAO.
  private volatile PlacementOfferDao _placementOfferDao;

  // Filled in the same lazy, double-checked way by placementInsightDao.
  private volatile PlacementInsightDao _placementInsightDao;

  // The two strings after the delegate are the schema hashes. RoomOpenHelper compares them with
  // the identity_hash row stored in room_master_table when the file opens.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 passed to Delegate must equal version = 2 on @Database.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The PlacementInsight statement is the same one MIGRATION_1_2 runs on version-1 files.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PlacementOffer` (`placementId` INTEGER PRIMARY KEY AUTOINCREMENT, `placement_name` TEXT, `ads_response` TEXT, `timestamp` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PlacementInsight` (`placementTypeId` INTEGER PRIMARY KEY AUTOINCREMENT, `placement_id` TEXT, `type_name` TEXT, `insights_response` TEXT, `timestamp` INTEGER)");
        // room_master_table always holds one row under a fixed key, so INSERT OR REPLACE
        // overwrites it instead of adding a second row. The value written must equal the first
        // hash passed to RoomOpenHelper, or the next open rejects the file.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3f1c9a7e52b04d8e96a1c07b5d2e8f41')");
      }

      // Runs on a destructive migration. Only the two entity tables are dropped, and
      // RoomOpenHelper then calls createAllTables, which rewrites the hash row. Each registered
      // callback gets onDestructiveMigration after the drops.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `PlacementOffer`");
        _db.execSQL("DROP TABLE IF EXISTS `PlacementInsight`");
        // mCallbacks is null when no callback was registered, so every loop over it in this
        // delegate is guarded.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs only for a newly created file, after createAllTables, so callbacks see both tables
      // present.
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
        // mDatabase has to be set before the tracker is initialised and before callbacks run, so
        // that anything they query through this database finds an open connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Removes FTS sync triggers before migrations run. Neither table here is FTS, so
      // onPostMigrate has nothing to restore.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Builds the expected TableInfo for each table and compares it with TableInfo.read on the
      // real file, PlacementOffer first. The first mismatch returns false with both descriptions.
      // Any change to the CREATE statements must be mirrored here, or opening an existing file
      // fails.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsPlacementOffer = new HashMap<String, TableInfo.Column>(4);
        // The 1 marks placementId as the first primary-key column and 0 means the column is not in
        // the key. Each column has notNull false, matching the nullable columns in the CREATE
        // statement.
        _columnsPlacementOffer.put("placementId", new TableInfo.Column("placementId", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlacementOffer.put("placement_name", new TableInfo.Column("placement_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlacementOffer.put("ads_response", new TableInfo.Column("ads_response", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlacementOffer.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlacementOffer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlacementOffer = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlacementOffer = new TableInfo("PlacementOffer", _columnsPlacementOffer, _foreignKeysPlacementOffer, _indicesPlacementOffer);
        final TableInfo _existingPlacementOffer = TableInfo.read(_db, "PlacementOffer");
        if (! _infoPlacementOffer.equals(_existingPlacementOffer)) {
          return new RoomOpenHelper.ValidationResult(false, "PlacementOffer(com.intuit.beyond.library.caching.models.PlacementOffer).\n"
                  + " Expected:\n" + _infoPlacementOffer + "\n"
                  + " Found:\n" + _existingPlacementOffer);
        }
        final HashMap<String, TableInfo.Column> _columnsPlacementInsight = new HashMap<String, TableInfo.Column>(5);
        _columnsPlacementInsight.put("placementTypeId", new TableInfo.Column("placementTypeId", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlacementInsight.put("placement_id", new TableInfo.Column("placement_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlacementInsight.put("type_name", new TableInfo.Column("type_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlacementInsight.put("insights_response", new TableInfo.Column("insights_response", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlacementInsight.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlacementInsight = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlacementInsight = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlacementInsight = new TableInfo("PlacementInsight", _columnsPlacementInsight, _foreignKeysPlacementInsight, _indicesPlacementInsight);
        final TableInfo _existingPlacementInsight = TableInfo.read(_db, "PlacementInsight");
        if (! _infoPlacementInsight.equals(_existingPlacementInsight)) {
          return new RoomOpenHelper.ValidationResult(false, "PlacementInsight(com.intuit.beyond.library.caching.models.PlacementInsight).\n"
                  + " Expected:\n" + _infoPlacementInsight + "\n"
                  + " Found:\n" + _existingPlacementInsight);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3f1c9a7e52b04d8e96a1c07b5d2e8f41", "9b2e4d61a8c35f07e1d94b6c2a7f0e38");
    // The factory taken from the configuration decides which SQLite helper backs the database.
    // Only the context, the file name and the callback are passed to it.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Both tables are registered for change notifications. The shadow-table and view maps are empty
  // because the schema has no FTS tables or views.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "PlacementOffer","PlacementInsight");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the configuration allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both DELETEs share one transaction, so a failure leaves both tables untouched.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `PlacementOffer`");
      _db.execSQL("DELETE FROM `PlacementInsight`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The cursor is closed at once, because only the checkpoint's side effect matters. It folds
      // the write-ahead log into the main file before VACUUM.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while a caller's outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the type converter classes its implementation reports needing.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PlacementOfferDao.class, PlacementOfferDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PlacementInsightDao.class, PlacementInsightDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public PlacementOfferDao placementOfferDao() {
    if (_placementOfferDao != null) {
      return _placementOfferDao;
    } else {
      // The lock is the database instance itself. The second null check stops two threads that
      // both missed the fast path from each building a DAO.
      synchronized(this) {
        if(_placementOfferDao == null) {
          _placementOfferDao = new PlacementOfferDao_Impl(this);
        }
        return _placementOfferDao;
      }
    }
  }

  @Override
  public PlacementInsightDao placementInsightDao() {
    if (_placementInsightDao != null) {
      return _placementInsightDao;
    } else {
      synchronized(this) {
        if(_placementInsightDao == null) {
          _placementInsightDao = new PlacementInsightDao_Impl(this);
        }
        return _placementInsightDao;
      }
    }
  }
}
