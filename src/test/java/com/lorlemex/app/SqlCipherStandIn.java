// Stands in for SQLCipher's native engine (libsqlcipher, which exists only for devices): Robolectric
// shadows of the net.sqlcipher.database members that the app's database code reaches, each doing its
// work on the framework's android.database.sqlite, which Robolectric runs on the host. A database opens
// the file at its path as a plain SQLite file (the key is not applied: the file is the host's, nothing
// leaves the test), statements and cursors are the framework's, and the framework's SQL errors reach
// the caller as SQLCipher's SQLiteException. The rest of SQLCipher's Java (SQLiteOpenHelper, versions,
// query building, locking) runs as it is. Registered by MintTestRunner.
package com.lorlemex.app;

import android.content.ContentValues;
import android.database.CursorWrapper;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteDatabaseHook;
import net.sqlcipher.database.SQLiteException;
import net.sqlcipher.database.SQLiteProgram;
import net.sqlcipher.database.SQLiteStatement;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

/**
 * Holds the shadows only and is never instantiated; MintTestRunner appends SHADOWS to
 * Robolectric's extra shadows.
 */
public final class SqlCipherStandIn {

    /**
     * Program and Statement are both listed: Statement extends Program, so a SQLiteStatement gets
     * the binding and closing methods from Program's shadow and its execution methods from its
     * own.
     */
    static final Class<?>[] SHADOWS = {Database.class, Program.class, Statement.class};

    private SqlCipherStandIn() {
    }

    /**
     * Only the message is kept: the new exception does not carry the framework exception as its
     * cause.
     */
    private static SQLiteException cipherError(android.database.SQLException e) {
        return new SQLiteException(e.getMessage());
    }

    /** A framework cursor as SQLCipher's Cursor. */
    private static final class HostCursor extends CursorWrapper implements Cursor {
        HostCursor(android.database.Cursor cursor) {
            super(cursor);
        }
    }

    /**
     * `real` is the SQLCipher object this shadow stands behind, and `db` is the host database.
     * `db` is null until an open succeeds, and the transaction, SQL and query methods call it
     * without a null check.
     */
    @Implements(value = SQLiteDatabase.class, isInAndroidSdk = false)
    public static class Database {
        @RealObject private SQLiteDatabase real;
        private android.database.sqlite.SQLiteDatabase db;

        /**
         * Both password overloads ignore the password and the hook, and open the file the same
         * way.
         */
        @Implementation
        protected void openDatabaseInternal(char[] password, SQLiteDatabaseHook hook) {
            open();
        }

        @Implementation
        protected void openDatabaseInternal(byte[] password, SQLiteDatabaseHook hook) {
            open();
        }

        private void open() {
            // SQLCipher's open flags are passed on unchanged, so the framework reads them with its
            // own meaning; for example, they decide whether a missing file is created.
            int flags = ReflectionHelpers.getField(real, "mFlags");
            try {
                db = android.database.sqlite.SQLiteDatabase.openDatabase(real.getPath(), null, flags);
            } catch (android.database.SQLException e) {
                throw cipherError(e);
            }
        }

        @Implementation
        protected boolean isOpen() {
            // Reports false both before an open and after close.
            return db != null && db.isOpen();
        }

        @Implementation
        protected void close() {
            // A database that was never opened has nothing to close. `db` is kept after closing,
            // so isOpen then reads the framework's closed state.
            if (db != null) db.close();
        }

        @Implementation
        protected void beginTransaction() {
            // The transaction calls are forwarded without conversion, so framework exceptions from
            // them reach the caller as they are.
            db.beginTransaction();
        }

        @Implementation
        protected void setTransactionSuccessful() {
            db.setTransactionSuccessful();
        }

        @Implementation
        protected void endTransaction() {
            db.endTransaction();
        }

        @Implementation
        protected void execSQL(String sql) {
            try {
                db.execSQL(sql);
            } catch (android.database.SQLException e) {
                throw cipherError(e);
            }
        }

        @Implementation
        protected void execSQL(String sql, Object[] args) {
            try {
                db.execSQL(sql, args);
            } catch (android.database.SQLException e) {
                throw cipherError(e);
            }
        }

        /**
         * The cursor factory and the edit table are not used. Every query returns a HostCursor
         * over the framework's rawQuery result.
         */
        @Implementation
        protected Cursor rawQueryWithFactory(SQLiteDatabase.CursorFactory factory, String sql, String[] args,
                String editTable) {
            try {
                return new HostCursor(db.rawQuery(sql, args));
            } catch (android.database.SQLException e) {
                throw cipherError(e);
            }
        }

        /**
         * The conflict value is passed to the framework as it is, and so is the returned row id or
         * -1.
         */
        @Implementation
        protected long insertWithOnConflict(String table, String nullColumnHack, ContentValues values, int conflict) {
            try {
                return db.insertWithOnConflict(table, nullColumnHack, values, conflict);
            } catch (android.database.SQLException e) {
                throw cipherError(e);
            }
        }

        @Implementation
        protected int updateWithOnConflict(String table, ContentValues values, String where, String[] args,
                int conflict) {
            try {
                return db.updateWithOnConflict(table, values, where, args, conflict);
            } catch (android.database.SQLException e) {
                throw cipherError(e);
            }
        }

        @Implementation
        protected int delete(String table, String where, String[] args) {
            try {
                return db.delete(table, where, args);
            } catch (android.database.SQLException e) {
                throw cipherError(e);
            }
        }
    }

    @Implements(value = SQLiteProgram.class, isInAndroidSdk = false)
    public static class Program {
        android.database.sqlite.SQLiteStatement statement;

        /**
         * Replaces SQLiteProgram's constructor. The statement is compiled on the database's host
         * connection, so that database must already be open, or `host.db` is null.
         */
        @Implementation
        protected void __constructor__(SQLiteDatabase database, String sql) {
            Database host = Shadow.extract(database);
            try {
                statement = host.db.compileStatement(sql);
            } catch (android.database.SQLException e) {
                throw cipherError(e);
            }
        }

        /**
         * Indexes are passed straight to the framework, where binding starts at 1.
         */
        @Implementation
        protected void bindNull(int index) {
            statement.bindNull(index);
        }

        @Implementation
        protected void bindLong(int index, long value) {
            statement.bindLong(index, value);
        }

        @Implementation
        protected void bindDouble(int index, double value) {
            statement.bindDouble(index, value);
        }

        @Implementation
        protected void bindString(int index, String value) {
            statement.bindString(index, value);
        }

        @Implementation
        protected void clearBindings() {
            statement.clearBindings();
        }

        @Implementation
        protected void close() {
            statement.close();
        }
    }

    @Implements(value = SQLiteStatement.class, isInAndroidSdk = false)
    public static class Statement extends Program {

        @Implementation
        protected void execute() {
            try {
                statement.execute();
            } catch (android.database.SQLException e) {
                throw cipherError(e);
            }
        }

        @Implementation
        protected long executeInsert() {
            try {
                return statement.executeInsert();
            } catch (android.database.SQLException e) {
                throw cipherError(e);
            }
        }

        /**
         * Returns the first column of the first row. When there are no rows the framework throws
         * SQLiteDoneException, which is a SQLException, so the caller gets SQLCipher's
         * SQLiteException.
         */
        @Implementation
        protected long simpleQueryForLong() {
            try {
                return statement.simpleQueryForLong();
            } catch (android.database.SQLException e) {
                throw cipherError(e);
            }
        }
    }
}
