/*
 * Provides MintDB's operations over an SQLCipher database opened with a key from DBKeyManager. The
 * constructor loads the native libraries and prepares a helper; open() obtains the writable
 * database, which triggers table creation or a drop-and-recreate upgrade, and stores it in
 * sqliteDb, the one handle all other methods share. Data methods do nothing, or return -1, 0 or
 * null, while sqliteDb is null, and reopen first if the handle exists but was closed. Compiled
 * statements are wrapped so callers bind with zero-based indexes.
 */
package com.lorlemex.data.db;

import android.content.ContentValues;
import android.content.Context;

import com.intuit.service.Log;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;
import net.sqlcipher.database.SQLiteOpenHelper;
import net.sqlcipher.database.SQLiteStatement;

/**
 * Standard implementation of MintDB abstraction.
 */
public class CipheredMintStandardDB extends MintDB {
    /**
     * Null before open() and after close(); also set by the helper callbacks during creation or
     * upgrade.
     */
    private SQLiteDatabase sqliteDb;

    private class DatabaseHelper extends SQLiteOpenHelper {

        private DatabaseHelper(final Context context, final String dbName, final int version) {
            super(context, dbName, null, version);
        }

        @Override
        public void onCreate(final SQLiteDatabase db) {
            // Assigned before createTables so this class's methods, which skip their work while
            // sqliteDb is null, act on the database being created.
            sqliteDb = db;
            createTables();
        }

