/*
 * Sort choices for credit card filters, each with a title and a shorter description from SortKt.
 */
package com.intuit.beyond.library.marketplace.models

/**
 * Sort options for credit card filters
 */
enum class Sort(var title: String, var description: String) {
    RECOMMENDED(SORT_RECOMMENDED, SORT_RECOMMENDED_DESC),
    LONGEST_INTRO_APR(SORT_LONGEST_INTRO_APR, SORT_LONGEST_INTRO_APR_DESC),
    HIGHEST_APPROVAL_ODDS(SORT_HIGHEST_APPROVAL_ODDS, SORT_HIGHEST_APPROVAL_ODDS_DESC)
}
