/*
 * Lists the offer sort options, each pairing a display title with a shorter label defined in
 * SortKt.
 */
package com.intuit.beyond.library.offersTab

enum class Sort(
    var title: String,
    var description: String
) {
    RECOMMENDED(SORT_RECOMMENDED, SORT_RECOMMENDED_DESC),
    LONGEST_INTRO_APR(SORT_LONGEST_INTRO_APR, SORT_LONGEST_INTRO_APR_DESC),
    HIGHEST_APPROVAL_ODDS(SORT_HIGHEST_APPROVAL_ODDS, SORT_HIGHEST_APPROVAL_ODDS_DESC)
}
