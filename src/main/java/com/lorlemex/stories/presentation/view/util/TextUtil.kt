/*
 * Shared text helpers for stories: rendering HTML-typed text, reading labels, drawables and
 * segments from the first configured story, and converting between month numbers and short US
 * month names.
 */
package com.lorlemex.stories.presentation.view.util

import androidx.core.text.HtmlCompat
import com.lorlemex.stories.common.presentation.view.util.StoriesManager
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object TextUtil {
    const val HTML = "html"

    val smIdDateFormat: SimpleDateFormat =
        SimpleDateFormat("MMM", Locale.US)

    fun getText(value: String?, type: String?): CharSequence? {
        // The type is matched case-insensitively, so "Html" also renders as HTML, while any other
        // or null type returns the raw string.
        if (value != null) return when (type?.lowercase()) {
            HTML -> HtmlCompat.fromHtml(value, HtmlCompat.FROM_HTML_MODE_LEGACY)
            else -> value
        }
        return null
    }

    fun getTextLabels(storyName: String?, key: String): String? {
        return storyName?.let {
            // A null name, missing config, empty story list or absent key yields null.
            StoriesManager.getInstance().getUiConfigs(it)?.stories?.firstOrNull()?.labels?.get(key)
        }
    }

    fun getDrawableName(storyName: String?, key: String): String? {
        return storyName?.let {
            StoriesManager.getInstance().getUiConfigs(it)?.stories?.firstOrNull()?.drawables?.get(key)
        }
    }

    fun getSegmentInfo(storyName: String?, key: String): String? {
        return storyName?.let {
            StoriesManager.getInstance().getUiConfigs(it)?.stories?.firstOrNull()?.segments?.get(key)
        }
    }

    fun getMonthFromMonthNumber(number: Int): String {
        val calendar = Calendar.getInstance()
        // Day is set to 1 before the month, so on the 31st, setting number 2 gives "Feb" instead
        // of rolling into March.
        calendar[Calendar.DAY_OF_MONTH] = 1
        calendar[Calendar.MONTH] = number - 1
        return smIdDateFormat.format(calendar.time)
    }

    @Throws(ParseException::class)
    fun getMonthNumberFromMonthNumber(month: String): Int {
        val date = smIdDateFormat.parse(month)
        val calendar = Calendar.getInstance()
        calendar.time = date
        // Calendar.MONTH is zero-based, so "Mar" returns 2, not the one-based 3 that
        // getMonthFromMonthNumber expects.
        return calendar[Calendar.MONTH]
    }

    fun getStorySegmentEventName(storyName: String?, eventName: String): String {

        // Only this story name adds a prefix, so "Share" becomes "yearInReviewShare".
        return when(storyName) {
            "YEAR_IN_REVIEW_2021" -> {
                "yearInReview"
            }
            else -> ""
        }.plus(eventName)

    }

}
