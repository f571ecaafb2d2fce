/*
 * Caches settings in a static map of typed values, backed by a SharedPreferences file that holds
 * each value as text. Most setters update the map under LOCK and then persist through putString;
 * most getters read only the map, and some read or fall back to the file. Until
 * CryptoMigrationHelper reports success, the file is the legacy one, with keys and values passed
 * through Encryptor; after that, an encrypted file from EncryptedSharedPreferenceFactory is used
 * with plain keys. initialize must run first: it sets the context, migrates the legacy file to
 * version 1, fills the map and starts the move to the encrypted file.
 */
package com.lorlemex.data.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.intuit.service.Log;
import com.intuit.service.preferences.UserPreferences;
import com.lorlemex.data.util.encryption.CryptoMigrationHelper;
import com.lorlemex.data.util.encryption.EncryptedSharedPreferenceException;
import com.lorlemex.data.util.encryption.EncryptedSharedPreferenceFactory;
import com.lorlemex.data.util.encryption.EncryptedSharedPreferenceMigrationHelper;
import com.nordeLio.ApplicationContext;

import java.net.HttpCookie;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.BadPaddingException;

import kotlinx.coroutines.Dispatchers;

import org.json.JSONObject;

/**
 * Every member is static, so the cache, context and lock are shared across the whole process.
 * Nothing here works until initialize or initializeForTest has set context and preferences.
 */
@SuppressWarnings("WeakerAccess")
@Deprecated
public class MintSharedPreferences {

    /**
     * Key of the schema version in the legacy file. setMSPVersion writes it as plain text straight
     * through the editor, bypassing Encryptor and the encrypted file, so it can be read before any
     * migration has run.
     */
    public static final String MSPV = "_mspv";
    /**
     * Names a separate preferences file and also the single boolean key inside it.
     * setDecryptionError writes it, and isDecryptionError reads it and then clears it.
     */
    public static final String DECRYPTION = "decryption";

    /**
     * Mutable global switch. While it is true, getCoachBalanceBarShown returns false whatever is
     * stored, and the stored value is left unchanged.
     */
    public static boolean DEBUG_COACHES = false;

    /**
     * The typed cache. It is null until getPreferences builds a synchronized HashMap, and
     * forceGetPreferences nulls it to force a rebuild. Values are Boolean, Integer, Long, String,
     * Date, HttpCookie, IncrementalStatus or a HashMap, and getters cast them to the type that
     * populatePrefsCache put there.
     */
    private static Map<String, Object> preferences;

    /**
     * Set once by initialize, or replaced by initializeForTest. A non-null value makes later
     * initialize calls return at once, and every file access resolves its file through it.
     */
    private static Context context;
    /**
     * Single monitor for both the cache and file access. Methods often nest it, such as
     * getEpMintServer calling getString, which works because Java monitors are reentrant.
     */
    private static final Object LOCK = new Object();

    /**
     * Installs the given context and map directly, skipping migration and population, so getters
     * see exactly what the test put in the map. A getter that casts throws ClassCastException if
     * the test stored a value of another type.
     */
    public static void initializeForTest(Context con, Map<String, Object> mapper) {
        context = con;
        preferences = mapper;
    }

    /**
     * Runs the full start-up sequence once per process. The order matters because
     * populatePrefsCache reads keys in the version-1 layout that checkAndMigrateIfNeeded produces.
     */
    public static void initialize(Context con) {
        synchronized (LOCK) {
            // Only the first caller does the work. Later callers, even with another Context, keep
            // the original one.
            if (context == null) {
                context = con;
                checkAndMigrateIfNeeded(con);
                // Fills the cache from whichever file isMigrated selects at this moment.
                getPreferences();
                // Starts the move from the legacy file to the encrypted one, handing it the IO
                // dispatcher. getSharedPreferences switches files as soon as isMigrated reports
                // success, but the cache is not rebuilt here.
                EncryptedSharedPreferenceMigrationHelper.Companion.checkAndMigrateToEncryptedSharedPreference(
                        con,
                        "com.lorlemex.sharedpreferences",
                        "com.lorlemex.encryptedSharedPreferences",
                        Dispatchers.getIO()
                );
            }
        }
    }

    /**
     * Consulted on every read, write and removal, so the switch from the legacy file to the
     * encrypted file takes effect on the next call without reinitializing.
     */
    private static boolean isMigrated() {
        return CryptoMigrationHelper.Companion.isMigrationSuccess(context,
                "com.lorlemex.encryptedSharedPreferences");
    }

    /**
     * Reads each known key through getString and converts the text to its typed form. Absent keys
     * become false, 0, 0L or null according to type. A present but non-numeric count or time makes
     * parseInt or parseLong throw, which leaves this method part way through and reaches the catch
     * in getPreferences. Keys written only by setters, such as _cs or bottom_nav_hidden, are not
     * loaded, so their getters read the default until set again.
     */
    private static void populatePrefsCache() {
        // The stored text is milliseconds since the epoch: "1000" gives a Date one second after
        // it. An absent key gives getLong 0, so the cached Date is the epoch itself rather than
        // null.
        preferences.put("_lud", new Date(getLong(getString("_lud"))));
        preferences.put("_curver", getString("_curver"));
        preferences.put("_wae", getBoolean(getString("_wae")));
        preferences.put("_pce", getBoolean(getString("_pce")));
        preferences.put("_fpe", getBoolean(getString("_fpe")));
        preferences.put("_pcd", getString("_pcd"));
        preferences.put("_rvu", getBoolean(getString("_rvu")));
        preferences.put("_iuv", getString("_iuv"));
        preferences.put("_uid", getLong(getString("_uid")));
        preferences.put("_tkn", getString("_tkn"));
        preferences.put("_guid", getString("_guid"));
        preferences.put("_mtd", getString("_mtd"));
        preferences.put("_mtacc", getLong(getString("_mtacc")));
        preferences.put("_bbal", getBoolean(getString("_bbal")));
        // Parsed into a HashMap from account id to flag. Absent or malformed text yields an empty
        // or partly filled map, never null.
        preferences.put("_tla", getTransactionListAvailableDefault(getString("_tla")));
        preferences.put("_lut", getLong(getString("_lut")));
        // Rebuilt from the stored JSON using name and value only; null when absent.
        preferences.put("_httpcookie", getHttpPodCookie(getString("_httpcookie")));
        // Null when absent or unparseable; getIncrementalStatus substitutes a fresh object for
        // null.
        preferences.put("_ins", getIncrementalStatus(getString("_ins")));
        preferences.put("_prev", getBoolean(getString("_prev")));
        preferences.put("_catinit", getInteger(getString("_catinit")));
        preferences.put("_qdt_sync", getString("_qdt_sync"));
        preferences.put("_categorylut", getLong(getString("_categorylut")));
        preferences.put("_ar", getBoolean(getString("_ar")));
        preferences.put("_usrname", getString("_usrname"));
        preferences.put("_usermigratedtoiam", getBoolean(getString("_usermigratedtoiam")));
        preferences.put("_versionnumber", getString("_versionnumber"));
        preferences.put("_oauthtoken", getString("_oauthtoken"));
        preferences.put("_oauthmigrationseen", getBoolean(getString("_oauthmigrationseen")));
        preferences.put("_oauthmigrationscreenthresholdcount", getInteger(getString("_oauthmigrationscreenthresholdcount")));
        preferences.put("_oauthoverviewseencount", getLong(getString("_oauthoverviewseencount")));
        preferences.put("_oauthlatercount", getInteger(getString("_oauthlatercount")));
        preferences.put("_creditmonitorsupported", getBoolean(getString("_creditmonitorsupported")));
        preferences.put("_creditmonitorsignup", getBoolean(getString("_creditmonitorsignup")));
        preferences.put("_creditmonitorinvited", getBoolean(getString("_creditmonitorinvited")));
        preferences.put("_creditscoreftuentered", getBoolean(getString("_creditscoreftuentered")));
        preferences.put("_willrefresh", getBoolean(getString("_willrefresh")));
        preferences.put("status_msg", getString("status_msg"));
        preferences.put("_creditmonitorstatus", getString("_creditmonitorstatus"));
        preferences.put("_environment", getString("_environment"));
        preferences.put("_clienttype", getString("_clienttype"));
        preferences.put("_userlocation", getString("_userlocation"));
        preferences.put("_userstate", getString("_userstate"));
        preferences.put("_usercity", getString("_usercity"));
        preferences.put("_userzipcode", getString("_userzipcode"));
        preferences.put("_cmregid", getString("_cmregid"));
        preferences.put("_cmreportid", getString("_cmreportid"));
        preferences.put("_oauthgoogledoc", getBoolean(getString("_oauthgoogledoc")));
        preferences.put("_oauthperct", getInteger(getString("_oauthperct")));
        preferences.put("_feedenabled", getBoolean(getString("_feedenabled")));
        preferences.put("_billpayenabled", getBoolean(getString("_billpayenabled")));
        preferences.put("_profilename", getString("_profilename"));
        preferences.put("_overviewseencount", getInteger(getString("_overviewseencount")));
        preferences.put("_feedbackcardshowncount", getInteger(getString("_feedbackcardshowncount")));
        preferences.put("_googletrackingboolean", getBoolean(getString("_googletrackingboolean")));
        preferences.put("_credituseridentified", getBoolean(getString("_credituseridentified")));
        preferences.put("_registeredpng", getBoolean(getString("_registeredpng")));
        preferences.put("_registeredmint", getBoolean(getString("_registeredmint")));
        preferences.put("_registeredbps", getBoolean(getString("_registeredbps")));
        preferences.put("_passcodepromptshown", getBoolean(getString("_passcodepromptshown")));
        preferences.put("_billpasscodepromptshown", getBoolean(getString("_billpasscodepromptshown")));
        preferences.put("_passcodepromptcount", getInteger(getString("_passcodepromptcount")));
        preferences.put("_billpasscodepromptcount", getInteger(getString("_billpasscodepromptcount")));
        preferences.put("_m2tssoshown", getBoolean(getString("_m2tssoshown")));
        preferences.put("csCalendarReminderShown", getBoolean(getString("csCalendarReminderShown")));
        preferences.put("_fingerprintpromptshown", getBoolean(getString("_fingerprintpromptshown")));
        preferences.put("_billfingerprintpromptshown", getBoolean(getString("_billfingerprintpromptshown")));
        preferences.put("_fingerprintpromptcount", getInteger(getString("_fingerprintpromptcount")));
        preferences.put("_lastpasscodeprompttime", getLong(getString("_lastpasscodeprompttime")));
        preferences.put("lastSuggestedBill", getLong(getString("lastSuggestedBill")));
        preferences.put("_check_referrer", getString("_check_referrer"));
        preferences.put("_ismintnamespace", getBoolean(getString("_ismintnamespace")));
        preferences.put("_mintnamespacemigrationenabled", getBoolean(getString("_mintnamespacemigrationenabled")));
        preferences.put("_nsmigrationdisabled", getBoolean(getString("_nsmigrationdisabled")));
        preferences.put("_nsmigrationoverviewcount", getInteger(getString("_nsmigrationoverviewcount")));
        preferences.put("_oiiomnitureping", getBoolean(getString("_oiiomnitureping")));
        preferences.put("_ep_mint_server", getString("_ep_mint_server"));
        preferences.put("_ep_oauth_url", getString("_ep_oauth_url"));
        preferences.put("_ep_fdp_url", getString("_ep_fdp_url"));
        preferences.put("_ep_fgt_pwd_url", getString("_ep_fgt_pwd_url"));
        preferences.put("_ep_rest_url", getString("_ep_rest_url"));
        preferences.put("_ep_app_token", getString("_ep_app_token"));
        preferences.put("autoFetchDynPropsEnabled", getBoolean(getString("autoFetchDynPropsEnabled")));
        preferences.put("_fiListDialogShown", getBoolean(getString("_fiListDialogShown")));
        preferences.put("_googlenowtoken", getString("_googlenowtoken"));
        preferences.put("_nowbudgetcardid", getString("_nowbudgetcardid"));
        preferences.put("_cmftushown", getBoolean(getString("_cmftushown")));
        preferences.put("lastSuggestedBill", getLong(getString("lastSuggestedBill")));
        preferences.put("suggestedBrCount", getInteger(getString("suggestedBrCount")));
        preferences.put("_detectfienabled", getBoolean(getString("_detectfienabled")));
        preferences.put("_detectfistartts", getLong(getString("_detectfistartts")));
        preferences.put("_detectfilastsuccessts", getLong(getString("_detectfilastsuccessts")));
        preferences.put("lastSuggestedFi", getLong(getString("lastSuggestedFi")));
        preferences.put("suggestedFiCount", getInteger(getString("suggestedFiCount")));
        preferences.put("_rmaseencount", getInteger(getString("_rmaseencount")));
        preferences.put("devSettings", getBoolean(getString("devSettings")));
        preferences.put("sendLogs", getBoolean(getString("sendLogs")));
        preferences.put("failApi", getBoolean(getString("failApi")));
        preferences.put("txnAdviceIndex", getInteger(getString("txnAdviceIndex")));
        preferences.put("_stopweeklysummary", getBoolean(getString("_stopweeklysummary")));
        preferences.put("_notificationKey", getString("_notificationKey"));
        preferences.put("_mlbLastRefreshTime", getLong(getString("_mlbLastRefreshTime")));
        preferences.put("_summaryalarmtime", getLong(getString("_summaryalarmtime")));
        preferences.put("_summaryfeedbackshown", getBoolean(getString("_summaryfeedbackshown")));
        preferences.put("capabilities", getString("capabilities"));
        preferences.put("_billsOverviewTooltipCount", getInteger(getString("_billsOverviewTooltipCount")));
        // Passes the default explicitly; the result is the same false that the one-argument
        // getBoolean gives.
        preferences.put("_billsOverviewTooltipShown", getBoolean(getString("_billsOverviewTooltipShown"), false));
        preferences.put("identityEnvironment", getString("identityEnvironment"));
        preferences.put("capabilitiesLastRefreshTime", getLong(getString("capabilitiesLastRefreshTime")));
        preferences.put("capabilitiesLastVersion", getString("capabilitiesLastVersion"));
        preferences.put("overrideIUSSession", getBoolean(getString("overrideIUSSession")));
        preferences.put("countryCode", getString("countryCode"));
        preferences.put("show_high_spending", getBoolean(getString("show_high_spending")));
        // Only keys are logged; values include tokens and the passcode
        for (Map.Entry<String, Object> entry : preferences.entrySet()) {
            Log.d(MintSharedPreferences.class.getSimpleName(), entry.getKey());
        }
    }

