/*
 * Carries one boolean per library feature flag as read-only constructor properties. A secondary
 * constructor, limited to tests, builds an instance from a map keyed by the strings in
 * FlagsConstant, so a test can switch on only the flags it needs. Every key's text equals the
 * matching property name, so the same names serve as both map keys and field names.
 */
package com.intuit.beyond.library.config

import androidx.annotation.VisibleForTesting
import com.intuit.beyond.library.config.FlagsConstant.BENEFIT_ESTIMATE_FLAGS
import com.intuit.beyond.library.config.FlagsConstant.CAROUSEL_BENEFIT_BOX_UI
import com.intuit.beyond.library.config.FlagsConstant.CC_SORTS_ENABLED_FLAGS
import com.intuit.beyond.library.config.FlagsConstant.CLEAR_INSIGHT_CACHE_FLAGS
import com.intuit.beyond.library.config.FlagsConstant.CLEAR_OFFER_CACHE_FLAGS
import com.intuit.beyond.library.config.FlagsConstant.COMPARE_CARDS_FLAGS
import com.intuit.beyond.library.config.FlagsConstant.DYNAMIC_FILTERS_FLAGS
import com.intuit.beyond.library.config.FlagsConstant.INLINE_HOOKS_FLAGS
import com.intuit.beyond.library.config.FlagsConstant.MORTGAGE_TAB_FLAG
import com.intuit.beyond.library.config.FlagsConstant.MP_INVESTMENT_BENEFIT_BOX_UI
import com.intuit.beyond.library.config.FlagsConstant.MP_LOAN_BENEFIT_BOX_UI
import com.intuit.beyond.library.config.FlagsConstant.MP_SAVING_BENEFIT_BOX_UI
import com.intuit.beyond.library.config.FlagsConstant.NEWARCH_FLAGS
import com.intuit.beyond.library.config.FlagsConstant.PERSONAL_LOANS_FILTER_FLAGS
import com.intuit.beyond.library.config.FlagsConstant.PERSONAL_LOANS_PQ_FLAGS
import com.intuit.beyond.library.config.FlagsConstant.PERSONAL_LOANS_WORKFLOW_ID2_FLAGS
import com.intuit.beyond.library.config.FlagsConstant.SO_CAROUSEL_MINT
import com.intuit.beyond.library.config.FlagsConstant.SO_INSIGHTS
import com.intuit.beyond.library.config.FlagsConstant.TIPSIN_MARKETPLACE_NEWARCH_FLAGS
import com.intuit.beyond.library.config.FlagsConstant.UNLOCK_APPROVAL_ODDS

/**
 * The test constructor passes its values by position, so its twenty arguments must stay in the
 * same order as these parameters. A swap still compiles but silently feeds one flag's value into
 * another. Each argument is map[key] == true, so a missing key and a key mapped to false both give
 * false. Example: a map holding only "dynamicFilters" to true yields dynamicFilters = true and the
 * other nineteen false. Adding a flag needs a new parameter here, a new constant in FlagsConstant,
 * and a matching argument in the same slot.
 */
class Flags(
    @Required val clearOffersCache: Boolean,
    @Required val clearInsightsCache: Boolean,
    @Required val dynamicFilters: Boolean,
    @Required val shouldShowNewArch_featureComplete_2: Boolean,
    @Required val tipsInMarketplace_newArch_release: Boolean,
    @Required val personalLoansPQ_release: Boolean,
    @Required val personalLoansFilter_release: Boolean,
    @Required val ccSortsEnabled_release_2: Boolean,
    @Required val compareCards_dev: Boolean,
    @Required val benefitEstimate_release: Boolean,
    @Required val inlineHookInsights_release: Boolean,
    @Required val personalLoansWorkflowId2_release: Boolean,
    @Required val unlockAO_release: Boolean,
    @Required val suggestedOffer_carousel_Mint_release: Boolean,
    @Required val showMortgageTab_dev: Boolean,
    @Required val suggestedOfferInsights_release: Boolean,
    @Required val mpInvestmentBenefitBoxes_release: Boolean,
    @Required val mpLoanBenefitBoxes_release : Boolean,
    @Required val mpSavingBenefitBoxes_release : Boolean,
    @Required val carouselBenefitBoxes_release : Boolean
) {

    /**
     * Used only for tests
     */
    @VisibleForTesting(otherwise = VisibleForTesting.NONE)
    constructor(map: Map<String, Boolean>) : this(
        map[CLEAR_OFFER_CACHE_FLAGS] == true,
        map[CLEAR_INSIGHT_CACHE_FLAGS] == true,
        map[DYNAMIC_FILTERS_FLAGS] == true,
        map[NEWARCH_FLAGS] == true,
        map[TIPSIN_MARKETPLACE_NEWARCH_FLAGS] == true,
        map[PERSONAL_LOANS_PQ_FLAGS] == true,
        map[PERSONAL_LOANS_FILTER_FLAGS] == true,
        map[CC_SORTS_ENABLED_FLAGS] == true,
        map[COMPARE_CARDS_FLAGS] == true,
        map[BENEFIT_ESTIMATE_FLAGS] == true,
        map[INLINE_HOOKS_FLAGS] == true,
        map[PERSONAL_LOANS_WORKFLOW_ID2_FLAGS] == true,
        map[UNLOCK_APPROVAL_ODDS] == true,
        map[SO_CAROUSEL_MINT] == true,
        map[MORTGAGE_TAB_FLAG] == true,
        map[SO_INSIGHTS] == true,
        map[MP_INVESTMENT_BENEFIT_BOX_UI] == true,
        map[MP_LOAN_BENEFIT_BOX_UI] == true,
        map[MP_SAVING_BENEFIT_BOX_UI] == true,
        map[CAROUSEL_BENEFIT_BOX_UI] == true
    )
}
