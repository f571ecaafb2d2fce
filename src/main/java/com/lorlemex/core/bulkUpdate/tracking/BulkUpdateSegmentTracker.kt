/*
 * Sends the analytics events for bulk update on the all-transactions screen. Each method passes
 * fixed screen and object labels, plus the caller's values, to SegmentInOnePlace.
 */
package com.lorlemex.core.bulkUpdate.tracking

import android.content.Context

import com.lorlemex.reports.SegmentInOnePlace

import java.util.Locale

object BulkUpdateSegmentTracker {
    fun trackEditButtonViewed(
        context: Context?,
        previousScreen: String,
        linkText: String
    ) {
        // Link text is lowercased with Locale.US so the label stays the same under any device
        // locale, e.g. "Edit" becomes "viewed|edit".
        SegmentInOnePlace.trackContentViewedV2(
            context,
            "transactions",
            "all_transactions",
            previousScreen,
            "link",
            "viewed|${linkText.lowercase(Locale.US)}"
        )
    }

    /**
     * Unlike the viewed event, link text is sent as given, so "Edit" yields "goto|Edit";
     * screenObjectState defaults to null when omitted.
     */
    fun trackLinkClicked(context: Context?, linkText: String, screenObjectState: String? = null) {
        SegmentInOnePlace.trackContentEngagedV3(
            context,
            "transactions",
            "all_transactions",
            "link",
            "goto|$linkText",
            screenObjectState
        )
    }

    fun trackSaveBtnClicked(context: Context?, screenObjectState: String) {
        SegmentInOnePlace.trackContentEngagedV3(
            context,
            "transactions",
            "all_transactions",
            "button",
            "save|save",
            screenObjectState
        )
    }
}