    /**
     * Chooses the backing file: the encrypted one once migration has succeeded, otherwise the
     * legacy file. Every caller here treats a null result as an empty read or a skipped write.
     */
    @SuppressWarnings("TypeMayBeWeakened")
    private static SharedPreferences getSharedPreferences(Context context) {
        if (isMigrated()) {
            try {
                return EncryptedSharedPreferenceFactory.Companion.getInstance(context).getPreference("com.lorlemex.encryptedSharedPreferences");
            } catch (EncryptedSharedPreferenceException e) {
                // When the encrypted file cannot be opened, the failure is logged as a
                // CryptoMigrationException event and broadcast locally under the same action
                // getPreferences uses for its own failure.
                CryptoMigrationHelper.Companion.sendLogEvent(context, "CryptoMigrationException", "com.lorlemex.encryptedSharedPreferences", e.getMessage());
                LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(new Intent("MintSharedPreferencesInitFailure"));
                return null;
            }
        } else {
            // MODE_PRIVATE limits the legacy file to this app's own uid.
            return context.getSharedPreferences("com.lorlemex.sharedpreferences", Context.MODE_PRIVATE);
        }
    }

    /**
     * Any stored version other than 1, including an absent one read as 0, runs
     * MintSharedPreferencesMigration on the legacy file. The lock covers only the migrate call;
     * setMSPVersion takes it separately.
     */
    @SuppressWarnings("TypeMayBeWeakened")
    public static void checkAndMigrateIfNeeded(Context context) {
        if (MintSharedPreferences.getMSPVersion(context) != 1) {
            synchronized (LOCK) {
                MintSharedPreferencesMigration.migrate(context, context.getSharedPreferences("com.lorlemex.sharedpreferences", Context.MODE_PRIVATE));
            }
            // Stamped only after migrate returns normally, so an exception there leaves the
            // version unset and the migration is attempted again on the next call.
            setMSPVersion(context);
        }
    }

    /**
     * Read a String from the SharedPreferences file.
     *
     * @param key    key for retrieving
     * @return the String instance stored in the shared preferences file for the specified key.
     */
    public static String getString(String key) {
        // The file choice and the read both happen under LOCK, the same monitor that putString,
        // removeKey and the cache setters hold.
        synchronized (LOCK) {
            SharedPreferences prefs = getSharedPreferences(context);
            if (prefs != null) {
                // In the encrypted file, keys and values are both plain text.
                if (isMigrated()) {
                    return prefs.getString(key, null);
                } else {
                    // The legacy file stores the key itself encrypted, so this lookup finds a
                    // value only when encryptString maps the same key to the same text on every
                    // call, as putString and removeKey also require.
                    String encryptedValue = prefs.getString(Encryptor.encryptString(context, key), null);
                    if (encryptedValue == null) {
                        return null;
                    } else {
                        // Only a present value is decrypted; an absent one stays null and never
                        // reaches decryptString.
                        return Encryptor.decryptString(context, encryptedValue);
                    }
                }
            } else {
                return null;
            }
        }
    }

    /**
     * Put a String into the SharedPreferences file.
     *
     * @param key     Key of the preference
     * @param value   Value to add
     */
    public static void putString(String key, String value) {
        synchronized (LOCK) {
            SharedPreferences prefs = getSharedPreferences(context);
            // A null file, after a failed open of the encrypted one, turns the write into a no-op.
            // Setters that already updated the cache then keep the new value in memory only.
            if (prefs == null) {
                return;
            }
            SharedPreferences.Editor editor = prefs.edit();
            if (isMigrated()) {
                editor.putString(key, value);
            } else {
                // Both key and value are encrypted in the legacy file, matching the decryption in
                // getString.
                editor.putString(Encryptor.encryptString(context, key),
                        Encryptor.encryptString(context, value));
            }
            // commit writes synchronously, so the value is on disk when this returns. It runs
            // under LOCK, so concurrent writers wait for it.
            editor.commit();
        }

    }

    /**
     * Remove value from prefs for a specified key
     *
     * @param key for value to remove
     **/
    public static void removeKey(String key) {
        // The key is converted to the form putString used in the legacy file before the file is
        // looked up, so the entry removed is the one written under the encrypted key.
        if (!isMigrated()) {
            key = Encryptor.encryptString(context, key);
        }
        synchronized (LOCK) {
            SharedPreferences prefs = getSharedPreferences(context);
            if (prefs == null) {
                return;
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove(key);
            editor.commit();
        }
    }

    /**
     * Missing text counts as false.
     */
    private static boolean getBoolean(String val) {
        return getBoolean(val, false);
    }

    /**
     * Boolean.parseBoolean ignores case, so "TRUE" and "true" both give true. Any other text, such
     * as "1" or "yes", gives false rather than an error.
     */
    private static boolean getBoolean(String val, boolean def) {
        if (val != null) {
            return Boolean.parseBoolean(val);
        } else {
            return def;
        }
    }

    /**
     * Null gives 0 and "12" gives 12. Text that is not a decimal int, such as "abc" or
     * "3000000000", throws NumberFormatException to the caller.
     */
    private static Integer getInteger(String val) {
        if (val == null)
            return 0;
        return Integer.parseInt(val);
    }

    /**
     * Null gives 0L. Any other text must be a decimal long, or NumberFormatException propagates.
     */
    private static Long getLong(String val) {
        if (val == null)
            return 0L;
        return Long.parseLong(val);
    }

    /**
     * A missing key reads as false. The cast assumes a Boolean was cached, so any other non-null
     * type throws ClassCastException.
     */
    @SuppressWarnings("SynchronizeOnNonFinalField")
    private static boolean readBooleanPref(String key) {
        synchronized (LOCK) {
            Object o = preferences.get(key);
            if (o != null) return (Boolean) o;
            return false;
        }
    }

    /**
     * Unlike readBooleanPref, this checks the type, so a missing key and a value of another type
     * both read as 0.
     */
    @SuppressWarnings("SynchronizeOnNonFinalField")
    private static int readIntPref(String key) {
        synchronized (LOCK) {
            Object o = preferences.get(key);
            if (o instanceof Integer) {
                return (Integer) o;
            }
            return 0;
        }
    }

    /**
     * Always writes the legacy file directly, whatever isMigrated says, because getMSPVersion and
     * checkAndMigrateIfNeeded read the version there before any encryption applies.
     */
    public static void setMSPVersion(Context context) {
        synchronized (LOCK) {
            SharedPreferences.Editor editor = context.getSharedPreferences("com.lorlemex.sharedpreferences", Context.MODE_PRIVATE).edit();
            editor.putString(MSPV, Integer.toString(1));
            editor.commit();
        }
    }

    /**
     * Reads the plain key from the legacy file. An absent key gives 0, which
     * checkAndMigrateIfNeeded treats as needing migration; a non-numeric value makes getInteger
     * throw.
     */
    public static int getMSPVersion(Context context) {
        synchronized (LOCK) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("com.lorlemex.sharedpreferences", Context.MODE_PRIVATE);

            String stringValue = sharedPreferences.getString(MSPV, null);
            return getInteger(stringValue);
        }

    }

