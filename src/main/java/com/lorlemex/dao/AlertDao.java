/*
 * Stores alerts in a local table and reads them back as AlertDTO objects. saveAlerts replaces the
 * whole table in one transaction, deleteAlerts removes chosen ids, clearNewFlag marks every alert
 * seen, and getAlerts returns all stored rows. None of these methods catch exceptions: a failure
 * rolls back the open transaction and propagates to the caller.
 */
package com.lorlemex.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.database.sqlite.SQLiteStatement;

import com.lorlemex.dto.AlertDTO;
import com.lorlemex.util.MintFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class AlertDao extends BaseDao {
	static final String DELETE_ALL_ALERTS = "delete from alert";

	/**
	 * The delete and the inserts share one transaction. If any insert throws, the old alerts are
	 * kept and the exception reaches the caller. An empty list leaves the table empty.
	 */
	public static void saveAlerts(List<AlertDTO> alerts, Context context) {
		SQLiteDatabase db = getDb(context);
		db.beginTransaction();
		try {
			// Delete all stored alerts and then insert all of the given ones.
			db.execSQL(DELETE_ALL_ALERTS);

			String sql = "insert into alert (id, accountId, details, categoryId, transactionId, new, alertType, "
					+ "alertTypeString, date) "
					+ " \tvalues (?, ?, ?, ? ,?, ?, ?, ?, ?) ";
			SQLiteStatement statement = db.compileStatement(sql);
			try {
			for (AlertDTO alert : alerts) {
				int index = 1;
				statement.bindLong(index++, alert.getId());
				// Null account, category and transaction ids are stored as 0, so getAlerts returns
				// 0 for them, not null.
				statement.bindLong(index++, (alert.getAccountId() != null ? alert
						.getAccountId() : 0));
				statement.bindString(index++, alert.getDetails());
				statement.bindLong(index++, alert.getCategoryId() != null ? alert.getCategoryId() : 0);
				statement.bindLong(index++, alert.getTransactionId() != null ? alert.getTransactionId() : 0);
				// The new flag is stored as 1 or 0, and getAlerts treats only exactly 1 as new.
				statement.bindLong(index++, alert.getNewAlert() ? 1 : 0);
				statement.bindLong(index++, alert.getIntAlertType());
				statement.bindString(index++, alert.getStringAlertType());
				statement.bindString(index++, MintFormatUtils.formatDateForDB(alert.getDate()));
				statement.executeInsert();
			}
			} finally {
				// Closes the statement even when an insert throws, before the outer finally ends
				// the transaction.
				statement.close();
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Reads every alert row with no filter and no ORDER BY, so the list comes back in whatever
	 * order SQLite yields. With a null selection and an empty argument array, buildQuery produces
	 * a plain select of the nine columns from alert.
	 */
	public static List<AlertDTO> getAlerts(Context context) {
        List<AlertDTO> alertDTOs = new ArrayList<AlertDTO>();
        String selection = null;
        List <String> selectionArgsList = new ArrayList<String>();
        String [] selectionArgs = new String[selectionArgsList.size()];
        selectionArgsList.toArray(selectionArgs);

        SQLiteQueryBuilder queryB = new SQLiteQueryBuilder();
        queryB.setTables("alert");
        SQLiteDatabase db = getDb(context);
        String sql = queryB.buildQuery(
                new String[] {"id", "accountId", "details", "categoryId",
                		"transactionId", "new", "alertType", "alertTypeString",
                		"date"},
                selection, selectionArgs, null, null, null, null);
        Cursor c = db.rawQuery(sql, selectionArgs);
        if (c.moveToFirst()) {
            // Column indexes are looked up once, on the first row, and reused for every row.
            int id = c.getColumnIndex("id");
            int accountId = c.getColumnIndex("accountId");
            int details = c.getColumnIndex("details");
            int categoryId = c.getColumnIndex("categoryId");
            int transactionId = c.getColumnIndex("transactionId");
            int isNew = c.getColumnIndex("new");
            int alertType = c.getColumnIndex("alertType");
            int alertTypeString = c.getColumnIndex("alertTypeString");
            int date = c.getColumnIndex("date");
            do {
                AlertDTO alert = new AlertDTO();
                alert.setId(c.getLong(id));
                alert.setAccountId(c.getLong(accountId));
                alert.setCategoryId(c.getLong(categoryId));
                alert.setTransactionId(c.getLong(transactionId));
                alert.setDetails(c.getString(details));
                alert.setIntAlertType((int) c.getLong(alertType));
                alert.setStringAlertType(c.getString(alertTypeString));
                alert.setDate(MintFormatUtils.parseDateFromString(c.getString(date)));
                alert.setNewAlert(c.getInt(isNew) == 1);
                alertDTOs.add(alert);
            } while (c.moveToNext());
        }
        c.close();
        return alertDTOs;
	}

	/**
	 * Deletes each given id inside one transaction, and ids that are not stored change nothing. A
	 * null element throws when unboxed, which rolls back every delete of the call.
	 */
	public static void deleteAlerts(List<Long> alertIds, Context context) {
		SQLiteDatabase db = getDb(context);
		db.beginTransaction();
		try {
			String sql = "delete from alert where id = ?";
			SQLiteStatement statement = db.compileStatement(sql);
			for (Long alertId : alertIds) {
				int index = 1;
				statement.bindLong(index++, alertId);
				statement.executeInsert();
			}
			statement.close();
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/*
	* Sets to 0 (seen)
	 */
	public static void clearNewFlag(Context context) {
		SQLiteDatabase db = getDb(context);
		db.beginTransaction();
		try {
			// Only rows still flagged 1 are updated, so running it again changes nothing.
			db.execSQL(CLEAR_NEW_ALERTS);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * A compile-time constant, so declaring it after clearNewFlag, which uses it, does not affect
	 * its value.
	 */
	static final String CLEAR_NEW_ALERTS = "update alert set new=0 where new=1";
}
