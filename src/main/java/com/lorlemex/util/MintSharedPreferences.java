/*
 * Stores and reads the app's settings and session values as single keys in one private key-value
 * file, with a separate setter and getter per key. Each call looks the file up again from the
 * context it is given, and getters fall back to a fixed default when a key was never written or
 * has been cleared. Once a setter's commit returns, the new value is what the matching getter
 * reads in the same process. No call order is required, though clearAllPrefs resets every key,
 * including ones other classes write here.
 */
package com.lorlemex.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

/**
 * Every accessor here reads and writes one private preferences file, "com.lorlemex.sharedpreferences".
 * MintUtils keeps its status bar keys in the same file, so renaming it here would split them
 * apart. Each setter calls commit(), which writes to disk on the calling thread and returns a
 * success flag.
 */
public class MintSharedPreferences {

    /**
     * Saves the date as epoch milliseconds, so date must be non-null. getLastUpdateDate treats any
     * stored value of 0 or less as unset: new Date(0) is stored as 0 and read back as null.
     */
    public static void setLastUpdateDate(Context ctx, Date date) {
        SharedPreferences settings =
                ctx.getSharedPreferences("com.lorlemex.sharedpreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putLong("last_update_date", date.getTime());
        editor.commit();
    }

    /**
     * The type is stored as free text with no check. Until it is set, or after clearAllPrefs,
     * getWidgetType returns "light_widget_type".
     */
    public static void setWidgetType(Context ctx, String widgetType) {
        SharedPreferences settings = ctx.getSharedPreferences("com.lorlemex.sharedpreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("widget_type", widgetType);
        editor.commit();
    }

    /**
     * Goes through the application context but reaches the same file name, so it wipes every key
     * in it. That includes the status bar text and progress flag that MintUtils stores, and the
     * token, guid and passcode. Afterwards each getter returns its default, for example
     * shouldRemindOfVersionUpdate returns true and getUserId returns 0.
     */
    public static void clearAllPrefs(Context ctx) {
        SharedPreferences settings =
                ctx.getApplicationContext().getSharedPreferences("com.lorlemex.sharedpreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * getCurrentVersion returns null until this has been called.
     */
    public static void setCurrentVersion(Context ctx, String currentVersion) {
        SharedPreferences settings =
                ctx.getSharedPreferences("com.lorlemex.sharedpreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("currentVersion", currentVersion);
        editor.commit();
    }

    /**
     * Like the other access flags, this reads back as false when it was never set.
     */
    public static void setWidgetAccessEnabled(Context ctx, boolean enabled) {
        SharedPreferences settings =
                ctx.getSharedPreferences("com.lorlemex.sharedpreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("widget_access_enabled_preference", enabled);
        editor.commit();
    }

    public static void setLiveFolderEnabled(Context ctx, boolean enabled) {
        SharedPreferences settings =
                ctx.getSharedPreferences("com.lorlemex.sharedpreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("live_folder_access_enabled_preference", enabled);
        editor.commit();
    }

    public static void setGlobalSearchEnabled(Context ctx, boolean enabled) {
        SharedPreferences settings =
                ctx.getSharedPreferences("com.lorlemex.sharedpreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("global_search_access_enabled_preference", enabled);
        editor.commit();
    }

    /**
     * Only the on/off flag. The passcode itself is kept apart under "passcode", so enabling this
     * does not set one and disabling it does not erase one.
     */
    public static void setPasscodeEnabled(Context ctx, boolean enabled) {
        SharedPreferences settings =
                ctx.getSharedPreferences("com.lorlemex.sharedpreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("passcode_enabled_preference", enabled);
        editor.commit();
    }

    public static void setPasscode(Context ctx, String value) {
        SharedPreferences settings =
                ctx.getSharedPreferences("com.lorlemex.sharedpreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("passcode", value);
        editor.commit();
    }

    /**
     * shouldRemindOfVersionUpdate defaults to true, so reminders stay on until false is stored
     * here.
     */
    public static void setShouldRemindOfUpdate(Context ctx, boolean remid) {
        SharedPreferences settings =
                ctx.getSharedPreferences("com.lorlemex.sharedpreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("remind_of_version_update", remid);
        editor.commit();
    }

    /**
     * The getter returns an empty string, not null, when nothing is stored, so callers can compare
     * versions without a null check.
     */
    public static void setIgnoreUpdateVersion(Context ctx, String version) {
        SharedPreferences settings =
                ctx.getSharedPreferences("com.lorlemex.sharedpreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("ignoreVersionUpdate", version);
        editor.commit();
    }

    /**
     * The Integer is unboxed for putInt, so status must be non-null. The getter returns 0 when the
     * key is absent, which makes a stored 0 look the same as no value at all.
     */
    public static void setResponseStatus(Context ctx, Integer status) {
        SharedPreferences settings =
                ctx.getSharedPreferences("com.lorlemex.sharedpreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("responseStatus", status);
        editor.commit();
    }

    /**
     * userId is unboxed to a long and must be non-null. getUserId returns 0 when the key is
     * missing, so 0 cannot be told apart from an unset id.
     */
    public static void setUserId(Context ctx, Long userId) {
        SharedPreferences settings =
                ctx.getSharedPreferences("com.lorlemex.sharedpreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong("userId", userId);
        editor.commit();
    }

    /**
     * Passing null to putString removes the key, and getToken then returns null again.
     */
    public static void setToken(Context ctx, String token) {
        SharedPreferences settings =
                ctx.getSharedPreferences("com.lorlemex.sharedpreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("token", token);
        editor.commit();
    }

    public static void setGuid(Context ctx, String guid) {
        SharedPreferences settings =
                ctx.getSharedPreferences("com.lorlemex.sharedpreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("guid", guid);
        editor.commit();
    }

    /**
     * Falls back to "light_widget_type" when no type has been saved.
     */
    public static String getWidgetType(Context ctx) {
        SharedPreferences settings =
                ctx.getSharedPreferences("com.lorlemex.sharedpreferences", Context.MODE_PRIVATE);
        return settings.getString("widget_type",
                "light_widget_type");
    }

    public static String getCurrentVersion(Context ctx) {
        SharedPreferences settings =
                ctx.getSharedPreferences("com.lorlemex.sharedpreferences", Context.MODE_PRIVATE);
        return settings.getString("currentVersion", null);
    }

    /**
     * This flag and the two access flags below default to false when they were never written.
     */
    public static boolean isLiveFolderEnabled(Context ctx) {
        SharedPreferences settings =
                ctx.getSharedPreferences("com.lorlemex.sharedpreferences", Context.MODE_PRIVATE);
        return
                settings.getBoolean("live_folder_access_enabled_preference", false);
    }

    public static boolean isWidgetAccessEnabled(Context ctx) {
        SharedPreferences settings =
                ctx.getSharedPreferences("com.lorlemex.sharedpreferences", Context.MODE_PRIVATE);
        return settings.getBoolean("widget_access_enabled_preference", false);
    }

    public static boolean isGlobalSearchEnabled(Context ctx) {
        SharedPreferences settings =
                ctx.getSharedPreferences("com.lorlemex.sharedpreferences", Context.MODE_PRIVATE);
        return settings.getBoolean("global_search_access_enabled_preference", false);
    }

    /**
     * Reads the milliseconds saved by setLastUpdateDate, with 0 as the missing-key default. Only a
     * positive value becomes a Date, so both an absent key and a stored non-positive time give
     * null.
     */
    public static Date getLastUpdateDate(Context ctx) {
        SharedPreferences settings =
                ctx.getSharedPreferences("com.lorlemex.sharedpreferences", Context.MODE_PRIVATE);
        long result = settings.getLong("last_update_date", 0);
        if (result > 0) {
            return new Date(result);
        } else {
            return null;
        }
    }

    public static boolean isPasscodeEnabled(Context ctx) {
        SharedPreferences settings =
                ctx.getSharedPreferences("com.lorlemex.sharedpreferences", Context.MODE_PRIVATE);

        return settings.getBoolean("passcode_enabled_preference", false);
    }

    public static String getPasscode(Context ctx) {
        SharedPreferences settings =
                ctx.getSharedPreferences("com.lorlemex.sharedpreferences", Context.MODE_PRIVATE);

        return settings.getString("passcode", null);
    }

    public static String getToken(Context ctx) {
        SharedPreferences settings =
                ctx.getSharedPreferences("com.lorlemex.sharedpreferences", Context.MODE_PRIVATE);

        return settings.getString("token", null);
    }

    public static String getGuid(Context ctx) {
        SharedPreferences settings =
                ctx.getSharedPreferences("com.lorlemex.sharedpreferences", Context.MODE_PRIVATE);

        return settings.getString("guid", null);
    }

    /**
     * Boxes the primitive result, so the return value is never null. An unset id comes back as 0,
     * not null.
     */
    public static Long getUserId(Context ctx) {
        SharedPreferences settings =
                ctx.getSharedPreferences("com.lorlemex.sharedpreferences", Context.MODE_PRIVATE);
        return settings.getLong("userId", 0);
    }

    /**
     * Boxed and never null. Returns 0 when no status has been stored.
     */
    public static Integer getResponseStatus(Context ctx) {
        SharedPreferences settings =
                ctx.getSharedPreferences("com.lorlemex.sharedpreferences", Context.MODE_PRIVATE);
        return settings.getInt("responseStatus", 0);
    }

    public static String getIgnoreVersionUpdate(Context ctx) {
        SharedPreferences settings =
                ctx.getSharedPreferences("com.lorlemex.sharedpreferences", Context.MODE_PRIVATE);
        return settings.getString("ignoreVersionUpdate", "");
    }

    /**
     * Defaults to true, unlike the access flags, which default to false.
     */
    public static boolean shouldRemindOfVersionUpdate(Context ctx) {
        SharedPreferences settings =
                ctx.getSharedPreferences("com.lorlemex.sharedpreferences", Context.MODE_PRIVATE);

        return settings.getBoolean("remind_of_version_update", true);
    }

    /**
     * The date is kept as an opaque string with no parsing or format check. The getter returns
     * exactly what was passed in, or null if nothing was stored.
     */
    public static void setEarliestContiguousTransactionDate(Context ctx, String earliestTxnDate) {
        SharedPreferences settings =
                ctx.getSharedPreferences("com.lorlemex.sharedpreferences",
                                         Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putString("earliestContiguousTransactionDate", earliestTxnDate);
        editor.commit();
    }

    public static String getEarliestContiguousTransactionDate(Context ctx) {
        SharedPreferences settings =
                ctx.getSharedPreferences("com.lorlemex.sharedpreferences",
                                         Context.MODE_PRIVATE);

        return settings.getString("earliestContiguousTransactionDate", null);
    }

}