    /**
     * After populatePrefsCache this is never null; an absent stored value yields the epoch Date.
     */
    public static Date getLastUpdateDate() {
        synchronized (LOCK) {
            return (Date) preferences.get("_lud");
        }
    }

    /**
     * The argument must be non-null, because getTime is called on it after the cache has already
     * been updated.
     */
    public static void setLastUpdateDate(Date lastUpdateDate) {
        synchronized (LOCK) {
            preferences.put("_lud", lastUpdateDate);
        }
        putString("_lud", String.valueOf(lastUpdateDate.getTime()));
    }

    public static String getCurrentVersion() {
        synchronized (LOCK) {
            return (String) preferences.get("_curver");
        }
    }

    /**
     * The setters below share this pattern: the cache is updated under LOCK first, then putString
     * persists the text form and takes LOCK again on its own. A reader can see the new cached
     * value before it reaches the file.
     */
    public static void setCurrentVersion(String v) {
        synchronized (LOCK) {
            preferences.put("_curver", v);
        }
        putString("_curver", v);
    }

    public static boolean isAutoRefreshEnabled() {
        return readBooleanPref("_ar");
    }

    public static boolean isCalendarSyncEnabled() {
        // _cs is not among the keys populatePrefsCache loads, so this returns false after every
        // cache rebuild until setCalendarSyncEnabled runs again in the process.
        return readBooleanPref("_cs");
    }

    public static void setAutoRefreshEnabled(boolean state) {
        synchronized (LOCK) {
            preferences.put("_ar", state);
        }
        putString("_ar", String.valueOf(state));
    }

    public static void setCalendarSyncEnabled(boolean state) {
        synchronized (LOCK) {
            preferences.put("_cs", state);
        }
        putString("_cs", String.valueOf(state));
    }

    public static boolean isWidgetAccessEnabled() {
        return readBooleanPref("_wae");
    }

    /**
     * Besides storing the flag, this sends a global broadcast through the application object. That
     * object must be an ApplicationContext, or the cast throws ClassCastException.
     */
    public static void setWidgetAccessEnabled(boolean state) {
        synchronized (LOCK) {
            preferences.put("_wae", state);
        }
        putString("_wae", String.valueOf(state));

        ApplicationContext myApplicationContext = (ApplicationContext) context.getApplicationContext();
        myApplicationContext.sendGlobalBroadcast(context,
                "com.lorlemex.broadcast.widget_access", "com.lorlemex.widget.MintAppWidgetProvider");
    }

    public static boolean isPasscodeEnabled() {
        return readBooleanPref("_pce");
    }

    public static void setPasscodeEnabled(boolean state) {
        synchronized (LOCK) {
            preferences.put("_pce", state);
        }
        putString("_pce", String.valueOf(state));
    }

    public static boolean isFingerprintEnabled() {
        return readBooleanPref("_fpe");
    }

    public static void setFingerprintEnabled(boolean state) {
        synchronized (LOCK) {
            preferences.put("_fpe", state);
        }
        putString("_fpe", String.valueOf(state));
    }

    public static String getPasscode() {
        synchronized (LOCK) {
            // Returns the cached passcode text as stored; null when none was ever set.
            return (String) preferences.get("_pcd");
        }
    }

    public static void setPasscode(String passcode) {
        synchronized (LOCK) {
            preferences.put("_pcd", passcode);
        }
        putString("_pcd", passcode);
    }

    public static void setShouldRemindOfUpdate(boolean remindOfUpdate) {
        synchronized (LOCK) {
            preferences.put("_rvu", remindOfUpdate);
        }
        putString("_rvu", String.valueOf(remindOfUpdate));
    }

    public static boolean shouldRemindOfVersionUpdate() {
        return readBooleanPref("_rvu");
    }

    /**
     * A null cache entry is turned into the empty string, so callers can compare versions without
     * a null check.
     */
    public static String getIgnoreVersionUpdate() {
        synchronized (LOCK) {
            String version = (String) preferences.get("_iuv");
            return version != null ? version : "";
        }
    }

    public static void setIgnoreVersionUpdate(String ignoreVersionUpdate) {
        synchronized (LOCK) {
            preferences.put("_iuv", ignoreVersionUpdate);
        }
        putString("_iuv", ignoreVersionUpdate);
    }

    /**
     * Cached as a Long that is 0 when nothing was stored, rather than null.
     */
    public static Long getUserId() {
        synchronized (LOCK) {
            return (Long) preferences.get("_uid");
        }
    }

    public static void setUserId(Long userId) {
        // Logged on every call, before the cache is touched.
        Log.d(MintSharedPreferences.class.getSimpleName(), "setUserId to " + userId);
        synchronized (LOCK) {
            preferences.put("_uid", userId);
        }
        putString("_uid", String.valueOf(userId));
    }

    public static String getClientType() {
        synchronized (LOCK) {
            return (String) preferences.get("_clienttype");
        }
    }

    public static void setClientType(String clientType) {
        synchronized (LOCK) {
            preferences.put("_clienttype", clientType);
        }
        putString("_clienttype", clientType);
    }

    public static String getProfileName() {
        synchronized (LOCK) {
            return (String) preferences.get("_profilename");
        }
    }

    public static void setProfileName(String name) {
        synchronized (LOCK) {
            preferences.put("_profilename", name);
        }
        putString("_profilename", name);
    }

    public static String getUsername() {
        synchronized (LOCK) {
            return (String) preferences.get("_usrname");
        }
    }

    public static void setUsername(String name) {
        synchronized (LOCK) {
            preferences.put("_usrname", name);
        }
        putString("_usrname", name);
    }

    public static String getToken() {
        synchronized (LOCK) {
            return (String) preferences.get("_tkn");
        }
    }

    public static void setToken(String token) {
        synchronized (LOCK) {
            preferences.put("_tkn", token);
        }
        // String.valueOf turns a null token into the text "null" in the file, while the cache
        // keeps null.
        putString("_tkn", String.valueOf(token));
    }

    /**
     * The advertising id last read from the device, or null before the first read.
     */
    public static String getGoogleAdId() {
        // Not cached: read from the file on each call, with decryption when the legacy file is in
        // use.
        return getString("_gaid");
    }

    /**
     * Whether the user limited ad tracking when the id was last read; false before the first read.
     */
    public static boolean isGoogleTrackingEnabled() {
        // Also read from the file each call; absent text gives false through getBoolean.
        return getBoolean(getString("_glat"));
    }

    /**
     * Writes two entries with two separate commits and touches no cache, so the getters above see
     * the new values on their next call.
     */
    public static void setGoogleAdId(String adId, boolean limitAdTracking) {
        putString("_gaid", adId);
        putString("_glat", String.valueOf(limitAdTracking));
    }

    public static boolean isRegisteredWithPng() {
        return readBooleanPref("_registeredpng");
    }

    public static void setRegisteredWithPng(boolean val) {
        synchronized (LOCK) {
            preferences.put("_registeredpng", val);
        }
        putString("_registeredpng", String.valueOf(val));
    }

    public static boolean isRegisteredWithMint() {
        return readBooleanPref("_registeredmint");
    }

    public static void setRegisteredWithMint(boolean val) {
        synchronized (LOCK) {
            preferences.put("_registeredmint", val);
        }
        putString("_registeredmint", String.valueOf(val));
    }

    public static boolean isRegisteredWithBPS() {
        return readBooleanPref("_registeredbps");
    }

    public static void setRegisteredWithBPS(boolean val) {
        synchronized (LOCK) {
            preferences.put("_registeredbps", val);
        }
        putString("_registeredbps", String.valueOf(val));
    }

    public static String getOauthToken() {
        synchronized (LOCK) {
            return (String) preferences.get("_oauthtoken");
        }
    }

    /**
     * String.replace removes every occurrence of "Bearer ", not only a leading one, so "Bearer
     * abc" gives "abc". A null token is returned as null.
     */
    public static String getOauthTokenHash() {
        String token = getOauthToken();
        if (token != null) {
            token = token.replace("Bearer ", "");
        }
        return token;
    }

    public static void setOauthToken(String token) {
        synchronized (LOCK) {
            preferences.put("_oauthtoken", token);
        }
        putString("_oauthtoken", String.valueOf(token));
    }

    public static boolean isOauthEnabled() {
        synchronized (LOCK) {
            // _oauthenabled is not loaded by populatePrefsCache, so this reads false after a
            // rebuild until setOauthEnabled runs in the process.
            return readBooleanPref("_oauthenabled");
        }
    }

    public static void setOauthEnabled(boolean enabled) {
        synchronized (LOCK) {
            preferences.put("_oauthenabled", enabled);
        }
        putString("_oauthenabled", String.valueOf(enabled));
    }

    public static void setOauthThresholdEnabled(boolean enabled) {
        synchronized (LOCK) {
            preferences.put("_oauththresholdenabled", enabled);
        }
        putString("_oauththresholdenabled", String.valueOf(enabled));
    }

    public static void setOauthThresholdValue(int value) {
        synchronized (LOCK) {
            preferences.put("_oauththresholdvalue", value);
        }
        putString("_oauththresholdvalue", String.valueOf(value));
    }

    public static void setAttachmentsEnabled(boolean enabled) {
        synchronized (LOCK) {
            preferences.put("_attachmentsenabled", enabled);
        }
        putString("_attachmentsenabled", String.valueOf(enabled));
    }

    public static void setGrouponEnabled(boolean enabled) {
        synchronized (LOCK) {
            preferences.put("_grouponenabled", enabled);
        }
        putString("_grouponenabled", String.valueOf(enabled));
    }

    public static void setDetectFiEnabled(boolean enabled) {
        synchronized (LOCK) {
            preferences.put("_detectfienabled", enabled);
        }
        putString("_detectfienabled", String.valueOf(enabled));
    }

    public static boolean isDetectFiEnabled() {
        return readBooleanPref("_detectfienabled");
    }

    /** When the last institution detection began (0 if never). */
    public static long getDetectFiStartTs() {
        // The instanceof check gives 0 both for an absent key and for a value of another type.
        Object o = preferences.get("_detectfistartts");
        return o instanceof Long ? (Long) o : 0L;
    }

    public static void setDetectFiStartTs(long ts) {
        synchronized (LOCK) {
            preferences.put("_detectfistartts", ts);
        }
        putString("_detectfistartts", Long.toString(ts));
    }

    /** When the last institution detection finished (0 if never). */
    public static long getDetectFiLastSuccessTs() {
        Object o = preferences.get("_detectfilastsuccessts");
        return o instanceof Long ? (Long) o : 0L;
    }

