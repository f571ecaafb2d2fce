/*
 * Reads and writes rows of the InsightsData table (id, timestamp, data) for Room, running each
 * operation as a suspending call through CoroutinesRoom.execute. Inserts go through one insertion
 * adapter and deletes through one shared prepared statement, both built in the constructor on the
 * same database. Each query acquires a RoomSQLiteQuery, binds the id and hands the query to a
 * callable that reads the cursor and releases the query when done; get and getAll share queryRows
 * to turn whole rows into InsightsData objects.
 */
package com.lorlemex.insights.data.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class InsightsDao_Impl implements InsightsDao {
  private final RoomDatabase __db;

  // Binds each InsightsData to INSERT OR REPLACE, so inserting a row whose id already exists
  // overwrites that row instead of failing.
  private final EntityInsertionAdapter<InsightsData> __insertionAdapterOfInsightsData;

  // Single reusable DELETE statement; every acquire must be matched by a release so it can be
  // handed out again.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public InsightsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfInsightsData = new EntityInsertionAdapter<InsightsData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `InsightsData` (`id`,`timestamp`,`data`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InsightsData value) {
        // Each nullable property binds SQL NULL when absent; positions 1 to 3 follow the column
        // order id, timestamp, data.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getLastUpdateTimestamp() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getLastUpdateTimestamp());
        }
        if (value.getData() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getData());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM InsightsData WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final InsightsData[] insights, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The whole array goes in one transaction: if any row throws, endTransaction runs without
        // setTransactionSuccessful and none of the rows are kept.
        __db.beginTransaction();
        try {
          __insertionAdapterOfInsightsData.insert(insights);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final String identifier, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        // A null identifier binds SQL NULL, and id = NULL matches no row, so the delete then
        // removes nothing.
        int _argIndex = 1;
        if (identifier == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, identifier);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Released after the transaction ends, even when the delete fails, so the shared
          // statement is free for the next call.
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object get(final String identifier, Continuation<? super List<InsightsData>> continuation) {
    final String _sql = "SELECT * FROM InsightsData WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (identifier == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, identifier);
    }
    // queryRows takes over the statement and releases it after reading; the caller must not use it
    // again.
    return queryRows(_statement, continuation);
  }

  @Override
  public Object getAll(Continuation<? super List<InsightsData>> continuation) {
    final String _sql = "SELECT * FROM InsightsData";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return queryRows(_statement, continuation);
  }

  private Object queryRows(final RoomSQLiteQuery _statement, Continuation<? super List<InsightsData>> continuation) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false runs the read outside a transaction; the cancellation signal lets the read stop when
    // the calling coroutine is cancelled.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<InsightsData>>() {
      @Override
      public List<InsightsData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so SELECT * works whatever the column order, and a missing
          // column throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLastUpdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          // Sized to the row count; an empty table or an unmatched id gives an empty list, never
          // null.
          final List<InsightsData> _result = new ArrayList<InsightsData>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final InsightsData _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final Long _tmpLastUpdateTimestamp;
            if (_cursor.isNull(_cursorIndexOfLastUpdateTimestamp)) {
              _tmpLastUpdateTimestamp = null;
            } else {
              _tmpLastUpdateTimestamp = _cursor.getLong(_cursorIndexOfLastUpdateTimestamp);
            }
            final String _tmpData;
            if (_cursor.isNull(_cursorIndexOfData)) {
              _tmpData = null;
            } else {
              _tmpData = _cursor.getString(_cursorIndexOfData);
            }
            // Example: a row with id "a", timestamp NULL and data "x" becomes InsightsData("a",
            // null, "x"), since each NULL column maps to null.
            _item = new InsightsData(_tmpId,_tmpLastUpdateTimestamp,_tmpData);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The query is released together with the cursor even if mapping a row throws.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getLastTimeStamp(final String identifier, Continuation<? super List<Long>> continuation) {
    final String _sql = "SELECT timestamp FROM InsightsData WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (identifier == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, identifier);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Long _item;
            // Only the timestamp column is selected, so it sits at index 0; a matching row with a
            // NULL timestamp gives a null element, while no matching row gives an empty list.
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getLong(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Empty: the table's column types need no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
