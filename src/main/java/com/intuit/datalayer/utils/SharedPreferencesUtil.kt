package com.intuit.datalayer.utils

import android.content.Context

/**
 * Reads and writes the data layer's string preferences (the stored, encrypted database password
 * material) in the data layer's own preferences file.
 */
internal object SharedPreferencesUtil {
    private const val PREFERENCES_FILE = "datalayer_persistence_shared_prefs"

    /**
     * Null when nothing was stored under [key] yet.
     */
    fun getStringPreferenceData(context: Context, key: String): String? =
        context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE).getString(key, null)

    fun setStringPreferenceData(context: Context, key: String, value: String?) {
        context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }
}