    public static void setDetectFiLastSuccessTs(long ts) {
        synchronized (LOCK) {
            preferences.put("_detectfilastsuccessts", ts);
        }
        putString("_detectfilastsuccessts", Long.toString(ts));
    }

    /** When the user last answered (or was taken to have declined) the suggested-institution card. */
    public static long getLastSuggestedFiTime() {
        Object o = preferences.get("lastSuggestedFi");
        return o instanceof Long ? (Long) o : 0L;
    }

    public static void setLastSuggestedFiTime(long time) {
        synchronized (LOCK) {
            preferences.put("lastSuggestedFi", time);
        }
        putString("lastSuggestedFi", Long.toString(time));
    }

    /** The sessions the suggested-institution card was shown in since it was last answered. */
    public static int getSuggestedFiCount() {
        Object o = preferences.get("suggestedFiCount");
        return o instanceof Integer ? (Integer) o : 0;
    }

    public static void setSuggestedFiCount(int count) {
        synchronized (LOCK) {
            preferences.put("suggestedFiCount", count);
        }
        putString("suggestedFiCount", Integer.toString(count));
    }

    public static boolean isOauthMigrationSeen() {
        synchronized (LOCK) {
            return readBooleanPref("_oauthmigrationseen");
        }
    }

    public static void setOauthMigrationSeen(boolean seen) {
        synchronized (LOCK) {
            preferences.put("_oauthmigrationseen", seen);
        }
        putString("_oauthmigrationseen", String.valueOf(seen));
    }

    public static Integer getOauthMigrationScreenThresholdCount() {
        synchronized (LOCK) {
            // Cast without a type check. populatePrefsCache stores 0 when the key is absent, so
            // this is non-null after a normal initialize.
            return (Integer) preferences.get("_oauthmigrationscreenthresholdcount");
        }
    }

    public static void setOauthMigrationScreenThresholdCount(int aCount) {
        synchronized (LOCK) {
            preferences.put("_oauthmigrationscreenthresholdcount", aCount);
        }
        putString("_oauthmigrationscreenthresholdcount", String.valueOf(aCount));
    }

    public static Long getOauthOverviewSeenCount() {
        synchronized (LOCK) {
            // Cached as a Long by populatePrefsCache's getLong, so it must stay a Long here; an
            // Integer would fail this cast.
            return (Long) preferences.get("_oauthoverviewseencount");
        }
    }

    public static void setOauthOverviewSeenCount(long seen) {
        synchronized (LOCK) {
            preferences.put("_oauthoverviewseencount", seen);
        }
        putString("_oauthoverviewseencount", String.valueOf(seen));
    }

    public static int getOauthLaterCount() {
        // 0 when unset, through readIntPref.
        return readIntPref("_oauthlatercount");
    }

    public static void setOauthLaterCount(int count) {
        synchronized (LOCK) {
            preferences.put("_oauthlatercount", count);
        }
        putString("_oauthlatercount", String.valueOf(count));
    }

    public static void setSendOauthToGoogle(Context context, boolean initialSetting) {
        synchronized (LOCK) {
            preferences.put("_oauthgoogledoc", initialSetting);
        }
        putString("_oauthgoogledoc", String.valueOf(initialSetting));
    }

    public static boolean isSendOauthToGoogleEnabled() {
        synchronized (LOCK) {
            return readBooleanPref("_oauthgoogledoc");
        }
    }

    public static int getOauthPerct() {
        return readIntPref("_oauthperct");
    }

    public static void setOauthPerct(int val) {
        synchronized (LOCK) {
            preferences.put("_oauthperct", val);
        }
        putString("_oauthperct", String.valueOf(val));
    }

    public static boolean isInMintNamespace() {
        return readBooleanPref("_ismintnamespace");
    }

    public static void setIsInMintNamespace(boolean inMintNamespace) {
        synchronized (LOCK) {
            preferences.put("_ismintnamespace", inMintNamespace);
        }
        putString("_ismintnamespace", String.valueOf(inMintNamespace));
    }

    public static boolean isMintNamespaceMigrationPropertyEnabled() {
        synchronized (LOCK) {
            return readBooleanPref("_mintnamespacemigrationenabled");
        }
    }

    public static void setMintNamespaceMigrationPropertyEnabled(boolean isEnabled) {
        synchronized (LOCK) {
            preferences.put("_mintnamespacemigrationenabled", isEnabled);
        }
        putString("_mintnamespacemigrationenabled", String.valueOf(isEnabled));
    }

    public static boolean isNamespaceMigrationUserDisabled() {
        synchronized (LOCK) {
            return readBooleanPref("_nsmigrationdisabled");
        }
    }

    public static void setNamespaceMigrationUserDisabled(boolean isDisabled) {
        synchronized (LOCK) {
            preferences.put("_nsmigrationdisabled", isDisabled);
        }
        putString("_nsmigrationdisabled", String.valueOf(isDisabled));
    }

    public static int getNSMigrationOverviewSeenCount() {

        return readIntPref("_nsmigrationoverviewcount");
    }

    public static void setNSMigrationOverviewSeenCount(int val) {
        synchronized (LOCK) {
            preferences.put("_nsmigrationoverviewcount", val);
        }
        putString("_nsmigrationoverviewcount", String.valueOf(val));
    }

    /** How often the rate-my-app card was seen; a major update resets it. */
    public static void setRmaSeenCount(int val) {
        synchronized (LOCK) {
            preferences.put("_rmaseencount", val);
        }
        putString("_rmaseencount", String.valueOf(val));
    }

    /** The review criteria: logins counted, and successful login days in a row. */
    public static void setNumberOfLogins(long val) {
        synchronized (LOCK) {
            preferences.put("_rmanumlogins", val);
        }
        putString("_rmanumlogins", String.valueOf(val));
    }

    public static void setNumConsecutiveSuccessLoginDays(int val) {
        synchronized (LOCK) {
            preferences.put("_rmaconsecsuccesslogindays", val);
        }
        putString("_rmaconsecsuccesslogindays", String.valueOf(val));
    }

    public static boolean isOIIOmniturePinged() {
        return readBooleanPref("_oiiomnitureping");
    }

    public static void setIsOIIOmniturePinged(boolean val) {
        synchronized (LOCK) {
            preferences.put("_oiiomnitureping", val);
        }
        putString("_oiiomnitureping", String.valueOf(val));
    }

    public static boolean isAutoFetchDynPropsEnabled() {
        return readBooleanPref("autoFetchDynPropsEnabled");
    }

    public static void setAutoFetchDynPropsEnabled(boolean state) {
        synchronized (LOCK) {
            preferences.put("autoFetchDynPropsEnabled", state);
        }
        putString("autoFetchDynPropsEnabled", String.valueOf(state));
    }

    public static boolean isFiListDialogShown() {
        return readBooleanPref("_fiListDialogShown");
    }

    public static void setFiListDialogShown(boolean state) {
        synchronized (LOCK) {
            preferences.put("_fiListDialogShown", state);
        }
        putString("_fiListDialogShown", String.valueOf(state));
    }

    public static String getGuid() {
        synchronized (LOCK) {
            return (String) preferences.get("_guid");
        }
    }

    public static void setGuid(String guid) {
        synchronized (LOCK) {
            preferences.put("_guid", guid);
        }
        // UserPreferences is reached through the context field, so initialize must have run before
        // this setter.
        putString("_guid", guid);
        // Also store the guid in the user preferences
        UserPreferences.getInstance(context).put("guid", guid);
    }

    public static String getManualPaymentTypeDetails() {
        synchronized (LOCK) {
            return (String) preferences.get("_mtd");
        }
    }

    public static void setManualPaymentTypeDetails(String typeDetails) {
        synchronized (LOCK) {
            preferences.put("_mtd", typeDetails);
        }
        putString("_mtd", typeDetails);
    }

    public static String getVersionNumber() {
        synchronized (LOCK) {
            return (String) preferences.get("_versionnumber");
        }
    }

    public static void setVersionNumber(String version) {
        synchronized (LOCK) {
            preferences.put("_versionnumber", version);
        }
        putString("_versionnumber", version);
    }

    public static boolean getCoachBalanceBarShown() {
        // DEBUG_COACHES short-circuits the read: when it is true, the cache is not consulted and
        // the answer is false.
        return !DEBUG_COACHES && readBooleanPref("_bbal");
    }

    public static void setCoachBalanceBarShown(boolean value) {
        synchronized (LOCK) {
            preferences.put("_bbal", value);
        }
        putString("_bbal", String.valueOf(value));
    }

    public static boolean isFeedsEnabled() {
        return readBooleanPref("_feedenabled");
    }

    public static void setFeedsEnabled(boolean enabled) {
        synchronized (LOCK) {
            preferences.put("_feedenabled", enabled);
        }
        putString("_feedenabled", String.valueOf(enabled));
    }

    public static boolean isBillPayEnabled() {
        return readBooleanPref("_billpayenabled");
    }

    public static void setBillPayEnabled(boolean enabled) {
        synchronized (LOCK) {
            preferences.put("_billpayenabled", enabled);
        }
        putString("_billpayenabled", String.valueOf(enabled));
    }

    /**
     * Parses JSON such as {"42":"true","7":"false"} into a map of 42L to true and 7L to false.
     * Null text gives an empty map. Any failure, such as malformed JSON or a key that is not a
     * long, is logged, and the entries parsed before it are kept, so the result can be partial but
     * is never null.
     */
    private static Object getTransactionListAvailableDefault(String result) {
        final HashMap<Long, Boolean> transactionListAvailabile = new HashMap<>();
        if (result != null) {
            try {
                JSONObject jObj = new JSONObject(result);
                @SuppressWarnings("rawtypes")
                Iterator keys = jObj.keys();
                String key;
                String data;
                while (keys.hasNext()) {
                    key = (String) keys.next();
                    data = jObj.getString(key);
                    transactionListAvailabile.put(Long.parseLong(key), Boolean.parseBoolean(data));
                }
            } catch (Exception e) {
                Log.e("com.lorlemex.data", "JSON parsing exception");
            }
        }
        return transactionListAvailabile;
    }

    @SuppressWarnings("SynchronizeOnNonFinalField")
    public static boolean isTxnListAvailableDefault(long accountId) {
        // An absent map and an absent account id both give false. The long argument is boxed to
        // Long to match the map keys built by getTransactionListAvailableDefault.
        synchronized (LOCK) {
            @SuppressWarnings("unchecked") Object o = ((HashMap<Long, Boolean>) preferences.get("_tla"));

            if (o == null) return false;

            Object returnValue = ((HashMap<Long, Boolean>) o).get(accountId);
            if (returnValue == null) return false;
            return (Boolean) returnValue;
        }
    }

