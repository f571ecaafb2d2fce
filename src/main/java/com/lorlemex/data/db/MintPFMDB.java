/*
 * Lazily builds one process-wide MintDB and hands it out through getInstance(), which runs init()
 * under the class lock on first use or after closeDatabase() has cleared it. init() picks the
 * store in one of three ways. When the migration is already recorded as successful, it opens the
 * ciphered database. When the manager reports eligibility, it makes a fresh migration attempt.
 * Otherwise, or when that attempt fails, it uses a MintStandardDB on encrypted.mint.db with
 * per-column encryption. It then registers every schema and join, opens the database and listens
 * for the decryption-error broadcast. migrateToCipherDB() reports its outcome only through the
 * shared static instance field, which it sets either to a ciphered db or to null.
 */
package com.lorlemex.data.db;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.intuit.service.Log;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.DataUtils;
import com.lorlemex.data.util.encryption.CryptoMigrationHelper;
import com.lorlemex.data.util.encryption.CryptoMigrationManager;
import com.lorlemex.shared.appshell.ext.PerformanceLogger;

import kotlinx.coroutines.Dispatchers;

import org.jetbrains.annotations.NotNull;

/**
 * Self-managed instances of MintDB
 */
public class MintPFMDB {
    /**
     * Given to SQLiteOpenHelper as the schema version; raising it makes MintStandardDB.onUpgrade
     * drop and recreate every registered table on the next open, so stored rows are lost.
     */
    protected static final int DATABASE_VERSION = 54;

