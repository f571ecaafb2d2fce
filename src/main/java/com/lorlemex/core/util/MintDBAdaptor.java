/*
 * Opens one encrypted SQLCipher database per process and creates its tables from asset scripts.
 * getInstance builds the adaptor on first use and calls open, which first deletes any database
 * named mint.db and then asks DatabaseHelper for a writable database. The helper loads the native
 * libraries, opens the encrypted file with a key, and runs the create script on first creation.
 * When the version changes it runs the delete script and then the create script instead. close
 * releases the helper and clears the cached instance, so the next getInstance opens everything
 * again.
 */
package com.lorlemex.core.util;

import android.content.Context;
import android.util.Log;

import com.lorlemex.data.db.DBKeyManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import net.sqlcipher.SQLException;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

// Database access object used for initialization of database tables; This
// class is a synchronized singleton within each process
public class MintDBAdaptor {
  /**
   * Asset names for the scripts that execFile reads; it runs each line as one statement, so no
   * statement may span lines.
   */
  public static final String SQL_CREATE_TABLES = "db-init.sql";
  public static final String SQL_DELETE_TABLES = "db-delete.sql";

  private static final String TAG = "MintDBAdaptor";
  private static final String DATABASE_NAME_ENCRYPTED = "encrypted.mint.db";
  private static final String DATABASE_NAME_OLD = "mint.db";
  /**
   * Raising this number makes onUpgrade drop and recreate every table, which discards stored rows
   * instead of migrating them.
   */
  private static final int DATABASE_VERSION = 13;

  private static MintDBAdaptor _instance;

  private DatabaseHelper mDbHelper;
  private SQLiteDatabase mDb;

  private class DatabaseHelper extends SQLiteOpenHelper {
  Context context = null;

    private DatabaseHelper(Context context) {
      super(context, DATABASE_NAME_ENCRYPTED, null, DATABASE_VERSION);
      this.context = context;
    }

    public SQLiteDatabase getWritableDatabase()
    {
      // The SQLCipher native libraries must be loaded before any database call, so loading happens
      // here, ahead of the keyed open that open() relies on.
      SQLiteDatabase.loadLibs(context);
      return getWritableDatabase(DBKeyManager.INSTANCE.getKey(context));
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
      Log.i(TAG, "Initializing new DB");
      execFile(db, SQL_CREATE_TABLES);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      Log.i(TAG, "Need upgrade: deleting DB");
      // The delete script runs before the create script, so the schema is rebuilt from scratch and
      // then the update times are reset.
      execFile(db, SQL_DELETE_TABLES);
      execFile(db, SQL_CREATE_TABLES);
      MintUtils.resetUpdateTimes();
    }

    // Runs each line of the given asset file as an SQL statement
    private void execFile(SQLiteDatabase db, String fileName) {
      BufferedReader reader = null;
      try {
        InputStream is = context.getAssets().open(fileName);
        InputStreamReader isr = new InputStreamReader(is);
        reader = new BufferedReader(isr);

        String line = "";
        // An IOException while reading stops the script and is only logged, so later lines are
        // skipped. An SQL error from execSQL is not caught here and propagates to the caller.
        while ((line = reader.readLine()) != null)
          db.execSQL(line);
      } catch (IOException e) {
        Log.e(TAG, e.getMessage());
      } finally {
        if (reader != null) {
          try {
            reader.close();
          } catch (IOException e) {
            Log.e(TAG, e.getMessage());
          }
        }
      }
    }
  }

  public SQLiteDatabase getMDb()
  {
    return mDb;
  }

  public static synchronized MintDBAdaptor getInstance(Context context) {
    if (_instance == null) {
      _instance = new MintDBAdaptor();
      // Runs inside the synchronized method, so only one thread can create and open the shared
      // instance.
      _instance.open(context);
    }
    return _instance;
  }

  public static synchronized SQLiteDatabase getDatabase(Context context) {
    return getInstance(context).getMDb();
  }

  /**
   * Constructing directly bypasses the shared instance; getMDb returns null until open has been
   * called.
   */
  public MintDBAdaptor() {

  }

  // Opens or creates a writable database
  public MintDBAdaptor open(Context context) throws SQLException {
    // whenever db is accessed, check if there is an unencrypted db and delete it
    for (String s: context.databaseList()) {
      // Only the exact legacy name is matched; the encrypted file has a different name and is left
      // alone.
      if (s.equals(DATABASE_NAME_OLD)) {
        // drop it
        context.deleteDatabase(DATABASE_NAME_OLD);
      }
    }

    mDbHelper = new DatabaseHelper(context);
    mDb = mDbHelper.getWritableDatabase();

    return this;
  }

  // Closes a previously opened database
  public void close() {
    mDbHelper.close();
    // Clearing the static field makes the next getInstance create and open a fresh adaptor.
    _instance = null;
  }
}