    /**
     * The cached map is changed in place, or created when missing. The file copy is then rebuilt
     * separately: the stored JSON is reread into a string map, the account entry is added, and the
     * whole map is written back through Gson. Example: stored {"7":"false"}, with accountId 42 and
     * status true, becomes {"7":"false","42":"true"}.
     */
    public static void setTxnListAvailableDefault(long accountId, boolean status) {
        synchronized (LOCK) {
            Object o = preferences.get("_tla");
            HashMap<Long, Boolean> transactionListAvailabile = (HashMap<Long, Boolean>) o;
            if (transactionListAvailabile == null) {
                transactionListAvailabile = new HashMap<>();
            }

            transactionListAvailabile.put(accountId, status);
            preferences.put("_tla", transactionListAvailabile);
        }

        String result = getString("_tla");
        // If the stored JSON cannot be parsed, the catch logs it and nothing is written, although
        // the cache already holds the new flag.
        try {
            HashMap<String, String> transactionListAvailabile = new HashMap<>();
            if (result != null) {
                JSONObject jObj = new JSONObject(result);
                @SuppressWarnings("rawtypes")
                Iterator keys = jObj.keys();
                String key;
                String data;
                while (keys.hasNext()) {
                    key = (String) keys.next();
                    data = jObj.getString(key);
                    transactionListAvailabile.put(key, data);
                }
            }
            Gson g = new Gson();
            transactionListAvailabile.put(String.valueOf(accountId), String.valueOf(status));
            // Gson writes the String map as a JSON object of strings, the same shape that
            // getTransactionListAvailableDefault parses.
            putString("_tla", g.toJson(transactionListAvailabile));

        } catch (Exception e) {
            Log.e("com.lorlemex.data", "JSON parsing exception");
        }
    }

    /**
     * returns the last update time stored in the shared prefs
     *
     * @return time stamp in millis
     */
    public static long getLastUpdateTime() {
        synchronized (LOCK) {
            // 0 both when nothing was stored and when the cache holds another type.
            Object o = preferences.get("_lut");
            if (o instanceof Long) {
                return (Long) o;
            }
            return 0L;
        }
    }

    public static void setLastUpdateTime(long lastModifiedTime) {
        synchronized (LOCK) {
            preferences.put("_lut", lastModifiedTime);
        }
        putString("_lut", String.valueOf(lastModifiedTime));
    }

    public static HttpCookie getHttpPodCookie() {
        synchronized (LOCK) {
            // After a rebuild, the cached cookie carries only a name and a value. The full cookie
            // passed to setHttpPodCookie stays cached only until then.
            return (HttpCookie) preferences.get("_httpcookie");
        }
    }

    /**
     * The argument must be non-null. The file receives a JsonCookie with name, value, domain and
     * path.
     */
    public static void setHttpPodCookie(HttpCookie httpPodCookie) {
        synchronized (LOCK) {
            preferences.put("_httpcookie", httpPodCookie);
        }
        Gson g = new Gson();
        JsonCookie cookie = new JsonCookie();
        cookie.setName(httpPodCookie.getName());
        cookie.setValue(httpPodCookie.getValue());
        cookie.setDomain(httpPodCookie.getDomain());
        cookie.setPath(httpPodCookie.getPath());
        putString("_httpcookie", g.toJson(cookie));
    }

    /**
     * Absent text gives null. Domain and path are read into JsonCookie but not copied onto the new
     * HttpCookie, and the HttpCookie constructor throws IllegalArgumentException for a name it
     * rejects.
     */
    private static HttpCookie getHttpPodCookie(String cookieStr) {
        if (cookieStr == null) {
            return null;
        }
        Gson g = new Gson();
        JsonCookie cookie = g.fromJson(cookieStr, JsonCookie.class);
        return new HttpCookie(cookie.getName(), cookie.getValue());
    }

    /**
     * A null value is put rather than the key being removed. The synchronized HashMap accepts it,
     * and getIncrementalStatus treats it the same as absence.
     */
    public static void removeIncrementalStatus() {
        synchronized (LOCK) {
            preferences.put("_ins", null);
        }
        removeKey("_ins");
    }

    /**
     * Never returns null. A missing status is replaced by a new IncrementalStatus, which is
     * neither cached nor stored, so each such call gets a separate object.
     */
    public static IncrementalStatus getIncrementalStatus() {
        IncrementalStatus ins;
        synchronized (LOCK) {
            ins = (IncrementalStatus) preferences.get("_ins");
        }
        if (ins == null) {
            ins = new IncrementalStatus();
        }
        return ins;
    }

    public static void setIncrementalStatus(IncrementalStatus incrementalStatus) {
        synchronized (LOCK) {
            preferences.put("_ins", incrementalStatus);
        }
        Gson g = new Gson();
        // Serialized with Gson's default field mapping; getIncrementalStatus(String) reads it back
        // with the matching fromJson.
        putString("_ins", g.toJson(incrementalStatus));
    }

