/*
 * String keys of the feature flags, looked up by the map constructor of Flags.
 */
package com.intuit.beyond.library.config.constants

object FlagsConstant {
    const val CLEAR_OFFER_CACHE_FLAGS = "clearOffersCache"
    const val CLEAR_INSIGHT_CACHE_FLAGS = "clearInsightsCache"
    /**
     * Each value equals a Flags property name, suffix included.
     */
    const val INLINE_HOOKS_FLAGS = "inlineHookInsights_release"
    const val SO_INSIGHTS = "suggestedOfferInsights_release"
    const val MARKETPLACE_EDU_FLOWS = "marketplaceEduFlows_release"
    const val FIRE_CLICK_URL_EVENT = "fireClickUrlEvent_release"
}
