/*
 * Declares no members; extends RankedEntities over BudgetAmountTuple and implements CardData.
 */
package com.lorlemex.stories.monthlyInsights.model

import com.lorlemex.stories.yir.model.CardData
import com.lorlemex.stories.yir.model.RankedEntities

class TopBudgetData : RankedEntities<BudgetAmountTuple>(), CardData
