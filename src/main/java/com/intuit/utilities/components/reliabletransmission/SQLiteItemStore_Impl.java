/*
 * Concrete database for the two stores: builds the SQLite open helper, sets up table change
 * tracking, clears data and hands out the DAOs. createOpenHelper wraps a RoomOpenHelper, given
 * schema version 2 and two identity hashes, in the configured helper factory. Its delegate creates
 * the ItemStore and NetworkRequestStore tables, drops them on destructive migration, checks the
 * on-disk columns against the expected definitions, and on open stores the database and starts the
 * invalidation tracker. The DAO fields are volatile and set under the instance lock, so concurrent
 * callers receive one shared instance of each DAO.
 */
package com.intuit.utilities.components.reliabletransmission;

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

@SuppressWarnings("unchecked")
public final class SQLiteItemStore_Impl extends SQLiteItemStore {
  /**
   * volatile lets the unlocked read in getItemStoreDao see an instance that another thread has
   * fully published.
   */
  private volatile ItemDao _itemDao;

  private volatile NetworkRequestDao _networkRequestDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 2 matches the @Database version. The two strings are identity hashes that
    // RoomOpenHelper compares with room_master_table to detect a changed schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // uniqueId is the primary key, so a second item with the same uniqueId cannot coexist with
        // the first. objectSize is the column that getCurrentItemStoreSize sums.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ItemStore` (`object` TEXT, `uniqueId` TEXT NOT NULL, `timeStamp` INTEGER NOT NULL, `objectSize` INTEGER NOT NULL, PRIMARY KEY(`uniqueId`))");
        // id is the primary key, and objectSize is the column that
        // getCurrentNetworkRequestStoreSize sums. Every numeric column is NOT NULL, while url,
        // payload, headers and queryParams may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NetworkRequestStore` (`id` TEXT NOT NULL, `url` TEXT, `method` INTEGER NOT NULL, `payload` BLOB, `headers` TEXT, `queryParams` TEXT, `retryCount` INTEGER NOT NULL, `dispatchInProgress` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `objectSize` INTEGER NOT NULL, `retryTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id keeps a single identity row, so later opens compare
        // against this schema's hash.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'eba4733c6349ae049b4f663a280035db')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Dropping both tables loses every stored item and request. Registered callbacks are then
        // told that a destructive migration happened.
        _db.execSQL("DROP TABLE IF EXISTS `ItemStore`");
        _db.execSQL("DROP TABLE IF EXISTS `NetworkRequestStore`");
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
        // Stores the opened database on the instance before the tracker and user callbacks run, so
        // code reached from them can use it.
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
        // Removes full-text-search sync triggers before any migration steps run.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected ItemStore columns, each with type, not-null flag and primary-key position: 1
        // for uniqueId and 0 for the rest. They are compared against what TableInfo.read finds in
        // the database.
        final HashMap<String, TableInfo.Column> _columnsItemStore = new HashMap<String, TableInfo.Column>(4);
        _columnsItemStore.put("object", new TableInfo.Column("object", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemStore.put("uniqueId", new TableInfo.Column("uniqueId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemStore.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemStore.put("objectSize", new TableInfo.Column("objectSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysItemStore = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesItemStore = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoItemStore = new TableInfo("ItemStore", _columnsItemStore, _foreignKeysItemStore, _indicesItemStore);
        final TableInfo _existingItemStore = TableInfo.read(_db, "ItemStore");
        // A mismatch returns invalid with both descriptions. NetworkRequestStore is only checked
        // once ItemStore has passed.
        if (! _infoItemStore.equals(_existingItemStore)) {
          return new RoomOpenHelper.ValidationResult(false, "ItemStore(com.intuit.utilities.components.reliabletransmission.Item).\n"
                  + " Expected:\n" + _infoItemStore + "\n"
                  + " Found:\n" + _existingItemStore);
        }
        // Capacity 11 equals the eleven NetworkRequestStore columns listed below, and they must
        // match the CREATE statement exactly.
        final HashMap<String, TableInfo.Column> _columnsNetworkRequestStore = new HashMap<String, TableInfo.Column>(11);
        _columnsNetworkRequestStore.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetworkRequestStore.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetworkRequestStore.put("method", new TableInfo.Column("method", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetworkRequestStore.put("payload", new TableInfo.Column("payload", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetworkRequestStore.put("headers", new TableInfo.Column("headers", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetworkRequestStore.put("queryParams", new TableInfo.Column("queryParams", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetworkRequestStore.put("retryCount", new TableInfo.Column("retryCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetworkRequestStore.put("dispatchInProgress", new TableInfo.Column("dispatchInProgress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetworkRequestStore.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetworkRequestStore.put("objectSize", new TableInfo.Column("objectSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetworkRequestStore.put("retryTime", new TableInfo.Column("retryTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNetworkRequestStore = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNetworkRequestStore = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNetworkRequestStore = new TableInfo("NetworkRequestStore", _columnsNetworkRequestStore, _foreignKeysNetworkRequestStore, _indicesNetworkRequestStore);
        final TableInfo _existingNetworkRequestStore = TableInfo.read(_db, "NetworkRequestStore");
        if (! _infoNetworkRequestStore.equals(_existingNetworkRequestStore)) {
          return new RoomOpenHelper.ValidationResult(false, "NetworkRequestStore(com.intuit.utilities.components.reliabletransmission.NetworkRequest).\n"
                  + " Expected:\n" + _infoNetworkRequestStore + "\n"
                  + " Found:\n" + _existingNetworkRequestStore);
        }
        // Reached only when both tables match their expected definitions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "eba4733c6349ae049b4f663a280035db", "125ebc35fb952601e642f9b300190d2d");
    // The file name comes from the builder configuration. With SupportSQLiteOpenHelper, a null
    // name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no full-text shadow tables or views, so both maps are empty. The tracker watches
    // only the two data tables and notifies observers when either changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ItemStore","NetworkRequestStore");
  }

  @Override
  public void clearAllTables() {
    // Fails on the main thread, because the deletes and VACUUM below are blocking writes.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction: if either fails, setTransactionSuccessful is skipped
      // and endTransaction rolls both back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ItemStore`");
      _db.execSQL("DELETE FROM `NetworkRequestStore`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint moves write-ahead-log contents into the main file so VACUUM can reclaim
      // space. VACUUM cannot run inside a transaction, hence the inTransaction check.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ItemDao getItemStoreDao() {
    // Unlocked fast path, then a recheck under the instance lock, so at most one ItemDao_Impl is
    // created. That lock is the same monitor the synchronized methods of SQLiteItemStore use.
    if (_itemDao != null) {
      return _itemDao;
    } else {
      synchronized(this) {
        if(_itemDao == null) {
          _itemDao = new ItemDao_Impl(this);
        }
        return _itemDao;
      }
    }
  }

  @Override
  public NetworkRequestDao getNetworkRequestDao() {
    // Same lazy, locked, single-instance creation as getItemStoreDao, here for
    // NetworkRequestDao_Impl.
    if (_networkRequestDao != null) {
      return _networkRequestDao;
    } else {
      synchronized(this) {
        if(_networkRequestDao == null) {
          _networkRequestDao = new NetworkRequestDao_Impl(this);
        }
        return _networkRequestDao;
      }
    }
  }
}
