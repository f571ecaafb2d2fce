/*
 * Payload consisting solely of a ranked list of CardWithTransactionCount.
 */
package com.lorlemex.stories.yir.model

class TopCardsWithTransactionCountData : RankedEntities<CardWithTransactionCount>(), CardData
