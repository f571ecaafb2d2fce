/*
 * Wraps an Android SQLiteOpenHelper whose callbacks store the live connection in sqliteDb. Until
 * open() sets that field, every operation returns its default (-1, 0 or null) or does nothing.
 * Once sqliteDb exists, each call first reopens a closed connection through
 * checkAndOpenDBConnection(). With the encrypted flag, String values of each table's encrypted
 * columns go through Encryptor on insert, update and compiled statements, and query() hands the
 * same column set to MintCursor. Any schema version increase drops and recreates all tables.
 */
package com.lorlemex.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.intuit.service.Log;
import com.lorlemex.data.util.Encryptor;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Wrapper for a SQLite Database.  Wraps the creation and deletion of tables and handles operations
 */
public class MintStandardDB extends MintDB {
    private DatabaseHelper helper;
    /**
     * Assigned only inside DatabaseHelper callbacks and cleared by close().
     */
    private SQLiteDatabase sqliteDb;
    private boolean encrypted;

    public MintStandardDB(Context context, String dbName, int version, boolean encrypted) {
        super(context, dbName);
        this.encrypted = encrypted;
        // Nothing is opened here; the file is created or upgraded on the first open().
        helper = new DatabaseHelper(context, dbName, version);
    }

    @Override
    public void open() {
        Log.d(MintStandardDB.class.getSimpleName(), "opening database");
        // The return value is not needed because the overridden getWritableDatabase() already
        // stores it in sqliteDb.
        helper.getWritableDatabase();
    }

    /**
     * Close the Database
     * SQLite database close() is a no-op if nothing is opened
     */
    @Override
    protected void close() {
        Log.d(MintStandardDB.class.getSimpleName(), "closing database");
        helper.close();
        // Once the field is null, operations return their defaults instead of reopening, since
        // each tests for null before calling checkAndOpenDBConnection().
        if (sqliteDb != null) {
            sqliteDb.close();
            sqliteDb = null;
        }
    }

    @Override
    public boolean isOpen() {
        return ((sqliteDb != null) && sqliteDb.isOpen());
    }

    @Override
    public void beginTransaction() {
        if (sqliteDb != null) {
            // Reopens a connection that was closed while the field still referenced it.
            checkAndOpenDBConnection();
            sqliteDb.beginTransaction();
        }
    }

    @Override
    public void setTransactionSuccessful() {
        if (sqliteDb != null) {
            checkAndOpenDBConnection();
            sqliteDb.setTransactionSuccessful();
        }
    }

    @Override
    public void endTransaction() {
        if (sqliteDb != null) {
            checkAndOpenDBConnection();
            sqliteDb.endTransaction();
        }
    }

    @Override
    public long insert(String table, String nullColumnHack, ContentValues values) {
        if (sqliteDb != null) {
            checkAndOpenDBConnection();
            // encryptValues() changes the caller's ContentValues in place, so after this call that
            // object holds encrypted strings.
            if (this.encrypted)
                encryptValues(table, values);
            return sqliteDb.insert(table, nullColumnHack, values);
        }
        // -1 is the same value SQLiteDatabase.insert() returns on failure.
        return -1;
    }

    @Override
    public int update(String table, ContentValues values, String where, String[] whereArgs) {
        if (sqliteDb != null) {
            checkAndOpenDBConnection();
            if (this.encrypted)
                encryptValues(table, values);
            return sqliteDb.update(table, values, where, whereArgs);
        }
        return 0;
    }

    /**
     * @return int representing the number of rows deleted
     */
    @Override
    public int delete(String table, String whereClause, String[] whereArgs) {
        if (sqliteDb != null) {
            checkAndOpenDBConnection();
            return sqliteDb.delete(table, whereClause, whereArgs);
        }
        return 0;
    }

    @Override
    public MintCursor rawQuery(String sql, String[] selectionArgs) {
        if (sqliteDb != null) {
            checkAndOpenDBConnection();
            if (encrypted) {
                // The cursor gets no encrypted-column set, so encrypted columns come back as
                // stored.
                Log.w("com.lorlemex.data", "Warning: rawQuery of encrypted database: " + sql);
            }
            Cursor cursor = sqliteDb.rawQuery(sql, selectionArgs);
            return new MintCursor(context, cursor, null);
        }

        return null;
    }

