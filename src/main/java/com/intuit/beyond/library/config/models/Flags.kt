package com.intuit.beyond.library.config.models

import androidx.annotation.VisibleForTesting
import com.google.gson.annotations.Expose
import com.intuit.beyond.library.config.constants.FlagsConstant

/**
 * Holds the information about the all the flags
 *
 * @property clearOffersCache flag to clear the user offers cache data
 * @property clearInsightsCache flag to clear the user insights cache data
 * @property inlineHookInsights_release flag to toggle the display state for inline insights
 */
class Flags(
    @Expose
    val clearOffersCache: Boolean,
    @Expose
    val clearInsightsCache: Boolean,
    @Expose
    val inlineHookInsights_release: Boolean,
    @Expose
    val suggestedOfferInsights_release: Boolean,
    @Expose
    val marketplaceEduFlows_release: Boolean,
    @Expose
    val fireClickUrlEvent_release: Boolean
    ) {

    /**
     * Builds the flags from a map for tests; a missing flag counts as false
     */
    @VisibleForTesting(otherwise = VisibleForTesting.NONE)
    constructor(map: Map<String, Boolean>) : this(
        map[FlagsConstant.CLEAR_OFFER_CACHE_FLAGS] ?: false,
        map[FlagsConstant.CLEAR_INSIGHT_CACHE_FLAGS] ?: false,
        map[FlagsConstant.INLINE_HOOKS_FLAGS] ?: false,
        map[FlagsConstant.SO_INSIGHTS] ?: false,
        map[FlagsConstant.MARKETPLACE_EDU_FLOWS] ?: false,
        map[FlagsConstant.FIRE_CLICK_URL_EVENT] ?: false
    )
}
