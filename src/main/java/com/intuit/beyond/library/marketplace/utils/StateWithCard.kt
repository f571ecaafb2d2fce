/*
 * Pairs a card selection state with a selected-card count, which defaults to zero.
 */
package com.intuit.beyond.library.marketplace.utils

class StateWithCard(
    var selectionState: CardSelectionState?,
    var numOfSelectedCard: Int? = 0
)
