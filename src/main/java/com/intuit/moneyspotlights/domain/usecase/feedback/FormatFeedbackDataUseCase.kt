/*
 * Builds the key-value payload for one feedback submission: the user's rating and text, a user id
 * and app version read from ICommonUtil, a fixed platform string, and a location label made from
 * the chart title.
 */
package com.intuit.moneyspotlights.domain.usecase.feedback

import com.lorlemex.util.ICommonUtil
import javax.inject.Inject

class FormatFeedbackDataUseCase @Inject constructor(
    private val commonUtil: ICommonUtil
) : IFormatFeedbackDataUseCase {
    override operator fun invoke(
        rating: String,
        feedbackText: String?,
        chartTitle: String?
    ) = buildMap {
        // Keys are the feedback form's field ids
        put("entry.96375727", feedbackText)
        put("entry.1178580299", rating)
        put("entry.1362278621", commonUtil.getMintUserId())
        put("entry.464938674", commonUtil.getMintAppVersion())
        put("entry.273732524", "Android")
        put("entry.175051761", chartTitle.getFormattedLocationString())
    }

    /**
     * Null, empty or whitespace-only titles become "N/A"; for example, "Groceries" becomes "Money
     * Spotlights - Groceries".
     */
    private fun String?.getFormattedLocationString() =
        if (isNullOrBlank()) "N/A"
        else "Money Spotlights - $this"
}