    /**
     * Deleted by migrateToCipherDB() once the ciphered database has been created.
     */
    protected static final String ENCRYPTED_DATABASE_NAME = "encrypted.mint.db";
    /** Instances of MintDB */
    private static volatile MintDB instance = null;
    /** The instance handed out by getInstance(), set only after init() has completed */
    private static volatile MintDB initializedInstance = null;
    /** Closes the db on a "MintDecryptionError" local broadcast; registered once per broadcast manager */
    private static final BroadcastReceiver decryptionErrorReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context aContext, Intent intent) {
            // Clears both static fields, so the next getInstance() call builds a fresh database
            // through init().
            closeDatabase(aContext);
        }
    };
    protected static final int CIPHERED_DATABASE_VERSION = 3;

    /**
     * Uses the ciphered db once migrated (or migrates when eligible),
     * otherwise falls back to the standard encrypted.mint.db
     *
     * @return the initialized db
     */
    private static MintDB init() {
        Log.d(MintPFMDB.class.getSimpleName(), "initializing database");
        // Make sure we don't have a dangling instance
        if (instance != null) {
            Log.d(MintPFMDB.class.getSimpleName(), "removing previous instance");
            // A leftover instance from an earlier init() is closed, but only if it is still open,
            // before a new store is chosen.
            if (instance.isOpen()) {
                instance.close();
            }
        }
        CryptoMigrationManager instanceCryptoMigrationManager = CryptoMigrationManager.Companion.getInstance(App.getInstance());
        // If already migrated, the ciphered db is opened directly. If eligible,
        // migrateToCipherDB() leaves instance set on success or null on failure. Otherwise nothing
        // is created here, and the null check below supplies the standard database.
        if (CryptoMigrationHelper.Companion.isMigrationSuccess(App.getInstance(), "ciphered.mint.db")) {
            CryptoMigrationHelper.Companion.sendLogEvent(App.getInstance(), "CryptoMigrationIsMigrated", "ciphered.mint.db", null);
            instance = createCipherDBInstance();
        } else if (instanceCryptoMigrationManager.isEligible()) {
            migrateToCipherDB(App.getInstance());
        } else {
            CryptoMigrationHelper.Companion.sendLogEvent(App.getInstance(), "CryptoMigrationIsNotEligible", "ciphered.mint.db", null);
        }
        // Create instance if it's not already created
        if (instance == null) {
            CryptoMigrationHelper.Companion.sendLogEvent(App.getInstance(), "CryptoMigrationNotMigratedToCipheredDB", "ciphered.mint.db", null);
            // The true flag makes MintStandardDB encrypt the String values of each schema's
            // encrypted columns on write.
            instance = new MintStandardDB(App.getInstance(), ENCRYPTED_DATABASE_NAME, DATABASE_VERSION, true);
        }

        // Every schema must be registered before open(), because opening may run onCreate or
        // onUpgrade, which call createTables() while getWritableDatabase() is still running.
        Log.d(MintPFMDB.class.getSimpleName(), "adding table definitions");
        // add existing tables
        instance.addTable(AccountSchema.getInstance());
        instance.addTable(AdviceSchema.getInstance());
        instance.addTable(AlertSchema.getInstance());
        instance.addTable(BudgetOverallSchema.getInstance());
        instance.addTable(BudgetCatSchema.getInstance());
        instance.addTable(CategorySchema.getInstance());
        instance.addTable(CreditSectionSchema.getInstance());
        instance.addTable(CreditReportSchema.getInstance());
        instance.addTable(FiLoginSchema.getInstance());
        instance.addTable(OfflineActionSchema.getInstance());
        instance.addTable(TagSchema.getInstance());
        instance.addTable(TxnSchema.getInstance());
        instance.addTable(TxnTagSchema.getInstance());
        instance.addTable(BillReminderSchema.getInstance());
        instance.addTable(MlbSchema.getInstance());
        instance.addTable(InsightSchema.getInstance());

        // add joins
        instance.addTable(AccountFiJoin.getInstance());
        // Joins return null creation commands, so registering them creates no table; their
        // getName() is join text that stands in for a table name.
        instance.addTable(TagJoin.getInstance());
        instance.addTable(TxnCatJoin.getInstance());
        instance.addTable(CreditJoin.getInstance());

        Log.d(MintPFMDB.class.getSimpleName(), "opening database");

        instance.open();
        // Runs only after open() succeeded; if open() throws, getInstance() never assigns
        // initializedInstance, so the next call tries init() again.
        MintDB.cleanOldDB(App.getInstance());

        Log.d(MintPFMDB.class.getSimpleName(), "database initialized");

        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(App.getInstance());
        // Unregistering first keeps the receiver from being registered twice when init() runs
        // again after closeDatabase().
        broadcastManager.unregisterReceiver(decryptionErrorReceiver);
        broadcastManager.registerReceiver(decryptionErrorReceiver, new IntentFilter("MintDecryptionError"));
        return instance;
    }

    /**
     * Creates the ciphered database, deletes encrypted.mint.db, records success and asks for a
     * data refresh; no rows are copied from the old file here. Any exception closes and nulls
     * instance and records a failure plus a retry count. An aborted flag skips the attempt
     * entirely.
     */
    private static void migrateToCipherDB(Context context) {

        String dbPerformanceEventName = CryptoMigrationHelper.Companion.getMigrationEntityEventName("ciphered.mint.db");
        CryptoMigrationHelper.Companion.sendLogEvent(context, "CryptoMigrationIsInit", "ciphered.mint.db", null);
        if (!CryptoMigrationHelper.Companion.isMigrationAborted(context, "ciphered.mint.db")) {
            long startTime = System.currentTimeMillis();
            PerformanceLogger.INSTANCE.start(context, dbPerformanceEventName);
            try {
                instance = createCipherDBInstance();
                // Rechecked because success may have been recorded since init() tested it; in that
                // case nothing is deleted and the state is only logged.
                if (!CryptoMigrationHelper.Companion.isMigrationSuccess(context, "ciphered.mint.db")) {
                    // force the migration of the db from standard to cipher db
                    // delete old data
                    App.getInstance().deleteDatabase(ENCRYPTED_DATABASE_NAME);
                    CryptoMigrationHelper.Companion.sendLogEvent(context, "CryptoMigrationDeleteOlderData", "ciphered.mint.db", null);
                    CryptoMigrationHelper.Companion.setMigrationSuccess(context, "ciphered.mint.db", Dispatchers.getIO());
                    DataUtils.initiateRefresh();
                    // migration completed
                    CryptoMigrationHelper.Companion.sendLogEvent(context, "CryptoMigrationMigrateStateSuccess", "ciphered.mint.db", null);
                } else {
                    CryptoMigrationHelper.Companion.sendLogEvent(context, "CryptoMigrationIsMigrated", "ciphered.mint.db", null);
                }
            } catch (Exception e) {
                // Nulling instance lets init() fall back to the standard database in the same
                // call.
                if (instance != null) {
                    instance.closeDatabase(context);
                }
                instance = null;
                CryptoMigrationHelper.Companion.setMigrationFailed(context, "ciphered.mint.db", Dispatchers.getIO());
                CryptoMigrationHelper.Companion.updateRetryCount(context, "ciphered.mint.db", Dispatchers.getIO());
                CryptoMigrationHelper.Companion.sendLogEvent(context, "CryptoMigrationMigrateStateFailed", "ciphered.mint.db", e.getMessage());
            }
            // Reached after both success and a caught failure, so every attempt is timed in
            // wall-clock milliseconds.
            PerformanceLogger.INSTANCE.end(context, dbPerformanceEventName);
            long endTime = System.currentTimeMillis();
            CryptoMigrationHelper.Companion.sendConsoleLogs(context, "CryptoMigrationDuration", "ciphered.mint.db", endTime - startTime, "");
        } else {
            CryptoMigrationHelper.Companion.sendLogEvent(context, "CryptoMigrationMigrateStateAborted", "ciphered.mint.db", "");
        }
    }

    @NotNull
    private static CipheredMintStandardDB createCipherDBInstance() {
        return new CipheredMintStandardDB(App.getInstance(), "ciphered.mint.db", CIPHERED_DATABASE_VERSION);
    }

    /**
     * Also called by the decryption-error receiver; resets both fields so the next getInstance()
     * runs init() again, and does nothing when instance is already null.
     */
    public static void closeDatabase(Context context) {
        if (instance != null) {
            instance.closeDatabase(context);
            instance = null;
            initializedInstance = null;
        }
    }

    /**
     * Double-checked locking on the volatile field. The local ref saves a second volatile read,
     * and init() runs only under the class lock while no initialized instance exists.
     */
    public static MintDB getInstance() {
        // initialize db when it's actually used
        MintDB ref = initializedInstance;
        if (ref == null) {
            synchronized (MintPFMDB.class) {
                // Re-read under the lock, since another thread may have completed init() while
                // this one waited.
                ref = initializedInstance;
                if (ref == null) {
                    ref = initializedInstance = init();
                }
            }
        }
        return ref;
    }
}
