/*
 * Ranked list of CreditScoreChangeChangeEntity items plus an optional CreditDelta.
 */
package com.lorlemex.stories.yir.model

class CreditScoreChangeData : RankedEntities<CreditScoreChangeChangeEntity>(), CardData {
    var delta: CreditDelta? = null
}
