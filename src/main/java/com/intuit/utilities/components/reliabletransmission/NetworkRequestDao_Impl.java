/*
 * Maps NetworkRequest objects to rows of the NetworkRequestStore table and back. A
 * NetworkRequestTypeConverter turns the headers and query-parameter maps into strings and the
 * dispatchInProgress boolean into an integer. Insert, delete and update adapters, plus a shared
 * delete statement, are built once in the constructor and reused by the matching methods. Each
 * write runs inside its own RoomDatabase transaction, and the read builds objects from cursor
 * columns looked up by name.
 */
package com.intuit.utilities.components.reliabletransmission;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Map;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NetworkRequestDao_Impl implements NetworkRequestDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<NetworkRequest> __insertionAdapterOfNetworkRequest;

  // One converter serves the insert, update and read paths, so the maps and flag are encoded and
  // decoded the same way in each.
  private final NetworkRequestTypeConverter __networkRequestTypeConverter = new NetworkRequestTypeConverter();

  private final EntityDeletionOrUpdateAdapter<NetworkRequest> __deletionAdapterOfNetworkRequest;

  private final EntityDeletionOrUpdateAdapter<NetworkRequest> __updateAdapterOfNetworkRequest;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOldestNetworkRequest;

  public NetworkRequestDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNetworkRequest = new EntityInsertionAdapter<NetworkRequest>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means inserting a request whose id already exists overwrites that row instead
        // of failing on the conflict.
        return "INSERT OR REPLACE INTO `NetworkRequestStore` (`id`,`url`,`method`,`payload`,`headers`,`queryParams`,`retryCount`,`dispatchInProgress`,`timestamp`,`objectSize`,`retryTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NetworkRequest value) {
        // Parameter positions 1 to 11 follow the column order in the INSERT text. Null strings and
        // payloads are bound as SQL NULL, and the primitive fields are bound directly.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
        stmt.bindLong(3, value.getMethod());
        if (value.getPayload() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindBlob(4, value.getPayload());
        }
        final String _tmp;
        _tmp = __networkRequestTypeConverter.toString(value.getHeaders());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __networkRequestTypeConverter.toString(value.getQueryParams());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        stmt.bindLong(7, value.getRetryCount());
        final int _tmp_2;
        // getRequestsNotInProgress selects rows where this integer equals 0.
        _tmp_2 = __networkRequestTypeConverter.toInt(value.getDispatchInProgress());
        stmt.bindLong(8, _tmp_2);
        stmt.bindLong(9, value.getTimestamp());
        stmt.bindLong(10, value.getObjectSize());
        stmt.bindLong(11, value.getRetryTime());
      }
    };
    this.__deletionAdapterOfNetworkRequest = new EntityDeletionOrUpdateAdapter<NetworkRequest>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched only by id, so the other fields of the passed request do not affect
        // which row is deleted.
        return "DELETE FROM `NetworkRequestStore` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NetworkRequest value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfNetworkRequest = new EntityDeletionOrUpdateAdapter<NetworkRequest>(__db) {
      @Override
      public String createQuery() {
        // Every column, id included, is rewritten, and the twelfth parameter selects the row. If
        // no row has that id, the statement changes nothing and raises no error.
        return "UPDATE OR ABORT `NetworkRequestStore` SET `id` = ?,`url` = ?,`method` = ?,`payload` = ?,`headers` = ?,`queryParams` = ?,`retryCount` = ?,`dispatchInProgress` = ?,`timestamp` = ?,`objectSize` = ?,`retryTime` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NetworkRequest value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
        stmt.bindLong(3, value.getMethod());
        if (value.getPayload() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindBlob(4, value.getPayload());
        }
        final String _tmp;
        _tmp = __networkRequestTypeConverter.toString(value.getHeaders());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __networkRequestTypeConverter.toString(value.getQueryParams());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        stmt.bindLong(7, value.getRetryCount());
        final int _tmp_2;
        _tmp_2 = __networkRequestTypeConverter.toInt(value.getDispatchInProgress());
        stmt.bindLong(8, _tmp_2);
        stmt.bindLong(9, value.getTimestamp());
        stmt.bindLong(10, value.getObjectSize());
        stmt.bindLong(11, value.getRetryTime());
        // The id is bound a second time at position 12 for the WHERE clause.
        if (value.getId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteOldestNetworkRequest = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes the single row with the smallest timeStamp, which SQLite matches to the
        // timestamp column because identifiers are case-insensitive. On an empty table it deletes
        // nothing and the method returns 0.
        final String _query = "DELETE From NetworkRequestStore WHERE id IN (SELECT id FROM NetworkRequestStore ORDER BY timeStamp LIMIT 1)";
        return _query;
      }
    };
  }

  @Override
  public void insertNetworkRequest(final NetworkRequest networkRequest) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // transaction back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfNetworkRequest.insert(networkRequest);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteNetworkRequests(final NetworkRequest... requests) {
    __db.assertNotSuspendingTransaction();
    // The total is the number of rows removed. Requests with no matching id add 0, and an empty
    // argument list returns 0.
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfNetworkRequest.handleMultiple(requests);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateNetworkRequest(final NetworkRequest networkRequest) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfNetworkRequest.handle(networkRequest);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteOldestNetworkRequest() {
    __db.assertNotSuspendingTransaction();
    // The statement is released in the finally block after the transaction ends, so it goes back
    // for reuse even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOldestNetworkRequest.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOldestNetworkRequest.release(_stmt);
    }
  }

  @Override
  public NetworkRequest[] getRequestsNotInProgress(int size) {
    // LIMIT is bound to size, which ItemQueue passes as 2. ASC applies to timeStamp, and retryTime
    // also sorts ascending by default, so ties on retryTime go to the oldest request.
    final String _sql = "SELECT * FROM NetworkRequestStore WHERE dispatchInProgress == 0 ORDER BY retryTime , timeStamp ASC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, size);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Missing columns make getColumnIndexOrThrow throw before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "method");
      final int _cursorIndexOfPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "payload");
      final int _cursorIndexOfHeaders = CursorUtil.getColumnIndexOrThrow(_cursor, "headers");
      final int _cursorIndexOfQueryParams = CursorUtil.getColumnIndexOrThrow(_cursor, "queryParams");
      final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "retryCount");
      final int _cursorIndexOfDispatchInProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "dispatchInProgress");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfObjectSize = CursorUtil.getColumnIndexOrThrow(_cursor, "objectSize");
      final int _cursorIndexOfRetryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "retryTime");
      // The array is sized from the row count and filled in cursor order. An empty result gives a
      // zero-length array, not null.
      final NetworkRequest[] _result = new NetworkRequest[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final NetworkRequest _item;
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final int _tmpMethod;
        _tmpMethod = _cursor.getInt(_cursorIndexOfMethod);
        final byte[] _tmpPayload;
        _tmpPayload = _cursor.getBlob(_cursorIndexOfPayload);
        final Map<String, String> _tmpHeaders;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfHeaders);
        _tmpHeaders = __networkRequestTypeConverter.toMap(_tmp);
        final Map<String, String> _tmpQueryParams;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfQueryParams);
        _tmpQueryParams = __networkRequestTypeConverter.toMap(_tmp_1);
        // Only url, method, payload and the maps go through the constructor. The setters that
        // follow then apply the stored id, retry count, flag, timestamp, size and retry time over
        // any values the constructor assigned.
        _item = new NetworkRequest(_tmpUrl,_tmpMethod,_tmpPayload,_tmpHeaders,_tmpQueryParams);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpRetryCount;
        _tmpRetryCount = _cursor.getInt(_cursorIndexOfRetryCount);
        _item.setRetryCount(_tmpRetryCount);
        final boolean _tmpDispatchInProgress;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDispatchInProgress);
        _tmpDispatchInProgress = __networkRequestTypeConverter.toBoolean(_tmp_2);
        _item.setDispatchInProgress(_tmpDispatchInProgress);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.setTimestamp(_tmpTimestamp);
        final int _tmpObjectSize;
        _tmpObjectSize = _cursor.getInt(_cursorIndexOfObjectSize);
        _item.setObjectSize(_tmpObjectSize);
        final long _tmpRetryTime;
        _tmpRetryTime = _cursor.getLong(_cursorIndexOfRetryTime);
        _item.setRetryTime(_tmpRetryTime);
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      // The cursor and the query object are released in finally, including when reading a column
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
