package com.lorlemex.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * The Database adaptor. Creates and upgrades the database.
 */
public class MintDBAdaptor {

	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade, which runs one asset per step. For
	 * example, a stored version of 3 and a value of 5 run migration4.sql and then migration5.sql.
	 * Each bump therefore needs a matching asset.
	 */
	private static final int    DATABASE_VERSION      = 5;
    private static final String DATABASE_NAME         = "mint.db";
    private static final String MIGRATION_PREFIX      = "migration";
    private static final String SQL_FILE_EXTENSION    = ".sql";
    private static final String TAG                   = "MintDBAdaptor";

    private        SQLiteDatabase mDb;
    private        DatabaseHelper mDbHelper;
    private static MintDBAdaptor  _instance;


    public SQLiteDatabase getMDb() {
        return mDb;
    }

    /**
     * Gets the singleton instance of this class
     *
     * @param context Context
     * @return MintDBAdaptor
     */
    public static synchronized MintDBAdaptor getInstance(Context context) {
        // The instance is built once per process, on first use, under the class lock. It keeps the
        // application context, not the caller's.
        if (_instance == null) {
            _instance = new MintDBAdaptor();
            _instance.open(context.getApplicationContext());
        }
        return _instance;
    }

    /**
     * Get the database
     *
     * @param context Context
     *
     * @return SQLiteDatabase
     */
    public static synchronized SQLiteDatabase getDatabase(Context context) {
        return getInstance(context).getMDb();
    }

    /**
     * Open the connection to the DB (and create it if it doesn't exist)
     *
     * @param ctx Context
     *
     * @return MintDBAdaptor
     *
     * @throws SQLException if the database could be neither opened or created
     */
    public MintDBAdaptor open(Context ctx) throws SQLException {
        mDbHelper = new DatabaseHelper(ctx.getApplicationContext());
        // getWritableDatabase creates or upgrades the file here. So onCreate or onUpgrade runs on
        // the thread that first calls getInstance.
        mDb = mDbHelper.getWritableDatabase();
        return this;
    }

    /**
     * Close the connection to the DB
     */
    public void close() {
        mDbHelper.close();
        // Clearing the singleton makes the next getInstance build and open a new helper.
        if(_instance != null) {
            _instance = null;
        }
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {

        Context _context = null;

        private DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            _context = context;
        }

        /**
         * Sets up the database by reading a sql file for creating tables
         */
        public void onCreate(SQLiteDatabase db) {
            Log.i(TAG, "Initializing new DB");
            BufferedReader reader = null;
            try {
                // Each line of the asset is passed to execSQL as one statement. So every statement
                // in db-init.sql must fit on a single line.
                InputStream in = _context.getAssets().open("db-init.sql");
                InputStreamReader isr = new InputStreamReader(in);
                reader = new BufferedReader(isr);
                String line;
                while ((line = reader.readLine()) != null) {
                    db.execSQL(line);
                }
                _context = null;
            } catch (IOException e) {
                Log.e(TAG, e.getMessage());
                throw new RuntimeException(e);
            } finally {
                closeReader(reader);
            }
        }

        private static void closeReader(BufferedReader reader) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.w(TAG, "Could not close asset reader", e);
                }
            }
        }

        /**
         * Migrate to a new version of the database
         *
         */
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i(TAG, "Upgrading database from version "
                    + oldVersion
                    + " to "
                    + newVersion
            );
            // start at the next version after the existing and continue 1 by 1
            // up to the latest version
            for (int i = oldVersion + 1; i <= newVersion; i++) {
                BufferedReader reader = null;
                try {
                    String fileName = MIGRATION_PREFIX + i + SQL_FILE_EXTENSION;
                    Log.i(TAG, "running " + fileName);
                    InputStream in = _context.getAssets().open(fileName);
                    InputStreamReader isr = new InputStreamReader(in);
                    reader = new BufferedReader(isr);
                    String line;
                    // As in onCreate, a statement must not span lines.
                    while ((line = reader.readLine()) != null) {
                        db.execSQL(line);
                    }
                } catch (IOException e) {
                    Log.e(TAG, e.getMessage());
                    throw new RuntimeException(e);
                } finally {
                    closeReader(reader);
                }
            }
        }
    }
}
