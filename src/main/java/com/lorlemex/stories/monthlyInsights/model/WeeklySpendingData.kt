/*
 * Extends RankedEntities over WeeklyData, implements CardData, and adds a non-null Int
 * mostSpentRank defaulting to zero.
 */
package com.lorlemex.stories.monthlyInsights.model

import com.lorlemex.stories.yir.model.CardData
import com.lorlemex.stories.yir.model.RankedEntities

class WeeklySpendingData : RankedEntities<WeeklyData>(), CardData {
    var mostSpentRank: Int = 0
}
