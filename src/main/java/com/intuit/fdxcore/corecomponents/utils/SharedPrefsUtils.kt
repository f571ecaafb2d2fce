/*
 * Lazily created single instance that reads and writes string values in the private "FDX_DATA"
 * preferences file, using the context held by AppManager.
 */
package com.intuit.fdxcore.corecomponents.utils

import android.content.Context
import android.content.SharedPreferences

internal class SharedPrefsUtils private constructor() {
    companion object {
        const val IDPS_DATA = "IDPS_DATA"
        /**
         * The getter builds the instance on first read, so it never returns null despite the
         * nullable type.
         */
        internal var instance: SharedPrefsUtils? = null
            get() {
                if (field == null)
                    field = SharedPrefsUtils()
                return field
            }

        /**
         * The same instance, for the callers that ask for it as a function.
         */
        @JvmName("obtainInstance")
        internal fun getInstance(): SharedPrefsUtils? = instance
    }


    internal fun getData(key: String): String? {
        // Throws if AppManager.instance is null, so AppManager must be set up before any read or
        // write.
        val context = AppManager.instance!!.appContext
        val sharedPreferences: SharedPreferences =
            context.getSharedPreferences(
                "FDX_DATA", Context.MODE_PRIVATE
            )
        return sharedPreferences.getString(key, null)
    }

    internal fun putData(key: String, value: String) {
        val context = AppManager.instance!!.appContext
        val sharedPreferences: SharedPreferences =
            context.getSharedPreferences(
                "FDX_DATA", Context.MODE_PRIVATE
            )
        val editor = sharedPreferences.edit()
        editor.putString(key, value)
        // apply writes to disk in the background, while getData sees the new value right away.
        editor.apply()
    }
}
