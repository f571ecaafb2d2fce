/*
 * Ranked merchant name-count list plus a nullable categoryName string.
 */
package com.lorlemex.stories.yir.model

class TopMerchantsInCategoryData : RankedEntities<MerchantWithTransactionCount>(), CardData {
    var categoryName: String? = null
}
