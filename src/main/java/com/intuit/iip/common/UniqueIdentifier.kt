package com.intuit.iip.common

import android.content.Context
import java.util.UUID

/**
 * The identifier of this installation of the app, sent with requests and analytics events. It is
 * made once, kept in the app's preferences and read back on every start.
 */
object UniqueIdentifier {
    private const val PREFERENCES_NAME = "com.intuit.iip.common.UniqueIdentifier"
    private const val KEY_UNIQUE_IDENTIFIER = "UniqueIdentifier"

    private var identifier: String? = null

    /**
     * The installation's identifier. Before [initializeUniqueIdentifier] has run it is a new
     * identifier that lives until the process ends.
     */
    val uniqueIdentifier: String
        get() = identifier ?: synchronized(this) {
            identifier ?: UUID.randomUUID().toString().also { identifier = it }
        }

    /**
     * Reads the stored identifier, or stores a new one on the first start.
     */
    fun initializeUniqueIdentifier(context: Context) {
        val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        synchronized(this) {
            val stored = preferences.getString(KEY_UNIQUE_IDENTIFIER, null)
            identifier = stored ?: (identifier ?: UUID.randomUUID().toString()).also {
                preferences.edit().putString(KEY_UNIQUE_IDENTIFIER, it).apply()
            }
        }
    }
}
