/*
 * String constants for sort titles and descriptions, plus the lookup from config names to Sort
 * values.
 */
@file:JvmName("SortKt")

package com.intuit.beyond.library.marketplace.models

/**
 * String const for sort and sort descriptions.
 */
const val SORT_RECOMMENDED = "Recommended"
const val SORT_RECOMMENDED_DESC = "Recommended"
const val SORT_LONGEST_INTRO_APR = "Longest 0% intro APR"
const val SORT_LONGEST_INTRO_APR_DESC = "0% Intro APR"
const val SORT_HIGHEST_APPROVAL_ODDS = "Highest Approval Odds"
const val SORT_HIGHEST_APPROVAL_ODDS_DESC = "Approval Odds"

/**
 * Keys match the Sort constant names exactly, so config ccSorts entries must spell them the same
 * way; CREDIT_CARD_SORTS drops any that do not match.
 */
internal val ccSortValuesMap = mapOf(
    "RECOMMENDED" to Sort.RECOMMENDED,
    "LONGEST_INTRO_APR" to Sort.LONGEST_INTRO_APR,
    "HIGHEST_APPROVAL_ODDS" to Sort.HIGHEST_APPROVAL_ODDS
)
