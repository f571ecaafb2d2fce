/*
 * Turns a possibly null string into display text, parsing it as HTML through HtmlCompat only when
 * the type is "html" in any letter case, and otherwise returning the string unchanged.
 */
package com.lorlemex.util

import androidx.core.text.HtmlCompat
import java.text.SimpleDateFormat
import java.util.Locale

object TextUtil {
    const val HTML = "html"
    val smIdDateFormat = SimpleDateFormat("MMM", Locale.US)

    fun getText(value: String?, type: String?): CharSequence? {
        value?.let {
            val temp = it
            when(type?.lowercase(Locale.ROOT)) {
                HTML -> {
                    return HtmlCompat.fromHtml(it, 0)
                }
            }
            return temp
        } ?: return null
    }
}
