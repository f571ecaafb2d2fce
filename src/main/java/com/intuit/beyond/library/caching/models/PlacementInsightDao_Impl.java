/*
 * Implements PlacementInsightDao on Room, storing PlacementInsight rows in five columns; the
 * Insights response is written and read as a string through TypeConverters. The constructor builds
 * one insertion, one deletion and one update adapter and a shared delete-all statement, all bound
 * to the same RoomDatabase. Each method takes a coroutine Continuation and hands a Callable to
 * CoroutinesRoom.execute. The four write methods run in a transaction. The three reads run outside
 * one with a cancellation signal and map cursor rows back through the five-argument
 * PlacementInsight constructor.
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
import com.intuit.beyond.library.common.models.Insights;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PlacementInsightDao_Impl implements PlacementInsightDao {
  // Every adapter, statement and query below runs against this one database.
  private final RoomDatabase __db;

  // Replaces any existing row that conflicts on a unique or primary key instead of failing, so
  // inserting twice with the same key keeps only the latest values.
  private final EntityInsertionAdapter<PlacementInsight> __insertionAdapterOfPlacementInsight;

  private final EntityDeletionOrUpdateAdapter<PlacementInsight> __deletionAdapterOfPlacementInsight;

  private final EntityDeletionOrUpdateAdapter<PlacementInsight> __updateAdapterOfPlacementInsight;

  // Compiled once and reused; each use must acquire it and release it afterwards, as deleteAll
  // does.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Shared by the write binders and the read mappers; both directions of the Insights conversion
  // go through it.
  private final TypeConverters __typeConverters = new TypeConverters();

  public PlacementInsightDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlacementInsight = new EntityInsertionAdapter<PlacementInsight>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `PlacementInsight` (`placementTypeId`,`placement_id`,`type_name`,`insights_response`,`timestamp`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlacementInsight value) {
        // Parameter indexes 1 to 5 follow the column list in the query. Nullable boxed values are
        // checked first because bindLong and bindString take no null, so a missing field is stored
        // as SQL NULL.
        if (value.getPlacementTypeId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getPlacementTypeId());
        }
        if (value.getPlacementId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPlacementId());
        }
        if (value.getTypeName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTypeName());
        }
        // The Insights object is turned into a string first; a null result is stored as NULL in
        // insights_response.
        final String _tmp = __typeConverters.insightsResponseToString(value.getInsightsResponse());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getTimestamp() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getTimestamp());
        }
      }
    };
    this.__deletionAdapterOfPlacementInsight = new EntityDeletionOrUpdateAdapter<PlacementInsight>(__db) {
      @Override
      public String createQuery() {
        // Matches on placementTypeId alone, so the other fields of the passed object are ignored.
        // A null id binds NULL, and '= NULL' matches no row, so nothing is deleted.
        return "DELETE FROM `PlacementInsight` WHERE `placementTypeId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlacementInsight value) {
        if (value.getPlacementTypeId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getPlacementTypeId());
        }
      }
    };
    this.__updateAdapterOfPlacementInsight = new EntityDeletionOrUpdateAdapter<PlacementInsight>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT stops the statement on a constraint violation. Example: an object with
        // placementTypeId 7 rewrites all five columns of the row whose placementTypeId is 7; with
        // no such row nothing changes.
        return "UPDATE OR ABORT `PlacementInsight` SET `placementTypeId` = ?,`placement_id` = ?,`type_name` = ?,`insights_response` = ?,`timestamp` = ? WHERE `placementTypeId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlacementInsight value) {
        if (value.getPlacementTypeId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getPlacementTypeId());
        }
        if (value.getPlacementId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPlacementId());
        }
        if (value.getTypeName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTypeName());
        }
        final String _tmp = __typeConverters.insightsResponseToString(value.getInsightsResponse());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getTimestamp() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getTimestamp());
        }
        // The key is bound again as the sixth parameter for the WHERE clause, from the same getter
        // as parameter 1, so this update cannot move a row to a new placementTypeId.
        if (value.getPlacementTypeId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getPlacementTypeId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row. The lower-case table name refers to the same table as
        // `PlacementInsight`, since SQLite compares table names without regard to case.
        final String _query = "DELETE FROM placementInsight";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final PlacementInsight placementInsight,
      Continuation<? super Unit> continuation) {
    // The second argument marks the work as transactional, so Room runs the Callable on its
    // transaction executor rather than on the caller's thread.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // If insert throws, setTransactionSuccessful is skipped and endTransaction in the
          // finally block rolls the write back.
          __insertionAdapterOfPlacementInsight.insert(placementInsight);
          __db.setTransactionSuccessful();
          // Unit is the coroutine's result; callers only learn that the write finished.
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final PlacementInsight placementInsight,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of rows removed, which is discarded here; zero matches is
          // not an error.
          __deletionAdapterOfPlacementInsight.handle(placementInsight);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final PlacementInsight placementInsight,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // As with delete, a missing row is not reported; the caller gets Unit whether or not a
          // row was updated.
          __updateAdapterOfPlacementInsight.handle(placementInsight);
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
        // Acquired before the transaction and released only after endTransaction in the finally
        // block, so the shared statement goes back even when the delete fails.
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
  public Object getAll(Continuation<? super List<PlacementInsight>> continuation) {
    // No ORDER BY, so the list order is whatever SQLite returns; an empty table yields an empty
    // list, not null.
    final String _sql = "SELECT * FROM placementInsight";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Passing this signal to execute lets cancelling the calling coroutine cancel the read.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false: reads run on Room's query executor without a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PlacementInsight>>() {
      @Override
      public List<PlacementInsight> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query, so SELECT * order does not
          // matter; a missing column throws IllegalArgumentException.
          final int _cursorIndexOfPlacementTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "placementTypeId");
          final int _cursorIndexOfPlacementId = CursorUtil.getColumnIndexOrThrow(_cursor, "placement_id");
          final int _cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "type_name");
          final int _cursorIndexOfInsightsResponse = CursorUtil.getColumnIndexOrThrow(_cursor, "insights_response");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          // Sized from the row count up front.
          final List<PlacementInsight> _result = new ArrayList<PlacementInsight>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PlacementInsight _item;
            final Integer _tmpPlacementTypeId;
            // isNull is checked before each getter because getInt and getLong may return 0 for
            // NULL, which would turn a missing value into a real 0.
            if (_cursor.isNull(_cursorIndexOfPlacementTypeId)) {
              _tmpPlacementTypeId = null;
            } else {
              _tmpPlacementTypeId = _cursor.getInt(_cursorIndexOfPlacementTypeId);
            }
            final String _tmpPlacementId;
            if (_cursor.isNull(_cursorIndexOfPlacementId)) {
              _tmpPlacementId = null;
            } else {
              _tmpPlacementId = _cursor.getString(_cursorIndexOfPlacementId);
            }
            final String _tmpTypeName;
            if (_cursor.isNull(_cursorIndexOfTypeName)) {
              _tmpTypeName = null;
            } else {
              _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
            }
            final Insights _tmpInsightsResponse;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfInsightsResponse)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfInsightsResponse);
            }
            // The converter is called even when the column was NULL, so whatever it returns for
            // null becomes the insights response.
            _tmpInsightsResponse = __typeConverters.stringToInsightsResponse(_tmp);
            final Long _tmpTimestamp;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmpTimestamp = null;
            } else {
              _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            }
            _item = new PlacementInsight(_tmpPlacementTypeId,_tmpPlacementId,_tmpTypeName,_tmpInsightsResponse,_tmpTimestamp);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the statement in finally frees both even if mapping a
          // row throws; the released statement must not be used again.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object findByPlacementId(final String placementId,
      Continuation<? super PlacementInsight> continuation) {
    // LIKE rather than =: in SQLite it ignores ASCII case and treats % and _ in the argument as
    // wildcards, so "ABC" matches a stored "abc". LIMIT 1 keeps only the first match, with no
    // order given.
    final String _sql = "SELECT * FROM placementInsight WHERE placement_id LIKE ? LIMIT 1";
    // Acquired with one argument slot and released after the read in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL; LIKE NULL matches no row, so the call returns null.
    if (placementId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, placementId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PlacementInsight>() {
      @Override
      public PlacementInsight call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Same name-based column lookup and null-checked mapping as getAll, but for at most one
          // row.
          final int _cursorIndexOfPlacementTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "placementTypeId");
          final int _cursorIndexOfPlacementId = CursorUtil.getColumnIndexOrThrow(_cursor, "placement_id");
          final int _cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "type_name");
          final int _cursorIndexOfInsightsResponse = CursorUtil.getColumnIndexOrThrow(_cursor, "insights_response");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final PlacementInsight _result;
          // moveToFirst is false when nothing matched, which makes the result null rather than an
          // exception.
          if (_cursor.moveToFirst()) {
            final Integer _tmpPlacementTypeId;
            if (_cursor.isNull(_cursorIndexOfPlacementTypeId)) {
              _tmpPlacementTypeId = null;
            } else {
              _tmpPlacementTypeId = _cursor.getInt(_cursorIndexOfPlacementTypeId);
            }
            final String _tmpPlacementId;
            if (_cursor.isNull(_cursorIndexOfPlacementId)) {
              _tmpPlacementId = null;
            } else {
              _tmpPlacementId = _cursor.getString(_cursorIndexOfPlacementId);
            }
            final String _tmpTypeName;
            if (_cursor.isNull(_cursorIndexOfTypeName)) {
              _tmpTypeName = null;
            } else {
              _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
            }
            final Insights _tmpInsightsResponse;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfInsightsResponse)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfInsightsResponse);
            }
            _tmpInsightsResponse = __typeConverters.stringToInsightsResponse(_tmp);
            final Long _tmpTimestamp;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmpTimestamp = null;
            } else {
              _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            }
            _result = new PlacementInsight(_tmpPlacementTypeId,_tmpPlacementId,_tmpTypeName,_tmpInsightsResponse,_tmpTimestamp);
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

  @Override
  public Object findByPlacementIdAndType(final String placementId, final String type,
      Continuation<? super PlacementInsight> continuation) {
    // Both parameters use LIKE with the same case and wildcard rules as findByPlacementId. Both
    // must match, and a null for either binds NULL and so finds nothing.
    final String _sql = "SELECT * FROM placementInsight WHERE placement_id LIKE ? AND type_name LIKE ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (placementId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, placementId);
    }
    // The second placeholder in the query takes the type.
    _argIndex = 2;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PlacementInsight>() {
      @Override
      public PlacementInsight call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPlacementTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "placementTypeId");
          final int _cursorIndexOfPlacementId = CursorUtil.getColumnIndexOrThrow(_cursor, "placement_id");
          final int _cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "type_name");
          final int _cursorIndexOfInsightsResponse = CursorUtil.getColumnIndexOrThrow(_cursor, "insights_response");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final PlacementInsight _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmpPlacementTypeId;
            if (_cursor.isNull(_cursorIndexOfPlacementTypeId)) {
              _tmpPlacementTypeId = null;
            } else {
              _tmpPlacementTypeId = _cursor.getInt(_cursorIndexOfPlacementTypeId);
            }
            final String _tmpPlacementId;
            if (_cursor.isNull(_cursorIndexOfPlacementId)) {
              _tmpPlacementId = null;
            } else {
              _tmpPlacementId = _cursor.getString(_cursorIndexOfPlacementId);
            }
            final String _tmpTypeName;
            if (_cursor.isNull(_cursorIndexOfTypeName)) {
              _tmpTypeName = null;
            } else {
              _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
            }
            final Insights _tmpInsightsResponse;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfInsightsResponse)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfInsightsResponse);
            }
            _tmpInsightsResponse = __typeConverters.stringToInsightsResponse(_tmp);
            final Long _tmpTimestamp;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmpTimestamp = null;
            } else {
              _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            }
            _result = new PlacementInsight(_tmpPlacementTypeId,_tmpPlacementId,_tmpTypeName,_tmpInsightsResponse,_tmpTimestamp);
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

  // Returns an empty list: this DAO needs no converter supplied from outside, as it creates its
  // own TypeConverters instance in a field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
