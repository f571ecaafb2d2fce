/*
 * Payload whose only content is the inherited ranked list of MintLifeChangeEvent.
 */
package com.lorlemex.stories.yir.model

class MintLifeChangeEventsData : RankedEntities<MintLifeChangeEvent>(), CardData
