/*
 * Extends RankedEntities over ColumnGraphAmountTuple items, implements CardData, and adds a
 * nullable DoubleAmountTuple delta.
 */
package com.lorlemex.stories.monthlyInsights.model

import com.lorlemex.stories.yir.model.CardData
import com.lorlemex.stories.yir.model.RankedEntities

class ColumnGraphData : RankedEntities<ColumnGraphAmountTuple>(), CardData {
    var delta: DoubleAmountTuple? = null
}
