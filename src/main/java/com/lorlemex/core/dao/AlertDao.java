/*
 * Stores alerts in the encrypted "alert" table and maps its rows back into AlertDTO objects.
 * saveAlerts replaces the whole table with the list it is given. getAlerts, getNewAlerts and
 * getAlertById all turn their rows into DTOs through getAlertFromCursor. The two clearNewFlag
 * overloads reset the new flag to 0, and deleteAlerts removes rows by id. Every write runs between
 * beginTransaction and endTransaction, and only calls setTransactionSuccessful after all its
 * statements succeed, so an exception leaves the table unchanged.
 */
package com.lorlemex.core.dao;

import android.content.Context;
import android.database.Cursor;

import com.lorlemex.core.dto.AlertDTO;
import com.lorlemex.core.util.MintFormatUtils;
import com.lorlemex.core.util.MintUtils;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteQueryBuilder;
import net.sqlcipher.database.SQLiteStatement;

public class AlertDao extends BaseDao {

    static final String DELETE_ALL_ALERTS = "delete from alert";
    static final String CLEAR_NEW_ALERTS = "update alert set new=0 where new=1";
    /**
     * Deliberately left open: clearNewFlag(Context, Long[]) appends the id list and the closing
     * parenthesis.
     */
    static final String CLEAR_NEW_ALERTS_BY_IDS = "update alert set new=0 where id in (";
    private static final String GET_NEW_ALERTS = "select * from alert where new = 1";
    private static final String GET_NEW_ALERT_BY_ACCOUNTID = "select * from alert where accountId = ? and new = 1";
    private static final String GET_ALERT_BY_ID = "select * from alert where id = ?";

    public static void saveAlerts(List<AlertDTO> alerts, Context context){
        SQLiteDatabase db = getDb(context);
        db.beginTransaction();
        try{
    		// The table is emptied first so it ends up holding exactly the given list; if any
    		// later insert throws, the transaction is not marked successful and the deleted rows
    		// come back.
    		db.execSQL(DELETE_ALL_ALERTS);
            String statement = "insert into alert (id, accountId, details, categoryId, transactionId, new, alertType, alertTypeString, date) " +
            " \tvalues (?, ?, ?, ? ,?, ?, ?, ?, ?) ";
            SQLiteStatement st = db.compileStatement(statement);
            try {
            for (AlertDTO alert: alerts) {
                // bind positions restart for every row
                int index = 0;
                // Used as 0 wherever a nullable id is missing, so null account, category and
                // transaction ids are stored as 0, and getAlertFromCursor reads them back as 0
                // rather than null.
                long id =  0;
                st.bindLong(++index, alert.getId());
                st.bindLong(++index, alert.getAccountId() != null ? alert.getAccountId() : id);
                st.bindString(++index, alert.getDetails());
                st.bindLong(++index, alert.getCategoryId() != null ? alert.getCategoryId() : id);
                st.bindLong(++index, alert.getTransactionId() != null ? alert.getTransactionId() : id);
                // Stored as 1 or 0; getAlertFromCursor treats only 1 as new.
                st.bindLong(++index, alert.getNewAlert() ? 1: 0);
                st.bindLong(++index, (long) alert.getIntAlertType());
                st.bindString(++index, alert.getStringAlertType());
                // Stored as text so getAlertFromCursor can rebuild the Date with
                // MintFormatUtils.parseDateFromString.
                st.bindString(++index, MintFormatUtils.formatDateForDB(alert.getDate()));
                st.executeInsert();
            }
            } finally {
                // Closes the compiled statement even when an insert throws, before the outer
                // finally ends the transaction.
                st.close();
            }
            db.setTransactionSuccessful();
        }
        finally{
            db.endTransaction();
        }
    }

