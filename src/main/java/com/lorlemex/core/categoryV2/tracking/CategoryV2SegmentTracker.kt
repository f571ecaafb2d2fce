/*
 * Sends category-selector analytics through SegmentInOnePlace: one event when the selector is
 * viewed, one when a category tile is picked and one when the search icon is tapped. Each method
 * fixes the scope area to "transactions" and the screen to "category_selector", and forwards the
 * caller's tab name.
 */
package com.lorlemex.core.categoryV2.tracking

import android.content.Context

import com.lorlemex.reports.SegmentEvent
import com.lorlemex.reports.SegmentInOnePlace

object CategoryV2SegmentTracker {

    fun trackCategorySelectorViewed(
        context: Context?,
        previousScreen: String,
        tabName: String
    ) {

        // Arguments are positional, so their order must match trackContentViewedV2; "screen" and
        // the two empty strings are sent unchanged on every view.
        SegmentInOnePlace.trackContentViewedV2(
            context,
            "transactions",
            "category_selector",
            previousScreen,
            "screen",
            "",
            "",
            tabName
        )
    }

    fun trackCategoryClicked(
        context: Context?,
        tabName: String,
        previousCategory: String,
        newCategory: String,
        isTopCategory: Boolean
    ) {
        // The overflow property joins three values with pipes: for example, previous "A", new "B"
        // and isTopCategory false give "A|B|regular_category".
        val topcategory = if (isTopCategory) "top_category" else "regular_category"
        SegmentInOnePlace.trackEvent(
            context, SegmentEvent()
                .addProp("scope_area", "transactions")
                .addProp("screen", "category_selector")
                .addProp("action", "engaged")
                .addProp("object", "content")
                .addProp("ui_action", "engaged")
                .addProp("ui_object", "tile")
                .addProp("ui_object_detail", "save|transaction_category_saved")
                .addProp("screen_object_state", tabName)
                .addProp("sm_screen_object_state_overflow", "$previousCategory|$newCategory|$topcategory")

        )
    }

    fun trackSearchIconClick(context: Context?, tabName: String) {
        SegmentInOnePlace.trackContentEngagedV3(
            context,
            "transactions",
            "category_selector",
            "icon",
            "search|search",
            tabName
        )

    }
}
