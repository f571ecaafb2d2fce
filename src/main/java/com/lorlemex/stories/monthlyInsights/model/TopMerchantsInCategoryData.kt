/*
 * Extends RankedEntities over MerchantWithTransactionAmount, implements CardData, and adds a
 * nullable category string.
 */
package com.lorlemex.stories.monthlyInsights.model

import com.lorlemex.stories.yir.model.CardData
import com.lorlemex.stories.yir.model.RankedEntities

class TopMerchantsInCategoryData : RankedEntities<MerchantWithTransactionAmount>(), CardData {
    var category: String? = null
}
