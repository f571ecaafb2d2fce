/*
 * Names the string key for each feature flag. Every constant's value is identical to the name of
 * the corresponding Flags property.
 */
package com.intuit.beyond.library.config

/**
 * The Flags test constructor looks up its map with these keys. If a key's text no longer matches
 * what a test puts in the map, that flag reads as false without any error.
 */
object FlagsConstant {
    const val CLEAR_OFFER_CACHE_FLAGS = "clearOffersCache"
    const val CLEAR_INSIGHT_CACHE_FLAGS ="clearInsightsCache"
    const val DYNAMIC_FILTERS_FLAGS = "dynamicFilters"
    const val NEWARCH_FLAGS = "shouldShowNewArch_featureComplete_2"
    const val TIPSIN_MARKETPLACE_NEWARCH_FLAGS = "tipsInMarketplace_newArch_release"
    const val PERSONAL_LOANS_PQ_FLAGS = "personalLoansPQ_release"
    const val PERSONAL_LOANS_FILTER_FLAGS = "personalLoansFilter_release"
    const val CC_SORTS_ENABLED_FLAGS = "ccSortsEnabled_release_2"
    const val COMPARE_CARDS_FLAGS = "compareCards_dev"
    const val BENEFIT_ESTIMATE_FLAGS = "benefitEstimate_release"
    const val INLINE_HOOKS_FLAGS ="inlineHookInsights_release"
    const val UNLOCK_APPROVAL_ODDS = "unlockAO_release"
    const val PERSONAL_LOANS_WORKFLOW_ID2_FLAGS = "personalLoansWorkflowId2_release"
    const val SO_CAROUSEL_MINT = "suggestedOffer_carousel_Mint_release"
    const val SO_INSIGHTS = "suggestedOfferInsights_release"
    const val MORTGAGE_TAB_FLAG = "showMortgageTab_dev"
    const val MP_INVESTMENT_BENEFIT_BOX_UI = "mpInvestmentBenefitBoxes_release"
    const val MP_LOAN_BENEFIT_BOX_UI = "mpLoanBenefitBoxes_release"
    const val MP_SAVING_BENEFIT_BOX_UI = "mpSavingBenefitBoxes_release"
    const val CAROUSEL_BENEFIT_BOX_UI = "carouselBenefitBoxes_release"
}