    /**
     * Parse errors are printed and give null, which getIncrementalStatus turns into a fresh
     * object.
     */
    private static IncrementalStatus getIncrementalStatus(String incrementalStatusStr) {
        if (incrementalStatusStr == null) {
            return null;
        }
        Gson g = new Gson();
        IncrementalStatus status = null;
        try {
            status = g.fromJson(incrementalStatusStr, IncrementalStatus.class);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return status;
    }

    public static boolean isPreviewEnabled() {
        return readBooleanPref("_prev");
    }

    public static void setPreviewEnabled(boolean preview) {
        synchronized (LOCK) {
            preferences.put("_prev", preview);
        }
        putString("_prev", String.valueOf(preview));
    }

    public static Integer getCategoryInitializeValue() {
        synchronized (LOCK) {
            // Cast without a type check; populatePrefsCache caches 0 when the key is absent.
            return (Integer) preferences.get("_catinit");
        }
    }

    public static void setCategoryInitializeValue(int status) {
        synchronized (LOCK) {
            preferences.put("_catinit", status);
        }
        putString("_catinit", String.valueOf(status));
    }

    public static String getQdtSync() {
        synchronized (LOCK) {
            return (String) preferences.get("_qdt_sync");
        }
    }

    public static void setQdtSync(String qdtSync) {
        synchronized (LOCK) {
            preferences.put("_qdt_sync", qdtSync);
        }
        putString("_qdt_sync", qdtSync);
    }

    public static long getLastCategoryUpdateTime() {
        synchronized (LOCK) {
            Object o = preferences.get("_categorylut");
            if (o instanceof Long) {
                return (Long) o;
            }
            return 0L;

        }
    }

    public static void setLastCategoryUpdateTime(Long lastCategoryUpdate) {
        synchronized (LOCK) {
            preferences.put("_categorylut", lastCategoryUpdate);
        }
        putString("_categorylut", String.valueOf(lastCategoryUpdate));
    }

    public static long getLastSuggestedBrTime() {
        // Reads the cache key lastSuggestedBill; 0 when absent or of another type.
        Object o = preferences.get("lastSuggestedBill");
        if (o instanceof Long) {
            return (Long) o;
        }
        return 0L;
    }

    public static void setLastSuggestedBrTime(long lastSuggestedBill) {
        synchronized (LOCK) {
            preferences.put("lastSuggestedBill", lastSuggestedBill);
        }
        putString("lastSuggestedBill", Long.toString(lastSuggestedBill));
    }

    public static int getSuggestedBrCount() {
        Object o = preferences.get("suggestedBrCount");
        if (o instanceof Integer) {
            return (Integer) o;
        }
        return 0;
    }

    public static void setSuggestedBrCount(int count) {
        synchronized (LOCK) {
            preferences.put("suggestedBrCount", count);
        }
        putString("suggestedBrCount", Integer.toString(count));
    }

    public static int getRmaSeenCount() {
        return readIntPref("_rmaseencount");
    }

    public static void setFeedsFtuShown(boolean shown) {
        synchronized (LOCK) {
            preferences.put("_feedsftushown", shown);
        }
        putString("_feedsftushown", String.valueOf(shown));
    }

    public static Long getLastViewedAccountId() {
        synchronized (LOCK) {
            // Cached as a Long, 0 when unset.
            return (Long) preferences.get("_mtacc");
        }
    }

    public static void setLastViewedAccountId(long accountId) {
        synchronized (LOCK) {
            preferences.put("_mtacc", accountId);
        }
        putString("_mtacc", String.valueOf(accountId));
    }

    public static boolean getUserMigratedToIAM() {
        return readBooleanPref("_usermigratedtoiam");
    }

    public static void setUserMigratedToIAM(boolean userMigratedToIAM) {
        synchronized (LOCK) {
            preferences.put("_usermigratedtoiam", userMigratedToIAM);
        }
        putString("_usermigratedtoiam", String.valueOf(userMigratedToIAM));
    }

    public static boolean getCreditMonitorSupported() {
        synchronized (LOCK) {
            return readBooleanPref("_creditmonitorsupported");
        }
    }

    public static void setCreditMonitorSupported(boolean creditMonitorSupported) {
        synchronized (LOCK) {
            preferences.put("_creditmonitorsupported", creditMonitorSupported);
        }
        putString("_creditmonitorsupported", String.valueOf(creditMonitorSupported));
    }

    public static boolean getCreditMonitorRegistrationEnabled() {
        synchronized (LOCK) {
            return readBooleanPref("_creditmonitorsignup");
        }
    }

    public static void setCreditMonitorRegistrationEnabled(boolean creditMonitorSignup) {
        synchronized (LOCK) {
            preferences.put("_creditmonitorsignup", creditMonitorSignup);
        }
        putString("_creditmonitorsignup", String.valueOf(creditMonitorSignup));
    }

    public static boolean getCreditMonitorInvited() {
        synchronized (LOCK) {
            return readBooleanPref("_creditmonitorinvited");
        }
    }

    public static void setCreditMonitorInvited(boolean creditMonitorInvited) {
        synchronized (LOCK) {
            preferences.put("_creditmonitorinvited", creditMonitorInvited);
        }
        putString("_creditmonitorinvited", String.valueOf(creditMonitorInvited));
    }

    public static boolean getCreditScoreFtuEntered() {
        synchronized (LOCK) {
            return readBooleanPref("_creditscoreftuentered");
        }
    }

    public static void setCreditScoreFtuEntered(boolean creditScoreFtuEntered) {
        synchronized (LOCK) {
            preferences.put("_creditscoreftuentered", creditScoreFtuEntered);
        }
        putString("_creditscoreftuentered", String.valueOf(creditScoreFtuEntered));
    }

    public static boolean getCreditUserIdentified() {
        synchronized (LOCK) {
            return readBooleanPref("_credituseridentified");
        }
    }

    public static void setCreditUserIdentified(boolean creditUserIdentified) {
        synchronized (LOCK) {
            preferences.put("_credituseridentified", creditUserIdentified);
        }
        putString("_credituseridentified", String.valueOf(creditUserIdentified));
    }

    public static String getCreditMonitorStatus() {
        synchronized (LOCK) {
            return (String) preferences.get("_creditmonitorstatus");
        }
    }

    public static void setCreditMonitorStatus(String setCreditMonitorStatus) {
        synchronized (LOCK) {
            preferences.put("_creditmonitorstatus", setCreditMonitorStatus);
        }
        putString("_creditmonitorstatus", setCreditMonitorStatus);
    }

    public static boolean isCmFtuShown() {
        synchronized (LOCK) {
            return readBooleanPref("_cmftushown");
        }
    }

    public static void setCmFtuShown(boolean shown) {
        synchronized (LOCK) {
            preferences.put("_cmftushown", shown);
        }
        putString("_cmftushown", String.valueOf(shown));
    }

    public static boolean getWillRefresh() {
        synchronized (LOCK) {
            return readBooleanPref("_willrefresh");
        }
    }

    public static void setWillRefresh(boolean refresh) {
        synchronized (LOCK) {
            preferences.put("_willrefresh", refresh);
        }
        putString("_willrefresh", String.valueOf(refresh));
    }

    public static String getStatusMsg() {
        synchronized (LOCK) {
            return (String) preferences.get("status_msg");
        }
    }

    public static void setStatusMsg(String statusMsg) {
        synchronized (LOCK) {
            preferences.put("status_msg", statusMsg);
        }
        putString("status_msg", statusMsg);
    }

    public static String getEnvironment() {
        synchronized (LOCK) {
            // A null or unset environment reads as "prod".
            if (preferences.get("_environment") == null) {
                return "prod";
            } else
                return (String) preferences.get("_environment");
        }
    }

    public static void setEnvironment(String env) {
        Log.d("MintSharedPreference", "setEnvironment with" + env);
        synchronized (LOCK) {
            preferences.put("_environment", env);
        }
        putString("_environment", env);
    }

    public static String getEpMintServer() {
        synchronized (LOCK) {
            // The setters update the cache, but these endpoint getters read the file on each call,
            // with decryption in the legacy file. LOCK is taken twice, which reentrancy allows.
            return getString("_ep_mint_server");
        }
    }

    public static void setEpMintServer(String epMintServer) {
        synchronized (LOCK) {
            preferences.put("_ep_mint_server", epMintServer);
        }
        putString("_ep_mint_server", epMintServer);
    }

    public static String getEpOauthUrl() {
        synchronized (LOCK) {
            return getString("_ep_oauth_url");
        }
    }

    public static void setEPOauthUrl(String epOauthUrl) {
        synchronized (LOCK) {
            preferences.put("_ep_oauth_url", epOauthUrl);
        }
        putString("_ep_oauth_url", epOauthUrl);
    }

    public static String getEpFdpUrl() {
        synchronized (LOCK) {
            return getString("_ep_fdp_url");
        }
    }

    public static void setEpFdpUrl(String epFdpUrl) {
        synchronized (LOCK) {
            preferences.put("_ep_fdp_url", epFdpUrl);
        }
        putString("_ep_fdp_url", epFdpUrl);
    }

    public static String getEpForgotPwdUrl() {
        synchronized (LOCK) {
            return getString("_ep_fgt_pwd_url");
        }
    }

    public static void setEpForgotPwdUrl(String epForgotPwdUrl) {
        synchronized (LOCK) {
            preferences.put("_ep_fgt_pwd_url", epForgotPwdUrl);
        }
        putString("_ep_fgt_pwd_url", epForgotPwdUrl);
    }

    public static String getEpRest() {
        synchronized (LOCK) {
            return getString("_ep_rest_url");
        }
    }

    public static void setEpRest(String epRest) {
        synchronized (LOCK) {
            preferences.put("_ep_rest_url", epRest);
        }
        putString("_ep_rest_url", epRest);
    }

    public static String getEpAppToken() {
        synchronized (LOCK) {
            return getString("_ep_app_token");
        }
    }

    public static void setEpAppToken(String epToken) {
        synchronized (LOCK) {
            preferences.put("_ep_app_token", epToken);
        }
        putString("_ep_app_token", epToken);
    }

    public static String getNowBudgetCardId() {
        synchronized (LOCK) {
            return getString("_nowbudgetcardid");
        }
    }

    public static void setNowBudgetCardId(String nowBudgetCardId) {
        synchronized (LOCK) {
            preferences.put("_nowbudgetcardid", nowBudgetCardId);
        }
        putString("_nowbudgetcardid", nowBudgetCardId);
    }

    // Kiip rewards (core.util.KiipUtils): read and written in the store itself; dates as
    // milliseconds text, absent values as false and 0.
    public static boolean isKiipDisabled() {
        return getBoolean(getString("_kiipdisabled"));
    }

    public static void setKiipDisabled(boolean disabled) {
        putString("_kiipdisabled", String.valueOf(disabled));
    }

    public static long getKiipWeekStartInMillis() {
        // Non-numeric stored text throws NumberFormatException from getLong.
        return getLong(getString("_kiipweekstart"));
    }

    public static void setKiipWeekStart(Date weekStart) {
        // weekStart must be non-null; only its millisecond value is kept.
        putString("_kiipweekstart", String.valueOf(weekStart.getTime()));
    }

    public static long getKiipLastLoginInMillis() {
        return getLong(getString("_kiiplastlogin"));
    }

    public static void setKiipLastLogin(Date lastLogin) {
        putString("_kiiplastlogin", String.valueOf(lastLogin.getTime()));
    }

    public static int getNumKiipLaunches() {
        return getInteger(getString("_kiiplaunches"));
    }

    public static void setNumKiipLaunches(int launches) {
        putString("_kiiplaunches", String.valueOf(launches));
    }

    public static long getKiipShownDateInMillis() {
        return getLong(getString("_kiipshowndate"));
    }

    public static void setKiipShownDate(Date shownDate) {
        putString("_kiipshowndate", String.valueOf(shownDate.getTime()));
    }

    public static boolean showKiipFIReward() {
        return getBoolean(getString("_kiipfireward"));
    }

    public static void setShowKiipFiReward(boolean show) {
        putString("_kiipfireward", String.valueOf(show));
    }

    public static boolean stopWeeklySummary() {
        return readBooleanPref("_stopweeklysummary");
    }

    public static void setStopWeeklySummary(boolean stopSummary) {
        synchronized (LOCK) {
            preferences.put("_stopweeklysummary", stopSummary);
        }
        putString("_stopweeklysummary", String.valueOf(stopSummary));
    }

    public static long getSummaryAlarmTime() {
        // Read from the file, not the cache, although setSummaryAlarmTime updates both.
        // clearAllPrefs reads it this way before clearing.
        return getLong(getString("_summaryalarmtime"));
    }

    public static void setSummaryAlarmTime(long alarmTime) {
        synchronized (LOCK) {
            preferences.put("_summaryalarmtime", alarmTime);
        }
        putString("_summaryalarmtime", String.valueOf(alarmTime));
    }

    public static String getUnseenNotifications() {
        synchronized (LOCK) {
            // Also read from the file rather than from the cache.
            return getString("_notificationKey");
        }
    }

    public static void setUnseenNotifications(String notifications) {
        synchronized (LOCK) {
            preferences.put("_notificationKey", notifications);
        }
        putString("_notificationKey", notifications);
    }

    public static void setMlbLastRefreshTime(Long mlbLastRefreshTime) {
        synchronized (LOCK) {
            preferences.put("_mlbLastRefreshTime", mlbLastRefreshTime);
        }
        putString("_mlbLastRefreshTime", String.valueOf(mlbLastRefreshTime));

    }

    public static long getMlbLastRefreshTime() {
        synchronized (LOCK) {
            Object o = preferences.get("_mlbLastRefreshTime");
            if (o instanceof Long) {
                return (Long) o;
            }
            return 0L;
        }
    }

    /**
     * Parses the older combined location text, whose entries are separated by ";;" and written as
     * key=value. For "state=X;;zipcode=123" and key "zipcode", it returns "123". Key matching
     * ignores case; an entry that does not split into exactly two parts, such as "a=b=c" or "a",
     * is skipped, and the first match wins.
     */
    private static String getUserLocation(String key) {
        if (key == null) return null;

        synchronized (LOCK) {
            try {
                String location = (String) preferences.get("_userlocation");
                if (location == null) return null;

                String[] locations = location.split(";;");
                for (String typevalue : locations) {
                    String[] parsed = typevalue.split("=");
                    if (parsed.length == 2 && key.equalsIgnoreCase(parsed[0])) {

                        return parsed[1];
                    }
                }
            } catch (Exception ex) {
                // Any parse failure, such as a non-String value in the cache, is logged and gives
                // null.
                Log.e(MintSharedPreferences.class.getSimpleName(), "Can't decode userlocation from depricated storage", ex);
                return null;
            }
        }

        return null;
    }

    /**
     * Raw cached value with no fallback; getUserState adds the fallback.
     */
    public static String _getUserState() {
        synchronized (LOCK) {
            return (String) preferences.get("_userstate");
        }
    }

    public static void setUserState(String state) {
        synchronized (LOCK) {
            preferences.put("_userstate", state);
        }
        putString("_userstate", state);
    }

    /**
     * When the dedicated value is null or empty, this falls back to the "state" entry of the
     * combined location text. If that entry is found, it is saved through setUserState so later
     * calls take the first branch. Otherwise the null or empty result is returned as is.
     */
    public static String getUserState() {
        String state = MintSharedPreferences._getUserState();
        if (TextUtils.isEmpty(state)) {
            state = MintSharedPreferences.getUserLocation("state");
            if (!TextUtils.isEmpty(state))
                MintSharedPreferences.setUserState(state);
        }

        return state;
    }

    public static String _getUserZipCode() {
        synchronized (LOCK) {
            return (String) preferences.get("_userzipcode");
        }
    }

    public static void setUserZipCode(String zipCode) {
        synchronized (LOCK) {
            preferences.put("_userzipcode", zipCode);
        }
        putString("_userzipcode", zipCode);
    }

    /**
     * Same fallback as getUserState, using the "zipcode" entry of the combined location text.
     */
    public static String getUserZipCode() {
        String zip = MintSharedPreferences._getUserZipCode();
        if (TextUtils.isEmpty(zip)) {
            zip = MintSharedPreferences.getUserLocation("zipcode");
            if (!TextUtils.isEmpty(zip))
                MintSharedPreferences.setUserZipCode(zip);
        }

        return zip;
    }

    public static String _getUserCity() {
        synchronized (LOCK) {
            return (String) preferences.get("_usercity");
        }
    }

    public static void setUserCity(String city) {
        synchronized (LOCK) {
            preferences.put("_usercity", city);
        }
        putString("_usercity", city);
    }

    /**
     * Same fallback as getUserState, using the "city" entry of the combined location text.
     */
    public static String getUserCity() {
        String city = MintSharedPreferences._getUserCity();
        if (TextUtils.isEmpty(city)) {
            city = MintSharedPreferences.getUserLocation("city");
            if (!TextUtils.isEmpty(city))
                MintSharedPreferences.setUserCity(city);
        }

        return city;
    }

    public static String getCmRegId() {
        synchronized (LOCK) {
            return (String) preferences.get("_cmregid");
        }
    }

    public static void setCmRegId(String cmregid) {
        synchronized (LOCK) {
            preferences.put("_cmregid", cmregid);
        }
        putString("_cmregid", cmregid);
    }

    public static String getCmReportId() {
        synchronized (LOCK) {
            return (String) preferences.get("_cmreportid");
        }
    }

    public static void setCmReportId(String cmreportid) {
        synchronized (LOCK) {
            preferences.put("_cmreportid", cmreportid);
        }
        putString("_cmreportid", cmreportid);
    }

    public static int getOverviewSeenCount() {
        return readIntPref("_overviewseencount");
    }

    public static void setOverviewSeenCount(int count) {
        synchronized (LOCK) {
            preferences.put("_overviewseencount", count);
        }
        putString("_overviewseencount", String.valueOf(count));
    }

    public static Integer getFeedbackCardShownCount() {
        synchronized (LOCK) {
            // Cast without a type check; populatePrefsCache caches 0 when the key is absent.
            return (Integer) preferences.get("_feedbackcardshowncount");
        }
    }

    public static void setFeedbackCardShownCount(int count) {
        synchronized (LOCK) {
            preferences.put("_feedbackcardshowncount", count);
        }
        putString("_feedbackcardshowncount", String.valueOf(count));
    }

    public static boolean isPasscodePromptShown() {
        return readBooleanPref("_passcodepromptshown");
    }

    public static void setPasscodePromptShown(boolean promptShown) {
        synchronized (LOCK) {
            preferences.put("_passcodepromptshown", promptShown);
        }
        putString("_passcodepromptshown", String.valueOf(promptShown));
    }

    public static long getLastPasscodePromptTime() {
        Object o = preferences.get("_lastpasscodeprompttime");
        if (o instanceof Long) {
            return (Long) o;
        }
        return 0L;
    }

    public static void setLastPasscodePromptTime(long lastSuggestedBill) {
        synchronized (LOCK) {
            preferences.put("_lastpasscodeprompttime", lastSuggestedBill);
        }
        putString("_lastpasscodeprompttime", Long.toString(lastSuggestedBill));
    }

    /**
     * Moves a prompt count through three bands. A count of 0 returns true and leaves it at 0.
     * Counts from 1 to 4 return false and increment, so a count of 1 gives false on four calls (at
     * 1, 2, 3 and 4) and then true from 5 on. Counts of 5 or more return true with no change. The
     * unboxing assumes populatePrefsCache cached an Integer.
     */
    public static boolean showPasscodePrompt() {
        int promptCount = (Integer) preferences.get("_passcodepromptcount");
        if(promptCount == 0) return true;
        if (promptCount < 5) {
            incrementPasscodePromptCount();
            return false;
        }
        return true;
    }

    /**
     * Same three bands as showPasscodePrompt, driven by the fingerprint count.
     */
    public static boolean showFingerprintPrompt() {
        int promptCount = (Integer) preferences.get("_fingerprintpromptcount");
        if(promptCount == 0) return true;
        if (promptCount < 5) {
            incrementFingerprintPromptCount();
            return false;
        }
        return true;
    }

    /**
     * Null is treated as 0. The cache is updated under LOCK and the file afterwards, so a read
     * between the two sees the new count in memory only.
     */
    public static void incrementPasscodePromptCount() {
        int count;
        synchronized (LOCK) {
            Integer c = (Integer) preferences.get("_passcodepromptcount");
            if (c == null) {
                c = 0;
            }
            count = c;
            count++;
            preferences.put("_passcodepromptcount", count);
        }
        putString("_passcodepromptcount", String.valueOf(count));
    }

    /**
     * Sets the count directly; setting it back to 0, for example, makes showPasscodePrompt return
     * true again.
     */
    public static void setPasscodePromptCount(Integer i) {
        synchronized (LOCK) {
            preferences.put("_passcodepromptcount", i);
        }
        putString("_passcodepromptcount", String.valueOf(i));
    }

    public static void incrementFingerprintPromptCount() {
        int count;
        synchronized (LOCK) {
            Integer c = (Integer) preferences.get("_fingerprintpromptcount");
            if (c == null) {
                c = 0;
            }
            count = c;
            count++;
            preferences.put("_fingerprintpromptcount", count);
        }
        putString("_fingerprintpromptcount", String.valueOf(count));
    }

    public static void setFingerprintPromptCount(Integer i) {
        synchronized (LOCK) {
            preferences.put("_fingerprintpromptcount", i);
        }
        putString("_fingerprintpromptcount", String.valueOf(i));
    }

    public static int getPasscodePromptCount() {
        // 0 when unset, through readIntPref.
        return readIntPref("_passcodepromptcount");
    }

    public static boolean isBillPasscodePromptShown() {
        return readBooleanPref("_billpasscodepromptshown");
    }

    public static void setBillPasscodePromptShown(boolean promptShown) {
        synchronized (LOCK) {
            preferences.put("_billpasscodepromptshown", promptShown);
        }
        putString("_billpasscodepromptshown", String.valueOf(promptShown));
    }

    /**
     * True whenever the count is a multiple of 5: 0, 5, 10 and so on. This method leaves the count
     * unchanged, so incrementBillPasscodePromptCount must be called to move past those values.
     */
    public static boolean showBillPasscodePrompt() {
        return (Integer) preferences.get("_billpasscodepromptcount") % 5 == 0;
    }

    public static void incrementBillPasscodePromptCount() {
        int count;
        synchronized (LOCK) {
            // The value is unboxed directly, so an Integer must be cached, as populatePrefsCache
            // provides.
            count = (Integer) preferences.get("_billpasscodepromptcount");
            count++;
            preferences.put("_billpasscodepromptcount", count);
        }
        putString("_billpasscodepromptcount", String.valueOf(count));
    }

    public static boolean isFingerprintPromptShown() {
        return readBooleanPref("_fingerprintpromptshown");
    }

    public static void setFingerprintPromptShown(boolean promptShown) {
        synchronized (LOCK) {
            preferences.put("_fingerprintpromptshown", promptShown);
        }
        putString("_fingerprintpromptshown", String.valueOf(promptShown));
    }

    public static boolean isBillFingerprintPromptShown() {
        return readBooleanPref("_billfingerprintpromptshown");
    }

    public static void setBillFingerprintPromptShown(boolean promptShown) {
        synchronized (LOCK) {
            preferences.put("_billfingerprintpromptshown", promptShown);
        }
        putString("_billfingerprintpromptshown", String.valueOf(promptShown));
    }

    public static boolean isM2tSSOShown() {
        return readBooleanPref("_m2tssoshown");
    }

    public static void setM2tSSOShown(boolean shownKey) {
        synchronized (LOCK) {
            preferences.put("_m2tssoshown", shownKey);
        }
        putString("_m2tssoshown", String.valueOf(shownKey));
    }

    public static boolean isCsCalendarReminderShown() {
        return readBooleanPref("csCalendarReminderShown");
    }

    public static void setCsCalendarReminderShown(boolean csCalendarReminderShown) {
        synchronized (LOCK) {
            preferences.put("csCalendarReminderShown", csCalendarReminderShown);
        }
        putString("csCalendarReminderShown", String.valueOf(csCalendarReminderShown));
    }

    public static String getCheckReferrer() {
        synchronized (LOCK) {
            return (String) preferences.get("_check_referrer");
        }
    }

    public static void setCheckReferrer(String checkReferrer) {
        synchronized (LOCK) {
            preferences.put("_check_referrer", checkReferrer);
        }
        putString("_check_referrer", checkReferrer);
    }

    public static boolean isDevSettingsEnabled() {
        return readBooleanPref("devSettings");
    }

    public static void setDevSettingsEnabled(boolean state) {
        synchronized (LOCK) {
            preferences.put("devSettings", state);
        }
        putString("devSettings", String.valueOf(state));
    }

    public static boolean isSendLogsEnabled() {
        return readBooleanPref("sendLogs");
    }

    public static void setSendLogsEnabled(boolean state) {
        synchronized (LOCK) {
            preferences.put("sendLogs", state);
        }
        putString("sendLogs", String.valueOf(state));
    }

    public static boolean isFailApiEnabled() {
        return readBooleanPref("failApi");
    }

    public static void setFailApiEnabled(boolean state) {
        synchronized (LOCK) {
            preferences.put("failApi", state);
        }
        putString("failApi", String.valueOf(state));
    }

    public static int getTxnAdviceIndex() {
        synchronized (LOCK) {
            return readIntPref("txnAdviceIndex");
        }
    }

    public static void setTxnAdviceIndex(final int txnAdviceIndex) {
        synchronized (LOCK) {
            preferences.put("txnAdviceIndex", txnAdviceIndex);
        }
        putString("txnAdviceIndex", String.valueOf(txnAdviceIndex));
    }

    /**
     * Empties the legacy file, including the version key, restores nothing, and rebuilds the cache
     * from whichever file isMigrated selects. Because the version key is gone, the next
     * checkAndMigrateIfNeeded reads 0 and runs the migration again.
     */
    public static void reallyClearAllPrefs() {
        Log.d(MintSharedPreferences.class.getSimpleName(), "reallyClearAllPrefs");
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "com.lorlemex.sharedpreferences", Context.MODE_PRIVATE)
                .edit();
        editor.clear();
        editor.commit();
        forceGetPreferences();
    }

