/*
 * Resolves country-specific strings in two steps. First, a base resource is used as a format
 * pattern and filled with the country code. Second, the formatted text names another string
 * resource, which is looked up by name. A null input, an empty base string, a bad format or a
 * missing resource each yield null.
 */
package com.lorlemex.shared.localization

import android.content.Context
import android.util.Log
import java.util.IllegalFormatException

object StringLocalizer {

    private val TAG = StringLocalizer::class.java.simpleName

    const val CA = "CA"
    const val US = "US"

    fun getByCountryCode(context: Context?, resId: Int?, countryCode: String?): String? {
        if (context != null && resId != null && countryCode != null) {
            try {
                val baseString = context.resources.getString(resId)

                if (baseString.isNotEmpty()) {
                    // For example, a base of "title_%s" with "CA" gives "title_CA", the name of
                    // the resource to look up next.
                    val formattedString = String.format(baseString, countryCode)
                    Log.d(TAG, "localized string: ${getByResourceByName(context, formattedString)}")
                    return getByResourceByName(context, formattedString)
                }

            } catch (e: IllegalFormatException) {
                Log.d(TAG, "IllegalFormatException when trying to format string")
            }
        }

        return null
    }

    private fun getByResourceByName(context: Context, string: String): String? {
        val packageName = context.packageName
        val id = context.resources.getIdentifier(string, "string", packageName)
        // getIdentifier returns 0 when no string resource has that name, so null is returned.
        return if (id != 0) context.getString(id) else null
    }
}
