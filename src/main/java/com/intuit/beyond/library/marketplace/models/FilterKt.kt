/*
 * Holds the filter title strings and the credit card subfilter and sort lists built from
 * LibraryConfig. JvmName gives the Java class the name FilterKt instead of one derived from the
 * file name.
 */
@file:JvmName("FilterKt")

package com.intuit.beyond.library.marketplace.models

import com.intuit.beyond.library.config.utils.LibraryConfig

/**
 * Titles of filters
 */
const val FILTER_TOP_PICKS = "Top picks"
const val FILTER_REWARDS = "Rewards"
const val FILTER_TRAVEL = "Travel"
const val FILTER_CASH_BACK = "Cash back"
const val FILTER_BALANCE_TRANSFER = "Balance transfer"
const val FILTER_INTRO_APR = "0% intro APR"
const val FILTER_STUDENT = "Student"
const val FILTER_SECURED = "Secured"
const val FILTER_ALTERNATIVE = "Alternative investing"
const val FILTER_BROKERAGE = "Brokerage"
const val FILTER_MICROINVESTING = "Micro-investing"
const val FILTER_RETIREMENT = "Retirement"
const val FILTER_REFINANCE = "Refinance"
const val FILTER_IN_SCHOOL = "In-school"
const val FILTER_PURCHASE = "Purchase"
const val FILTER_AUTO_INSURANCE = "Auto"
const val FILTER_HOME_INSURANCE = "Home"
const val FILTER_LIFE_INSURANCE = "Life"

/**
 * Retrieving config based credit card subFilters and sorts
 */
internal val CREDIT_CARD_SUBFILTERS = LibraryConfig.config.ccSubfilters.mapNotNull { ccFilterValuesMap[it] }

/**
 * Keeps the config order and drops names missing from ccSortValuesMap, e.g. HIGHEST_APPROVAL_ODDS
 * then FOO gives just HIGHEST_APPROVAL_ODDS; evaluated once, when this file's class is
 * initialized.
 */
internal val CREDIT_CARD_SORTS = LibraryConfig.config.ccSorts.mapNotNull { ccSortValuesMap[it] }
