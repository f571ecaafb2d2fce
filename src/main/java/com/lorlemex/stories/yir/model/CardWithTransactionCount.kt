/*
 * Concrete NameCountTuple subtype with no added members, used as the element type of a ranked
 * list.
 */
package com.lorlemex.stories.yir.model

class CardWithTransactionCount : NameCountTuple()
