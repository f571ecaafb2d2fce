/*
 * Defines the fixed set of marketplace filters, each with a display title and optional icons,
 * subfilters and sorts. The credit card filters use the config-derived subfilter and sort lists
 * from FilterKt, so setting up this enum first reads LibraryConfig.config, and later config
 * changes are not picked up. Investment filters carry both icons but no subfilters or sorts. Loan
 * and insurance filters carry only a redesign icon.
 */
package com.intuit.beyond.library.marketplace.models

import androidx.annotation.DrawableRes
import com.intuit.beyond.library.R

/**
 * Filter class
 */
enum class Filter(
    var title: String,
    @DrawableRes var drawableResId: Int? = null,
    var subfilters: List<Subfilter>? = null,
    var sorts: List<Sort>? = null,
    @DrawableRes var redesignDrawableResId: Int? = null
) {
    /**
     * The only entry with no icon of any kind and no subfilters or sorts; its literal title has
     * the same value as FILTER_TOP_PICKS.
     */
    TOP_PICKS("Top picks"),
    /**
     * Every credit card filter refers to the same CREDIT_CARD_SUBFILTERS and CREDIT_CARD_SORTS
     * list objects, so they all offer identical options in the same order.
     */
    REWARDS(
        FILTER_REWARDS,
        R.drawable.ic_rewards,
        CREDIT_CARD_SUBFILTERS,
        CREDIT_CARD_SORTS,
        R.drawable.offers_lib_ic_rewards_redesign
    ),
    TRAVEL(
        FILTER_TRAVEL,
        R.drawable.ic_travel,
        CREDIT_CARD_SUBFILTERS,
        CREDIT_CARD_SORTS,
        R.drawable.offers_lib_ic_travel_redesign
    ),
    CASH_BACK(
        FILTER_CASH_BACK,
        R.drawable.ic_cashback,
        CREDIT_CARD_SUBFILTERS,
        CREDIT_CARD_SORTS,
        R.drawable.offers_lib_ic_cash_back_redesign
    ),
    BALANCE_TRANSFER(
        FILTER_BALANCE_TRANSFER,
        R.drawable.ic_balance_transfer,
        CREDIT_CARD_SUBFILTERS,
        CREDIT_CARD_SORTS,
        R.drawable.offers_lib_ic_balance_transfer_redesign
    ),
    INTRO_APR(
        FILTER_INTRO_APR,
        R.drawable.ic_0_intro_apr,
        CREDIT_CARD_SUBFILTERS,
        CREDIT_CARD_SORTS,
        R.drawable.offers_lib_ic_0_intro_apr_redesign
    ),
    STUDENT(
        FILTER_STUDENT,
        R.drawable.ic_student,
        CREDIT_CARD_SUBFILTERS,
        CREDIT_CARD_SORTS,
        R.drawable.offers_lib_ic_student_redesign
    ),
    SECURED(
        FILTER_SECURED,
        R.drawable.ic_secured,
        CREDIT_CARD_SUBFILTERS,
        CREDIT_CARD_SORTS,
        R.drawable.offers_lib_ic_secured_redesign
    ),
    /**
     * Named arguments skip subfilters and sorts here, so both stay null rather than empty.
     */
    ALTERNATIVE_INVESTING(FILTER_ALTERNATIVE, R.drawable.ic_investment_alternative, redesignDrawableResId = R.drawable.offers_lib_ic_alternative_redesign),
    BROKERAGE_INVESTING(FILTER_BROKERAGE, R.drawable.ic_investment_brokerage, redesignDrawableResId = R.drawable.offers_lib_ic_brokerage_redesign),
    MICRO_INVESTING(FILTER_MICROINVESTING, R.drawable.ic_investment_micro, redesignDrawableResId = R.drawable.offers_lib_ic_micro_redesign),
    RETIREMENT_INVESTING(FILTER_RETIREMENT, R.drawable.ic_investment_retirement, redesignDrawableResId = R.drawable.offers_lib_ic_retirement_redesign),
    /**
     * From here on only the redesign icon is set, so drawableResId stays null for these entries.
     */
    REFINANCE(FILTER_REFINANCE, redesignDrawableResId = R.drawable.ic_filter_refinance),
    IN_SCHOOL(FILTER_IN_SCHOOL, redesignDrawableResId = R.drawable.ic_filter_in_school),
    PURCHASE(FILTER_PURCHASE, redesignDrawableResId = R.drawable.ic_filter_purchase),
    AUTO(FILTER_AUTO_INSURANCE, redesignDrawableResId = R.drawable.offers_lib_ic_auto_insurance),
    HOME(FILTER_HOME_INSURANCE, redesignDrawableResId = R.drawable.offers_lib_ic_home_insurance),
    LIFE(FILTER_LIFE_INSURANCE, redesignDrawableResId = R.drawable.offers_lib_ic_life_insurance),
}
