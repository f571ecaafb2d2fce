/*
 * Stores queued offline actions as Gson JSON in one table, keyed by each action's timestamp,
 * through a static MintDB that setInstance must set before any other call.
 */
package com.lorlemex.data.mm.dao;

import com.google.gson.Gson;
import com.lorlemex.data.db.MintCursor;
import com.lorlemex.data.db.MintDB;
import com.lorlemex.data.db.OfflineActionSchema;
import com.lorlemex.data.dto.OfflineActionDto;

import java.util.ArrayList;

public class OfflineActionDao {

  static MintDB db;

  public static void setInstance(MintDB db) {
    OfflineActionDao.db = db;
  }

  /**
   * A null action is ignored. Column 0 takes the timestamp and column 1 the JSON; endTransaction
   * runs in finally, so a failed insert ends without being marked successful.
   */
  public static void saveOfflineAction(OfflineActionDto actionDto) {
    if(actionDto == null) {
      return;
    }
    String strActionDto = new Gson().toJson(actionDto, OfflineActionDto.class);
    MintDB.Statement insertStatement = null;

    try {
      db.beginTransaction();
      insertStatement = db.compileInsertStatement(OfflineActionSchema.getInstance());
      insertStatement.bindLong(0, actionDto.getTimeStamp());
      insertStatement.bindString(1, strActionDto);
      insertStatement.executeInsert();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Deserializes column 1 of every row; a null cursor or a table with no rows gives an empty list.
   */
  public static ArrayList<OfflineActionDto> getAllOfflineActions() {
    MintCursor cursor = db.query(OfflineActionSchema.getInstance(), null);
    ArrayList<OfflineActionDto> offlineActionList = new ArrayList<OfflineActionDto>();
    if(cursor != null) {
      if(cursor.moveToFirst()) {
        do {
          String strDto = cursor.getString(1);
          OfflineActionDto offlineActionDto = new Gson().fromJson(strDto, OfflineActionDto.class);
          offlineActionList.add(offlineActionDto);
        } while (cursor.moveToNext());
      }
      cursor.close();
    }
    return offlineActionList;
  }

  public static void deleteActionById(long timeStamp) {
    // The timestamp is the row key, matched against the id column.
    String selectionArgs = "id" + "=" + timeStamp;
    try {
      db.beginTransaction();
      db.delete("offline_actions", selectionArgs);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }
}
