/*
 * Stores string, boolean, int and long settings in one private SharedPreferences file whose name a
 * subclass supplies. Each write is its own edit, applied in the background, and each read takes
 * either the caller's default or a fixed one.
 */
package com.intuit.service.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value settings kept in one private preferences file, which each subclass names. Reads
 * without a default give null, false or 0 for a missing key.
 */
public abstract class Preferences {

    private final SharedPreferences sharedPreferences;
    protected final Context _context;

    /**
     * getFileName is called from this constructor, before a subclass's own field initializers have
     * run, so its result must not depend on those fields.
     */
    protected Preferences(Context context) {
        _context = context;
        sharedPreferences = context.getSharedPreferences(getFileName(), Context.MODE_PRIVATE);
    }

    /**
     * The name of the preferences file that holds this class's values.
     */
    protected abstract String getFileName();

    /**
     * apply updates the in-memory values at once and saves to disk later, so a read right after a
     * put already sees the new value.
     */
    public void put(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public void put(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        sharedPreferences.edit().putLong(key, value).apply();
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    /**
     * A key stored under a different type makes the read throw ClassCastException rather than
     * return the default.
     */
    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        return sharedPreferences.getInt(key, defaultValue);
    }

    public long getLong(String key) {
        return getLong(key, 0L);
    }

    public long getLong(String key, long defaultValue) {
        return sharedPreferences.getLong(key, defaultValue);
    }

    public void remove(String key) {
        sharedPreferences.edit().remove(key).apply();
    }

    /**
     * Removes every key in this class's file only; other preferences files are untouched.
     */
    public void clear() {
        sharedPreferences.edit().clear().apply();
    }
}
