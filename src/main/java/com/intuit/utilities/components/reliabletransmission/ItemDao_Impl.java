/*
 * Implements ItemDao over a Room database holding the ItemStore table, whose rows carry a
 * converted object string, a uniqueId, a timestamp and an object size. Each write (insert, delete
 * by item, purge, delete oldest) runs in its own transaction that is ended in a finally block, so
 * a thrown exception leaves the change rolled back. Reads build Item arrays ordered oldest first
 * and turn the object column back into an object through ItemTypeConverter. The two shared delete
 * statements are acquired and released around each use.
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

public final class ItemDao_Impl implements ItemDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<Item> insertionAdapterOfItem;

  private final EntityDeletionOrUpdateAdapter<Item> deletionAdapterOfItem;

  private final SharedSQLiteStatement preparedStmtOfPurgeAll;

  private final SharedSQLiteStatement preparedStmtOfDeleteOldestItem;

  /**
   * One converter instance serves both directions: object to string when binding inserts, string
   * to object when reading rows.
   */
  private final ItemTypeConverter __itemTypeConverter = new ItemTypeConverter();

  public ItemDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapterOfItem = new EntityInsertionAdapter<Item>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes on a unique constraint is replaced rather than the
        // insert failing.
        return "INSERT OR REPLACE INTO `ItemStore` (`object`,`uniqueId`,`timeStamp`,`objectSize`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Item value) {
        // Bind indexes 1 to 4 follow the column list in the query (object, uniqueId, timeStamp,
        // objectSize); reordering either one breaks the mapping.
        String _tmp;
        _tmp = __itemTypeConverter.toString(value.getObject());
        // Null values are bound explicitly as SQL NULL rather than passed to bindString.
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        if (value.getUniqueId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUniqueId());
        }
        stmt.bindLong(3, value.getTimestamp());
        stmt.bindLong(4, value.getObjectSize());
      }
    };
    this.deletionAdapterOfItem = new EntityDeletionOrUpdateAdapter<Item>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched only on uniqueId; the other fields of the passed Item play no part in
        // the delete.
        return "DELETE FROM `ItemStore` WHERE `uniqueId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Item value) {
        // A null uniqueId binds NULL, and since uniqueId = NULL is never true in SQL, such an item
        // deletes nothing.
        if (value.getUniqueId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUniqueId());
        }
      }
    };
    this.preparedStmtOfPurgeAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ItemStore";
        return _query;
      }
    };
    this.preparedStmtOfDeleteOldestItem = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes the one row with the smallest timeStamp; on an empty table the subquery finds
        // nothing and 0 rows are deleted.
        final String _query = "DELETE From ItemStore WHERE uniqueId IN (SELECT uniqueId FROM ItemStore ORDER BY timeStamp LIMIT 1)";
        return _query;
      }
    };
  }

  @Override
  public void insert(Item object) {
    // Room check that this blocking call is not made inside a suspending transaction.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      insertionAdapterOfItem.insert(object);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public int deleteItems(Item... objects) {
    db.assertNotSuspendingTransaction();
    int _total = 0;
    db.beginTransaction();
    try {
      // The delete runs once per item and the affected row counts are summed, e.g. three items
      // with one id absent gives 2. No items gives 0.
      _total += deletionAdapterOfItem.handleMultiple(objects);
      db.setTransactionSuccessful();
      return _total;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public int purgeAll() {
    db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally, so the shared statement is handed
    // back even if the delete throws.
    final SupportSQLiteStatement _stmt = preparedStmtOfPurgeAll.acquire();
    db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
      preparedStmtOfPurgeAll.release(_stmt);
    }
  }

  @Override
  public int deleteOldestItem() {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = preparedStmtOfDeleteOldestItem.acquire();
    db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
      preparedStmtOfDeleteOldestItem.release(_stmt);
    }
  }

  @Override
  public int getOverallItemCount() {
    // COUNT(uniqueId) skips rows whose uniqueId is NULL, so the result can be lower than the total
    // row count.
    final String _sql = "SELECT COUNT(uniqueId) FROM ItemStore";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _result;
      // An aggregate without GROUP BY returns one row, so the 0 branch only covers a cursor with
      // no rows.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Item[] getAllItems(int limit) {
    // Oldest first, capped by limit: limit 10 on 25 stored rows gives the 10 smallest timestamps.
    // In SQLite a negative limit means no cap.
    final String _sql = "SELECT * FROM ItemStore ORDER BY timeStamp ASC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfObject = CursorUtil.getColumnIndexOrThrow(_cursor, "object");
      final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueId");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
      final int _cursorIndexOfObjectSize = CursorUtil.getColumnIndexOrThrow(_cursor, "objectSize");
      // The array is sized from the cursor's row count up front, so the loop below fills every
      // slot.
      final Item[] _result = new Item[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final Item _item;
        _item = new Item();
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfObject);
        // The stored string goes back through the converter, the inverse of the conversion done
        // when inserting.
        _item.setObject(__itemTypeConverter.toObject(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfUniqueId);
        _item.setUniqueId(_tmp_1);
        final long _tmp_2;
        _tmp_2 = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.setTimestamp(_tmp_2);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfObjectSize);
        _item.setObjectSize(_tmp_3);
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      // Cursor and query are freed in finally, so a missing column that makes a lookup throw still
      // releases both.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Item[] getAllItems() {
    // Same row mapping as the limited query, but with no cap, so every stored row is loaded at
    // once.
    final String _sql = "SELECT * FROM ItemStore ORDER BY timeStamp ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfObject = CursorUtil.getColumnIndexOrThrow(_cursor, "object");
      final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueId");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
      final int _cursorIndexOfObjectSize = CursorUtil.getColumnIndexOrThrow(_cursor, "objectSize");
      final Item[] _result = new Item[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final Item _item;
        _item = new Item();
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfObject);
        _item.setObject(__itemTypeConverter.toObject(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfUniqueId);
        _item.setUniqueId(_tmp_1);
        final long _tmp_2;
        _tmp_2 = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.setTimestamp(_tmp_2);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfObjectSize);
        _item.setObjectSize(_tmp_3);
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