    @Override
    public MintCursor query(boolean distinct, String table, String[] columns, String selection,
                            String[] selectionArgs, String groupBy, String having,
                            String orderBy, String limit) {
        if (sqliteDb != null) {
            checkAndOpenDBConnection();
            Cursor cursor = null;
            try {
                cursor = sqliteDb.query(distinct, table, columns, selection, selectionArgs,
                        groupBy, having, orderBy, limit);
                if (this.encrypted) {
                    // A null set from getEncryptedColumns() is passed through, giving the same
                    // cursor as the unencrypted branch.
                    Set<String> encryptedColumns = getEncryptedColumns(table);
                    return new MintCursor(context, cursor, encryptedColumns);
                } else {
                    return new MintCursor(context, cursor, null);
                }
            } catch (SQLiteException e) {
                Log.e("com.lorlemex.data", "Query failed on " + table + ": " + e.getMessage());
                // cursor is non-null here only when the failure came after sqliteDb.query()
                // returned.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    @Override
    public void execSQL(String sql) {
        if (sqliteDb != null) {
            checkAndOpenDBConnection();
            sqliteDb.execSQL(sql);
        }
    }

    /**
     * Find columns that need to be encrypted in the content values and encrypt them
     * @return The values passed in, with the encrypted columns encrypted in place
     */
    protected ContentValues encryptValues(String table, ContentValues values) {
        // newValues is the same object as values, not a copy.
        ContentValues newValues = values;
        Set<String> encryptedColumns = getEncryptedColumns(table);
        // A null set means the table has no encrypted columns, and values pass through unchanged.
        if (encryptedColumns != null) {
            for (Map.Entry<String, Object> entry : newValues.valueSet()) {
                String key = entry.getKey();
                if (encryptedColumns.contains(key)) {
                    Object value = entry.getValue();
                    // Only Strings are encrypted; other non-null types are logged and stored as
                    // given, and nulls stay null. For offline_actions, {id: 5, action: "x"} keeps
                    // id 5 and replaces action with Encryptor's output.
                    if (value instanceof String) {
                        newValues.put(key, Encryptor.encryptString(context, (String)value));
                    } else if (value != null) {
                        Log.w("com.lorlemex.data", "Attempt to encrypt " + value.getClass().getSimpleName());
                    }
                }
            }
        }
        return newValues;
    }

    @Override
    protected Statement compileStatement(String sql, String table, String[] fields) {
        if (sqliteDb != null) {
            checkAndOpenDBConnection();
            String partialStatement = buildStatement(sql, table, fields);
            SQLiteStatement sqliteStatement = sqliteDb.compileStatement(partialStatement);
            Statement stmt = new StatementImpl(sqliteStatement);

            if (encrypted) {
                Set<String> encryptedColumnSet = getEncryptedColumns(table);
                if (encryptedColumnSet != null) {
                    // Maps encrypted field names to their zero-based positions in fields. For
                    // offline_actions with fields {"id", "action"} the set is {1}, which
                    // maybeEncrypt() later matches against bind indexes.
                    Set<Integer> encryptedColumnIndexSet = new HashSet<Integer>();
                    for (int ii = 0, len = fields.length; ii < len; ii++) {
                        if (encryptedColumnSet.contains(fields[ii])) {
                            encryptedColumnIndexSet.add(ii);
                        }
                    }
                    stmt.setEncryptedColumnIndexSet(encryptedColumnIndexSet);
                }
            }
            return stmt;
        }
        return null;
    }

    private void checkAndOpenDBConnection() {
        // A null context disables reopening; a non-null but closed connection is reopened through
        // open().
        if (context != null && (sqliteDb == null || !sqliteDb.isOpen())) {
            open();
        }
    }

    /**
     * Helper for managing database
     */
    private class DatabaseHelper extends SQLiteOpenHelper {

        /**
         * No cursor factory is supplied, so SQLite's default cursors are used.
         */
        private DatabaseHelper(Context context, String name, int version) {
            super(context, name, null, version);
        }

        @Override
        public SQLiteDatabase getWritableDatabase() {
            // Storing the connection here is what lets the wrapper's null checks pass after
            // open().
            sqliteDb = super.getWritableDatabase();
            return sqliteDb;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("com.lorlemex.data", "Initializing new DB");
            // Set before createTables() because getWritableDatabase() has not returned yet, so
            // sqliteDb could otherwise still be null.
            sqliteDb = db;
            createTables();
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Upgrades do not migrate data: every table is dropped and recreated empty.
            Log.i("com.lorlemex.data", "Need upgrade: deleting DB");
            sqliteDb = db;
            deleteTables();
            createTables();
        }
    }

    /**
     * Statement indexes are zero-based, matching the fields array. Each bind adds one because
     * SQLite parameters start at 1, so index 0 binds parameter 1.
     */
    private class StatementImpl extends Statement {
        SQLiteStatement impl;

        public StatementImpl(SQLiteStatement s) {
            impl = s;
        }

        @Override
        public void bindNull(int index) {
            impl.bindNull(index + 1);
        }

        @Override
        public void bindLong(int index, long value) {
            impl.bindLong(index + 1, value);
        }

        @Override
        protected void doBindString(int index, String value) {
            impl.bindString(index + 1, value);
        }

        @Override
        public void bindDouble(int index, double value) {
            impl.bindDouble(index + 1, value);
        }

        @Override
        public void execute() {
            impl.execute();
            // Bindings are cleared after each run so a reused statement never carries values from
            // the previous row.
            impl.clearBindings();
        }

        @Override
        public long executeInsert() {
            long id = impl.executeInsert();
            impl.clearBindings();
            // executeInsert() returns -1 when no row was inserted; the id is returned either way.
            if (id < 0) {
                Log.e("com.lorlemex.data", "Failed to insert row");
            }
            return id;
        }

        @Override
        public void close() {
            impl.close();
        }

        @Override
        protected String maybeEncrypt(int idx, String value) {
            // Null and empty strings are bound as is; only non-empty values at an encrypted
            // position are encrypted.
            if (value != null && value.length() > 0 &&
                    (this.encryptedColumnIndexSet != null) &&
                    (this.encryptedColumnIndexSet.contains(idx))) {
                return Encryptor.encryptString(MintStandardDB.this.context, value);
            } else return value;
        }
    }
}