    /**
     * Records the flag in the DECRYPTION file with a synchronous commit.
     */
    public static void setDecryptionError() {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                DECRYPTION, Context.MODE_PRIVATE)
                .edit();
        editor.putBoolean(DECRYPTION, true);
        editor.commit();
    }

    /**
     * clear empties the whole DECRYPTION file, not just this key, and runs only when the flag was
     * true.
     */
    public static boolean isDecryptionError() {
        SharedPreferences sp = context.getSharedPreferences(
                DECRYPTION, Context.MODE_PRIVATE);
        boolean flag = sp.getBoolean(DECRYPTION, false);
        // the flag is reported once, then cleared
        if (flag) {
            Log.d(MintSharedPreferences.class.getSimpleName(), "Clearing decryption shared preference");
            SharedPreferences.Editor editor = sp.edit();
            editor.clear();
            editor.commit();
        }
        return flag;
    }

    /**
     * Resets all settings except a fixed set that is read first and written back after the files
     * are cleared. The restore runs after forceGetPreferences because the setters write into the
     * freshly built cache; writing earlier would put the values into the discarded map. Restoring
     * the version marker stops checkAndMigrateIfNeeded from migrating the emptied legacy file
     * again.
     */
    public static void clearAllPrefs() {
        synchronized (LOCK) {
            Log.d(MintSharedPreferences.class.getSimpleName(), "clearAllPrefs");

            boolean coachBalance = getCoachBalanceBarShown();
            String version = getVersionNumber();
            // getEnvironment yields "prod" when unset, so after a reset the file holds "prod" even
            // if no environment had been stored before.
            String environment = getEnvironment();
            boolean isWidgetAccessEnabled = isWidgetAccessEnabled();
            boolean isAutoRefreshEnabled = isAutoRefreshEnabled();
            boolean isOauthMigrationSeen = isOauthMigrationSeen();
            // Falls back to the file when the cache has no entry.
            boolean overRideIus = shouldOverrideIUSSession();
            // values kept across the reset
            long savedTimeInMillis = getSummaryAlarmTime();

            // The legacy file, the encrypted store once migrated, and the providers file are
            // cleared. The "decryption" flag file is not touched, so a pending
            // decryption error survives the reset.
            if (isMigrated()) {
                SharedPreferences encrypted = getSharedPreferences(context);
                if (encrypted != null) {
                    encrypted.edit().clear().commit();
                }
            }
            context.getSharedPreferences("com.lorlemex.sharedpreferences", Context.MODE_PRIVATE).edit().clear().commit();
            context.getSharedPreferences("com.lorlemex.providersData",
                    Context.MODE_PRIVATE).edit().clear().commit();
            // Rebuilds the cache from the now empty files, so every loaded key takes its absent
            // default before the saved values are restored.
            forceGetPreferences();

            setCoachBalanceBarShown(coachBalance);
            setVersionNumber(version);
            Log.d("MintSharedPreference", "Restoring environment setting to " + environment);
            setEnvironment(environment);
            // This restore also sends the widget broadcast, as every setWidgetAccessEnabled call
            // does.
            setWidgetAccessEnabled(isWidgetAccessEnabled);
            setAutoRefreshEnabled(isAutoRefreshEnabled);
            setOauthMigrationSeen(isOauthMigrationSeen);
            setShouldOverrideIUSSession(overRideIus);
            setMSPVersion(context);
            setSummaryAlarmTime(savedTimeInMillis);
        }
    }

    /**
     * Drops the cache so that the null check in getPreferences lets it rebuild from the current
     * file.
     */
    public static void forceGetPreferences() {
        //invalidate cache
        preferences = null;
        getPreferences();
    }

    /**
     * Builds the cache only when it is null; a fresh copy goes through forceGetPreferences. The
     * new map is assigned before populatePrefsCache runs, so if population throws, the partly
     * filled map stays in place and later calls return at once without retrying.
     */
    public static void getPreferences() {
        if (preferences != null)
            return;

        try {
            preferences = Collections
                    .synchronizedMap(new HashMap<String, Object>());
            populatePrefsCache();
            if (getLastUpdateTime() == 0) {
                // Prefs not correctly set
                return;
            }
        } catch (Throwable e) {
            // Reporting is guarded on its own, so a failure to reach Crashlytics does not stop the
            // broadcast and logging below.
            try {
                FirebaseCrashlytics.getInstance().recordException(e);
            } catch (Exception ex) {
                Log.e("com.lorlemex.data", "Cannot log to crashlytics", ex);
            }

            // Uses the same action string as the failure path in getSharedPreferences.
            LocalBroadcastManager
                    .getInstance(context.getApplicationContext())
                    .sendBroadcast(
                            new Intent("MintSharedPreferencesInitFailure"));
            String tempMessage = "Exception while initializing shared properties";
            // BadPaddingException is the javax.crypto signal that decryption failed on padding; it
            // gets an extra log line before the general one.
            if (e instanceof BadPaddingException) {
                Log.e("com.lorlemex.data", "Bad Padding Exception");
            }
            Log.e("com.lorlemex.data", tempMessage, e);
        }
    }

    public static String getIdentityEnvironment() {
        synchronized (LOCK) {
            String identityEnv = (String) preferences.get("identityEnvironment");
            // The file is read only when the cached value is null, which includes an unset key.
            return identityEnv == null ? getString("identityEnvironment") : identityEnv;
        }
    }

    public static void setIdentityEnvironment(String env) {
        synchronized (LOCK) {
            preferences.put("identityEnvironment", env);
        }
        putString("identityEnvironment", env);
    }

    /**
     * Returns 0 unless the capabilities were last refreshed under the current version number. With
     * capabilitiesLastVersion "5.1" and getVersionNumber "5.2", it returns 0, as if never
     * refreshed. Otherwise it gives the cached time, reading the file when the cache lacks it.
     * getVersionNumber takes LOCK again, which reentrancy allows.
     */
    public static long getLastCapabilitiesUpdate() {
        synchronized (LOCK) {
            String lastVersion = (String) preferences.get("capabilitiesLastVersion");
            if (TextUtils.isEmpty(lastVersion) || !lastVersion.equals(getVersionNumber())) {
                return 0L;
            }
            Object o = preferences.get("capabilitiesLastRefreshTime");
            if (o == null) {
                // getLong always returns a Long, so after this fallback the instanceof branch
                // below accepts it.
                o = getLong(getString("capabilitiesLastRefreshTime"));
            }
            if (o instanceof Long) {
                return (Long) o;
            } else {
                return 0L;
            }
        }
    }

    public static void setLastCapabilitiesUpdate(Long lastCapabilitiesUpdate) {
        // The version is read before LOCK is taken and is stored next to the time;
        // getLastCapabilitiesUpdate compares against this pair.
        final String versionNumber = getVersionNumber();
        synchronized (LOCK) {
            preferences.put("capabilitiesLastRefreshTime", lastCapabilitiesUpdate);
            preferences.put("capabilitiesLastVersion", versionNumber);
        }
        putString("capabilitiesLastRefreshTime", String.valueOf(lastCapabilitiesUpdate));
        putString("capabilitiesLastVersion", versionNumber);
    }

    /**
     * True only while the tooltip count is 0 or 1 and the shown flag is false. Both values are
     * unboxed directly, relying on populatePrefsCache having cached an Integer and a Boolean.
     */
    public static boolean showBillsToolTip() {
        int count = (Integer) preferences.get("_billsOverviewTooltipCount");
        boolean shown = (Boolean) preferences.get("_billsOverviewTooltipShown");
        if (count < 2 && !shown) {
            return true;
        }
        return false;
    }

    public static void incrementBillsTooltipCount() {
        int count;
        synchronized (LOCK) {
            // The value is unboxed directly, so an Integer must already be cached.
            count = (Integer) preferences.get("_billsOverviewTooltipCount");
            count++;
            preferences.put("_billsOverviewTooltipCount", count);
        }
        putString("_billsOverviewTooltipCount", String.valueOf(count));
    }

    /**
     * Once this is set, showBillsToolTip returns false whatever the count.
     */
    public static void setBillsTooltipShown() {
        synchronized (LOCK) {
            preferences.put("_billsOverviewTooltipShown", true);
        }
        putString("_billsOverviewTooltipShown", String.valueOf(true));
    }

    public static boolean shouldOverrideIUSSession() {
        synchronized (LOCK) {
            Boolean doOverride = (Boolean) preferences.get("overrideIUSSession");
            // A null cache entry, such as an unset key, falls back to the file, where absent text
            // gives false.
            return doOverride == null ? getBoolean(getString("overrideIUSSession")) : doOverride;
        }
    }

    public static void setShouldOverrideIUSSession(boolean overrideIUSSession) {
        synchronized (LOCK) {
            preferences.put("overrideIUSSession", overrideIUSSession);
        }
        putString("overrideIUSSession", String.valueOf(overrideIUSSession));
    }

    /**
     * Joins with a trailing comma in the Set's iteration order: {a, b} gives "a,b," or "b,a,". A
     * null or empty set gives the empty string.
     */
    public static void setCapabilities(Set<String> capabilities) {
        final StringBuilder sb = new StringBuilder();
        if (capabilities != null) {
            for (String capability : capabilities) {
                sb.append(capability).append(",");
            }
        }
        String capabilitiesString = sb.toString();
        synchronized (LOCK) {
            preferences.put("capabilities", capabilitiesString);
        }
        putString("capabilities", capabilitiesString);
    }

    public static List<String> getCapabilities() {
        synchronized (LOCK) {
            String capabilities = (String) preferences.get("capabilities");
            if (capabilities == null) {
                capabilities = getString("capabilities");
            }
            // String.split drops trailing empty strings, so "a,b," gives [a, b], but the empty
            // string gives a list holding one empty element. Arrays.asList returns a fixed-size
            // list, so callers cannot add or remove entries.
            return capabilities != null ? Arrays.asList(capabilities.split(",")) : Collections.<String>emptyList();
        }
    }

    public static String getAuthId() {
        synchronized (LOCK) {
            // authId is not loaded by populatePrefsCache, so the first call after a rebuild reads
            // the file, and this getter does not cache the result.
            String authId = (String) preferences.get("authId");
            if (authId == null) {
                authId = getString("authId");
            }
            Log.v("applyUserConsent getAuthId", "auth Id = " + authId);

            return authId;
        }
    }

    public static void setAuthId(String authId) {
        Log.v("applyUserConsent setAuthId", "auth Id = " + authId);
        synchronized (LOCK) {
            preferences.put("authId", authId);
        }
        // String.valueOf writes a null id as the text "null", while the cache keeps null.
        putString("authId", String.valueOf(authId));
    }

    public static String getCountryCode() {
        synchronized (LOCK) {
            String countryCode = (String) preferences.get("countryCode");
            // The file is read only when the cached value is null.
            return countryCode == null ? getString("countryCode") : countryCode;
        }
    }

    public static void setCountryCode(String countryCode) {
        synchronized (LOCK) {
            preferences.put("countryCode", countryCode);
        }
        putString("countryCode", countryCode);
    }

    public static boolean isHighSpendingCardShown() {
        return readBooleanPref("show_high_spending");
    }

    public static void setHighSpendingCardShown(boolean highSpendingShown) {
        synchronized (LOCK) {
            preferences.put("show_high_spending", highSpendingShown);
        }
        putString("show_high_spending", String.valueOf(highSpendingShown));
    }

    /**
     * bottom_nav_hidden is not loaded by populatePrefsCache, so isBottomNavHidden reads false
     * after a rebuild until this runs.
     */
    public static void setBottomNavHidden(boolean bottomNavHidden) {
        synchronized (LOCK) {
            preferences.put("bottom_nav_hidden", bottomNavHidden);
        }
        putString("bottom_nav_hidden", String.valueOf(bottomNavHidden));
    }

    public static boolean isBottomNavHidden() {
        return readBooleanPref("bottom_nav_hidden");
    }
}
