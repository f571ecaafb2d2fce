/*
 * Extends RankedEntities over CategoryWithTransactionAmount and implements CardData, adding two
 * Int fields that default to zero rather than null.
 */
package com.lorlemex.stories.monthlyInsights.model

import com.lorlemex.stories.yir.model.CardData
import com.lorlemex.stories.yir.model.RankedEntities

class TopCategoriesData : RankedEntities<CategoryWithTransactionAmount>(), CardData {
    var maxSpendingAmountTotal: Int = 0
    var maxCategoryDisplayCount: Int = 0
}
