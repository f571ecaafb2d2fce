/*
 * Stores, reads and removes long values by key in one private preferences file that all three
 * methods share.
 */
package com.intuit.intuitappshelllib.util

import android.content.Context
import kotlin.jvm.JvmStatic

object AppShellSharedPreferences {

    private const val PREF_NAME = "App_Shell_Pref"

    @JvmStatic
    fun putLong(key: String, longValue: Long, context: Context) {
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        // apply() updates the in-memory preferences at once and writes to disk asynchronously, so
        // a later getLong sees the value even before it is persisted.
        prefs.edit().putLong(key, longValue).apply()

    }

    @JvmStatic
    fun getLong(key: String, context: Context): Long {
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        // Returns -1 when the key is absent, so a stored -1 cannot be told apart from no value.
        return prefs.getLong(key, -1)
    }

    @JvmStatic
    fun clearKey(key: String, context: Context) {
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        prefs.edit().remove(key).apply()
    }
}
