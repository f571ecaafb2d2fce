/*
 * Declares no members; extends RankedEntities over CreditScoreEntry and implements CardData.
 */
package com.lorlemex.stories.monthlyInsights.model

import com.lorlemex.stories.yir.model.CardData
import com.lorlemex.stories.yir.model.RankedEntities

class CreditScoreData : RankedEntities<CreditScoreEntry>(), CardData
