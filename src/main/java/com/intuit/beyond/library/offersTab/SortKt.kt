/*
 * Holds the sort display strings and a map from sort key strings to Sort values.
 */
@file:JvmName("SortKt")

package com.intuit.beyond.library.offersTab

const val SORT_RECOMMENDED = "Recommended"
const val SORT_RECOMMENDED_DESC = "Recommended"

const val SORT_LONGEST_INTRO_APR = "Longest 0% intro APR"
const val SORT_LONGEST_INTRO_APR_DESC = "0% Intro APR"

const val SORT_HIGHEST_APPROVAL_ODDS = "Highest Approval Odds"
const val SORT_HIGHEST_APPROVAL_ODDS_DESC = "Approval Odds"

/**
 * Keys equal the enum names, but an unknown key yields null from get instead of an exception.
 */
val ccSortValuesMap: Map<String, Sort> = mapOf(
    "RECOMMENDED" to Sort.RECOMMENDED,
    "LONGEST_INTRO_APR" to Sort.LONGEST_INTRO_APR,
    "HIGHEST_APPROVAL_ODDS" to Sort.HIGHEST_APPROVAL_ODDS
)
