/*
 * Extends RankedEntities over TopAccountsInfoTuple with a nullable count and isIncreased flag,
 * without implementing CardData.
 */
package com.lorlemex.stories.monthlyInsights.model

import com.lorlemex.stories.yir.model.RankedEntities

class TopAccountInfo : RankedEntities<TopAccountsInfoTuple>(){
    var count: Long? = null
    var isIncreased: Boolean? = null
}
