/*
 * Implements `PlacementOfferDao` with Room against the `PlacementOffer` table, whose four columns
 * are placementId, placement_name, ads_response and timestamp. Every method is a suspend function:
 * it wraps its work in a `Callable` and hands it to `CoroutinesRoom.execute` along with the
 * continuation. Insert, update, delete and deleteAll run inside an explicit transaction. getAll
 * and findByName acquire a query, read it through a cursor and rebuild entities field by field.
 * The ads response is stored as text, written and read back through the shared `TypeConverters`
 * instance.
 */
package com.intuit.beyond.library.caching.models;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.intuit.beyond.library.caching.utils.TypeConverters;
import com.intuit.beyond.library.common.models.AdsResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PlacementOfferDao_Impl implements PlacementOfferDao {
  // The database that every adapter, statement and query in this class runs against.
  private final RoomDatabase __db;

  // Each adapter pairs one SQL statement with a `bind` that maps an entity's getters onto the
  // statement's 1-based placeholders in column order.
  private final EntityInsertionAdapter<PlacementOffer> __insertionAdapterOfPlacementOffer;

  private final EntityDeletionOrUpdateAdapter<PlacementOffer> __deletionAdapterOfPlacementOffer;

  private final EntityDeletionOrUpdateAdapter<PlacementOffer> __updateAdapterOfPlacementOffer;

  // A single DELETE statement that is reused; it is acquired and released around each `deleteAll`
  // call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // One converter instance serves both the write binds and the read paths, so ads responses are
  // serialized and parsed the same way everywhere.
  private final TypeConverters __typeConverters = new TypeConverters();

  public PlacementOfferDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlacementOffer = new EntityInsertionAdapter<PlacementOffer>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, SQLite deletes a row that conflicts on a unique key and inserts the new
        // one instead of failing the insert.
        return "INSERT OR REPLACE INTO `PlacementOffer` (`placementId`,`placement_name`,`ads_response`,`timestamp`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlacementOffer value) {
        // A null boxed field binds SQL NULL rather than being unboxed, which would throw
        // `NullPointerException`.
        if (value.getPlacementId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getPlacementId());
        }
        if (value.getPlacementName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPlacementName());
        }
        // The ads response is serialized to a string first; a null result from the converter binds
        // NULL in column 3.
        final String _tmp = __typeConverters.adsResponseToString(value.getAdsResponse());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.getTimestamp() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getTimestamp());
        }
      }
    };
    this.__deletionAdapterOfPlacementOffer = new EntityDeletionOrUpdateAdapter<PlacementOffer>(__db) {
      @Override
      public String createQuery() {
        // Only the placementId of the passed entity matters; its other fields are ignored.
        return "DELETE FROM `PlacementOffer` WHERE `placementId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlacementOffer value) {
        if (value.getPlacementId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getPlacementId());
        }
      }
    };
    this.__updateAdapterOfPlacementOffer = new EntityDeletionOrUpdateAdapter<PlacementOffer>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation abort this statement. Placeholder 5 is the WHERE
        // key.
        return "UPDATE OR ABORT `PlacementOffer` SET `placementId` = ?,`placement_name` = ?,`ads_response` = ?,`timestamp` = ? WHERE `placementId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlacementOffer value) {
        if (value.getPlacementId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getPlacementId());
        }
        if (value.getPlacementName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPlacementName());
        }
        final String _tmp = __typeConverters.adsResponseToString(value.getAdsResponse());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.getTimestamp() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getTimestamp());
        }
        // Placeholders 1 and 5 both take the entity's current placementId, so an update rewrites
        // the other columns of the row that has that id but can never move a row to a new id.
        if (value.getPlacementId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getPlacementId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite table names are case-insensitive, so "placementOffer" names the same table as
        // `PlacementOffer` above.
        final String _query = "DELETE FROM placementOffer";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final PlacementOffer placementOffer,
      Continuation<? super Unit> continuation) {
    // The `true` argument runs the callable as a write transaction. The return value is the
    // coroutine result, not the entity.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If the insert throws, `setTransactionSuccessful` is skipped and `endTransaction` in the
        // finally block rolls the work back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfPlacementOffer.insert(placementOffer);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final PlacementOffer placementOffer,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Deleting an entity whose id matches no row removes nothing and does not throw.
          __deletionAdapterOfPlacementOffer.handle(placementOffer);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final PlacementOffer placementOffer,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // If no row has the entity's placementId, the update changes nothing.
          __updateAdapterOfPlacementOffer.handle(placementOffer);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAll(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired before the transaction and released in the finally
        // block, so the next `deleteAll` can reuse it even after a failure.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getAll(Continuation<? super List<PlacementOffer>> continuation) {
    final String _sql = "SELECT * FROM placementOffer";
    // The query has no arguments, hence the zero argument count.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal lets cancelling the calling coroutine cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PlacementOffer>>() {
      @Override
      public List<PlacementOffer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name once, before the loop; a column missing from the result
          // throws instead of being read at a wrong index.
          final int _cursorIndexOfPlacementId = CursorUtil.getColumnIndexOrThrow(_cursor, "placementId");
          final int _cursorIndexOfPlacementName = CursorUtil.getColumnIndexOrThrow(_cursor, "placement_name");
          final int _cursorIndexOfAdsResponse = CursorUtil.getColumnIndexOrThrow(_cursor, "ads_response");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          // The list is presized to the row count; an empty table yields an empty list, never
          // null.
          final List<PlacementOffer> _result = new ArrayList<PlacementOffer>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PlacementOffer _item;
            _item = new PlacementOffer();
            final Integer _tmpPlacementId;
            // Each `isNull` check keeps SQL NULL as Java null, since `getInt` and `getLong` would
            // return 0 for it.
            if (_cursor.isNull(_cursorIndexOfPlacementId)) {
              _tmpPlacementId = null;
            } else {
              _tmpPlacementId = _cursor.getInt(_cursorIndexOfPlacementId);
            }
            _item.setPlacementId(_tmpPlacementId);
            final String _tmpPlacementName;
            if (_cursor.isNull(_cursorIndexOfPlacementName)) {
              _tmpPlacementName = null;
            } else {
              _tmpPlacementName = _cursor.getString(_cursorIndexOfPlacementName);
            }
            _item.setPlacementName(_tmpPlacementName);
            final AdsResponse _tmpAdsResponse;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAdsResponse)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAdsResponse);
            }
            // The converter is called even when the column is NULL and receives null in that case;
            // what it returns then is up to `TypeConverters`.
            _tmpAdsResponse = __typeConverters.stringToAdsResponse(_tmp);
            _item.setAdsResponse(_tmpAdsResponse);
            final Long _tmpTimestamp;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmpTimestamp = null;
            } else {
              _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            }
            _item.setTimestamp(_tmpTimestamp);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The finally block closes the cursor and releases the pooled query even when reading or
          // conversion throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object findByName(final String name, Continuation<? super PlacementOffer> continuation) {
    // LIKE means "%" and "_" in `name` act as wildcards, so "home%" also matches "homepage";
    // SQLite LIKE also ignores ASCII case by default. LIMIT 1 returns at most one row, and which
    // one is unspecified when several match.
    final String _sql = "SELECT * FROM placementOffer WHERE placement_name LIKE ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds NULL, and `LIKE NULL` never matches, so the lookup resolves to null.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PlacementOffer>() {
      @Override
      public PlacementOffer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPlacementId = CursorUtil.getColumnIndexOrThrow(_cursor, "placementId");
          final int _cursorIndexOfPlacementName = CursorUtil.getColumnIndexOrThrow(_cursor, "placement_name");
          final int _cursorIndexOfAdsResponse = CursorUtil.getColumnIndexOrThrow(_cursor, "ads_response");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final PlacementOffer _result;
          // `moveToFirst` is false when no row matched, which leads to the null result below.
          if (_cursor.moveToFirst()) {
            final PlacementOffer _item;
            _item = new PlacementOffer();
            final Integer _tmpPlacementId;
            if (_cursor.isNull(_cursorIndexOfPlacementId)) {
              _tmpPlacementId = null;
            } else {
              _tmpPlacementId = _cursor.getInt(_cursorIndexOfPlacementId);
            }
            _item.setPlacementId(_tmpPlacementId);
            final String _tmpPlacementName;
            if (_cursor.isNull(_cursorIndexOfPlacementName)) {
              _tmpPlacementName = null;
            } else {
              _tmpPlacementName = _cursor.getString(_cursorIndexOfPlacementName);
            }
            _item.setPlacementName(_tmpPlacementName);
            final AdsResponse _tmpAdsResponse;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAdsResponse)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAdsResponse);
            }
            _tmpAdsResponse = __typeConverters.stringToAdsResponse(_tmp);
            _item.setAdsResponse(_tmpAdsResponse);
            final Long _tmpTimestamp;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmpTimestamp = null;
            } else {
              _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            }
            _item.setTimestamp(_tmpTimestamp);
            _result = _item;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // No converter needs to be supplied from outside, since `TypeConverters` is created directly in
  // this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
