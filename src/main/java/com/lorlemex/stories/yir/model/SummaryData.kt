/*
 * Payload consisting solely of the inherited ranked list of SummaryEntity.
 */
package com.lorlemex.stories.yir.model

class SummaryData : RankedEntities<SummaryEntity>(), CardData