    public static List<AlertDTO> getAlerts(Context context){
        List<AlertDTO> alertDTOs = new ArrayList<AlertDTO>();
        // No filter: selection stays null and the argument array is empty, so the built query
        // reads every alert row.
        String selection = null;
        List<String> selectionArgsList = new ArrayList<String>();
        String[] selectionArgs = new String[selectionArgsList.size()];
        selectionArgsList.toArray(selectionArgs);

        SQLiteQueryBuilder queryB = new SQLiteQueryBuilder();
        queryB.setTables("alert");
        SQLiteDatabase db = getDb(context);
        // The column names listed here are the same ones getAlertFromCursor looks up by name.
        String query = queryB.buildQuery(new String[] {"id", "accountId", "details", "categoryId", "transactionId", "new", "alertType", "alertTypeString", "date"}
                ,selection, selectionArgs, null, null, null, null);
        Cursor c = db.rawQuery(query, selectionArgs);
        // An empty table makes moveToFirst return false, and the method returns an empty list.
        if (c.moveToFirst()){
            do {
                AlertDTO alertDTO = getAlertFromCursor(c);
                if(alertDTO != null){
                    alertDTOs.add(alertDTO);
                }

            } while (c.moveToNext());
        }
        c.close();
        return alertDTOs;

    }
    /**
     * Reads the cursor's current row without moving it. It returns null only for a null or closed
     * cursor. Columns are found by name, so any query that selects these columns works, whatever
     * their order.
     */
    private static AlertDTO getAlertFromCursor(Cursor c){
        AlertDTO ret = null;
        if (c != null && !c.isClosed()){
            int id = c.getColumnIndex("id");
            int accountId = c.getColumnIndex("accountId");
            int details = c.getColumnIndex("details");
            int categoryId = c.getColumnIndex("categoryId");
            int transactionId = c.getColumnIndex("transactionId");
            int newAlert = c.getColumnIndex("new");
            int alertType = c.getColumnIndex("alertType");
            int alertTypeString = c.getColumnIndex("alertTypeString");
            int date  = c.getColumnIndex("date");
            ret = new AlertDTO();
            ret.setId(c.getLong(id));
            ret.setAccountId(c.getLong(accountId));
            ret.setCategoryId(c.getLong(categoryId));
            ret.setTransactionId(c.getLong(transactionId));
            ret.setDetails(c.getString(details));
            ret.setIntAlertType((int)c.getLong(alertType));
            ret.setStringAlertType(c.getString(alertTypeString));
            ret.setDate(MintFormatUtils.parseDateFromString(c.getString(date)));
            ret.setNewAlert(c.getInt(newAlert) == 1 );
        }
        return ret;
    }

    /**
     * A single compiled statement is reused, rebinding position 1 for each id; ids with no
     * matching row change nothing, and all deletes commit together.
     */
    public static void deleteAlerts(List<Long> alertIds, Context context){
    	SQLiteDatabase db = getDb(context);
    	db.beginTransaction();
        try {
            String statement = "delete from alert where id = ?";
            SQLiteStatement st = db.compileStatement(statement);
            for (Long alert: alertIds) {
                int index = 0;
                st.bindLong(++index, alert.longValue());
                st.executeInsert();
            }
            st.close();
            db.setTransactionSuccessful();
        }
        finally{
            db.endTransaction();
        }
    }

    public static void clearNewFlag(Context context){
        SQLiteDatabase db = getDb(context);
        db.beginTransaction();
        try {
            // Clears the flag on every alert at once, whatever its account.
            db.execSQL(CLEAR_NEW_ALERTS);
            db.setTransactionSuccessful();
        }
        finally{
        	db.endTransaction();
        }
    }
    
    public static void clearNewFlag(Context context, Long[] alertIds){
        SQLiteDatabase db = getDb(context);
        db.beginTransaction();
        try {
            long[] ids = new long[alertIds.length];
            int i = 0;
            for (Long l: alertIds) {
                // Unboxing a null element throws a NullPointerException, so the transaction ends
                // without being marked successful.
                ids[i++] = l;
            }
            // The prefix ends with "in (", so the id text from MintUtils.longArrayToQueryString
            // plus ")" completes the IN list.
            String query = CLEAR_NEW_ALERTS_BY_IDS + MintUtils.longArrayToQueryString(ids) + ")";
            db.execSQL(query);
            db.setTransactionSuccessful();
        }
        finally{
        	db.endTransaction();
        }
    }

    public static List<AlertDTO> getNewAlerts(Context context, Long accountId){
    	List<AlertDTO> uNewAlerts = new ArrayList<AlertDTO>();
    	SQLiteDatabase db = getDb(context);
        // A null accountId selects new alerts for all accounts; otherwise the id is bound as text
        // to the single placeholder.
        Cursor c = (accountId != null) ?
                       db.rawQuery(GET_NEW_ALERT_BY_ACCOUNTID, new String[]{String.valueOf(accountId)}) :
                       db.rawQuery(GET_NEW_ALERTS, EMPTY_STRING_ARRAY);
        if (c != null && c.moveToFirst()) {
            do {
                AlertDTO alertDTO = getAlertFromCursor(c);
                if(alertDTO != null){
                    uNewAlerts.add(alertDTO);
                }
            } while (c.moveToNext());
        }
        c.close();
        return uNewAlerts;
    }

    public static AlertDTO getAlertById(Context context, long id){
        AlertDTO ret = null;
        SQLiteDatabase db = getDb(context);
        // When no row matches, the method returns null.
        Cursor cursor = db.rawQuery(GET_ALERT_BY_ID, new String[]{Long.toString(id)});
        if (cursor != null && cursor.moveToFirst()) {
            ret = getAlertFromCursor(cursor);
        }
        cursor.close();
        return  ret;
    }

}
