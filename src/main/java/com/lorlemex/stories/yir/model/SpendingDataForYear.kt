/*
 * Ranked monthly spending list plus the previous year's total and a headline string.
 */
package com.lorlemex.stories.yir.model

class SpendingDataForYear : RankedEntities<SpendingDataForMonth>(), CardData {
    var previousYearTotalSpent: Double? = null
    var bottomHeadlineText: String? = null
}