        @Override
        public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
            Reporter.getInstance(context).reportEvent(new Event("CryptoMigrationCipherDBUpgrade")
                    .addProp("oldVersion", Integer.valueOf(oldVersion))
                    .addProp("newVersion", Integer.valueOf(newVersion)));
            sqliteDb = db;
            // No migration is done here: deleteTables runs and then createTables rebuilds the
            // schema for the new version.
            deleteTables();
            createTables();
        }

    }

    private class StatementImpl extends MintDB.Statement {

        SQLiteStatement impl;

        public StatementImpl(final SQLiteStatement impl) {
            this.impl = impl;
        }

        @Override
        public void bindNull(final int index) {
            // Callers pass zero-based indexes; SQLite parameters are one-based, so index 0 binds
            // the first placeholder.
            impl.bindNull(index + 1);
        }

        @Override
        public void bindLong(final int index, final long value) {
            impl.bindLong(index + 1, value);
        }

        @Override
        protected void doBindString(final int index, final String value) {
            impl.bindString(index + 1, value);
        }

        /**
         * Returns the value unchanged; encryption here comes from SQLCipher on the whole database
         * file.
         */
        @Override
        protected String maybeEncrypt(int index, String value) {
            return value;
        }

        @Override
        public void bindDouble(int index, double value) {
            impl.bindDouble(index + 1, value);
        }

        @Override
        public void execute() {
            impl.execute();
            // Clearing bindings after each run lets the same compiled statement be reused without
            // leftover values.
            impl.clearBindings();
        }

        @Override
        public long executeInsert() {
            long rowId = impl.executeInsert();
            impl.clearBindings();
            // A negative row id means the insert failed; it is logged and still returned, so
            // callers must check it.
            if (rowId < 0) {
                Log.e("com.lorlemex.data", "Failed to insert row");
            }
            return rowId;
        }

        @Override
        public void close() {
            impl.close();
        }

    }

    private DatabaseHelper helper;

    public CipheredMintStandardDB(Context context, String dbName, final int version) {
        super(context, dbName);
        // Native SQLCipher libraries must be loaded before the helper opens any database.
        SQLiteDatabase.loadLibs(context);
        helper = new DatabaseHelper(
                context,
                dbName, version);
    }

    @Override
    public void open() {
        Log.d(CipheredMintStandardDB.class.getSimpleName(), "opening database");
        // getWritableDatabase runs onCreate or onUpgrade when needed before returning, so tables
        // exist once open() completes.
        sqliteDb = helper.getWritableDatabase(DBKeyManager.INSTANCE.getKey(context));
    }

    @Override
    protected void close() {
        Log.d(CipheredMintStandardDB.class.getSimpleName(), "closing database");
        // Closing the helper, then the stored handle, and nulling it makes isOpen false and turns
        // the data methods into no-ops until open() is called again.
        helper.close();
        if (sqliteDb != null) {
            sqliteDb.close();
            sqliteDb = null;
        }
    }

    @Override
    public boolean isOpen() {
        return sqliteDb != null && sqliteDb.isOpen();
    }

    @Override
    public void beginTransaction() {
        if (sqliteDb != null) {
            // Skipped silently when sqliteDb is null, so a transaction begun before open() is
            // never started.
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
            // Returns -1 when no database is open, the same value SQLiteDatabase.insert gives on
            // failure.
            return sqliteDb.insert(table, nullColumnHack, values);
        } else {
            return -1;
        }
    }

    @Override
    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        if (sqliteDb != null) {
            checkAndOpenDBConnection();
            return sqliteDb.update(table, values, whereClause, whereArgs);
        } else {
            return 0;
        }
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        if (sqliteDb != null) {
            checkAndOpenDBConnection();
            return sqliteDb.delete(table, whereClause, whereArgs);
        } else {
            return 0;
        }
    }

    @Override
    public MintCursor rawQuery(String sql, String[] selectionArgs) {
        if (sqliteDb != null) {
            checkAndOpenDBConnection();
            Cursor rawCursor = sqliteDb.rawQuery(sql, selectionArgs);
            return new MintCursor(context, rawCursor, null);
        } else {
            return null;
        }
    }

    public MintCursor query(boolean distinct, String table, String[] columns, String selection,
                            String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        if (sqliteDb != null) {
            checkAndOpenDBConnection();
            Cursor rawCursor = null;
            try {
                // rawCursor is still null in a handler unless the query succeeded and wrapping it
                // in MintCursor threw, which is the case the close calls cover.
                rawCursor = sqliteDb.query(distinct, table, columns, selection,
                        selectionArgs, groupBy, having, orderBy,
                        limit);
                return new MintCursor(context, rawCursor, null);
            } catch (SQLiteException e) {
                if (rawCursor != null) {
                    rawCursor.close();
                }

                logExceptionMessage(e);

                // Query errors are reported as an event and turned into a null result instead of
                // propagating.
                return null;
            } catch (IllegalStateException e) {
                if (rawCursor != null) {
                    rawCursor.close();
                }

                logExceptionMessage(e);

                return null;
            }
        } else {
            return null;
        }
    }

    private void logExceptionMessage(Exception e) {
        if (e != null && e.getMessage() != null) {
            Reporter.getInstance(context).reportEvent(
                    new Event("CryptoMigrationCipherQueryException")
                            .addProp("errorMessage", e.getMessage())
            );
        }
    }

    @Override
    public void execSQL(String sql) {
        if (sqliteDb != null) {
            checkAndOpenDBConnection();
            sqliteDb.execSQL(sql);
        }
    }

    @Override
    protected MintDB.Statement compileStatement(String sql, String table, String[] columns) {
        if (sqliteDb != null) {
            checkAndOpenDBConnection();
            // buildStatement, inherited from MintDB, turns sql, table and columns into the final
            // SQL text.
            String finalSql = buildStatement(sql, table, columns);
            SQLiteStatement statement = sqliteDb.compileStatement(finalSql);
            return new StatementImpl(statement);
        } else {
            return null;
        }
    }

    private void checkAndOpenDBConnection() {
        // Reached only after the caller found sqliteDb non-null, so in practice this reopens a
        // closed handle; nothing is opened without a context.
        if (context != null && (sqliteDb == null || !sqliteDb.isOpen())) {
            open();
        }
    }

}
