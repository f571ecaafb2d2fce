package com.lorlemex.mintlive.common.utils

import com.intuit.shared.extensions.toDate
import java.text.SimpleDateFormat
import java.util.Locale

object FormattingUtil {

    fun String.toFormattedDateString(): String? {
        // Returns null whenever toDate returns null. Otherwise "2021-03-05" becomes "Mar 05,
        // 2021".
        return this.toDate("yyyy-MM-dd", Locale.ENGLISH)?.let {
            SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH).format(it)
        }
    }
}
