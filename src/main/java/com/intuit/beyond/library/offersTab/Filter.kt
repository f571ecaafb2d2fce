/*
 * Defines the filter categories of the offers tab. Each category has a display title, an optional
 * icon and, for credit card categories, optional subfilters and sorts. All credit card entries
 * share two lists that are built once from LibraryConfig.config, so that config must be ready
 * before Filter or these lists are first read.
 */
package com.intuit.beyond.library.offersTab

import androidx.annotation.DrawableRes

import com.intuit.beyond.library.R
import com.intuit.beyond.library.config.LibraryConfig

/**
 * All four properties are vars on singleton constants, so an assignment to one is seen everywhere
 * that constant is used.
 */
enum class Filter(var title: String, @DrawableRes var drawableResId: Int? = null, var subfilters: List<Subfilter>? = null, var sorts: List<Sort>? = null) {
    TOP_PICKS(FILTER_TOP_PICKS),
    REWARDS(FILTER_REWARDS, R.drawable.ic_rewards, subfilters = CREDIT_CARD_SUBFILTERS, sorts = CREDIT_CARD_SORTS),
    TRAVEL(FILTER_TRAVEL, R.drawable.ic_travel, subfilters = CREDIT_CARD_SUBFILTERS, sorts = CREDIT_CARD_SORTS),
    CASH_BACK(FILTER_CASH_BACK, R.drawable.ic_cashback, subfilters = CREDIT_CARD_SUBFILTERS, sorts = CREDIT_CARD_SORTS),
    BALANCE_TRANSFER(FILTER_BALANCE_TRANSFER, R.drawable.ic_balance_transfer, subfilters = CREDIT_CARD_SUBFILTERS, sorts = CREDIT_CARD_SORTS),
    INTRO_APR(FILTER_INTRO_APR, R.drawable.ic_0_intro_apr, subfilters = CREDIT_CARD_SUBFILTERS, sorts = CREDIT_CARD_SORTS),
    STUDENT(FILTER_STUDENT, R.drawable.ic_student, subfilters = CREDIT_CARD_SUBFILTERS, sorts = CREDIT_CARD_SORTS),
    SECURED(FILTER_SECURED, R.drawable.ic_secured, subfilters = CREDIT_CARD_SUBFILTERS, sorts = CREDIT_CARD_SORTS),
    /**
     * The investing entries give no subfilters or sorts, so both stay null; TOP_PICKS also has no
     * icon.
     */
    ALTERNATIVE_INVESTING(FILTER_ALTERNATIVE, R.drawable.ic_investment_alternative),
    HANDS_OFF_INVESTING(FILTER_HANDS_OFF, R.drawable.ic_investment_hands_off),
    NEW_TO_INVESTING(FILTER_NEW_TO_INVESTING, R.drawable.ic_investment_new)
}

const val FILTER_TOP_PICKS: String = "Top Picks"
const val FILTER_REWARDS: String = "Rewards"
const val FILTER_TRAVEL: String = "Travel"
const val FILTER_CASH_BACK: String = "Cash Back"
const val FILTER_BALANCE_TRANSFER: String = "Balance Transfer"
const val FILTER_INTRO_APR: String = "0% Intro APR"
const val FILTER_STUDENT: String = "Student"
const val FILTER_SECURED: String = "Secured"
const val FILTER_ALTERNATIVE: String = "Alternative investing"
const val FILTER_HANDS_OFF: String = "Hands-off investing"
const val FILTER_NEW_TO_INVESTING: String = "New to investing"

/**
 * Config keys keep their order, and any key with no value in ccFilterValuesMap is dropped. For
 * example, config keys a and b with only a mapped give a one-item list.
 */
val CREDIT_CARD_SUBFILTERS: List<Subfilter> = LibraryConfig.config.ccSubfilters.mapNotNull { ccFilterValuesMap[it] }

val CREDIT_CARD_SORTS: List<Sort> = LibraryConfig.config.ccSorts.mapNotNull { ccSortValuesMap[it] }
