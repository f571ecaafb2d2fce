/*
 * Pairs a nullable card selection state with a selected-card count that defaults to 0.
 */
package com.intuit.beyond.library.util

class StateWithCard (
    var selectionState: CardSelectionState?,
    var numOfSelectedCard: Int? = 0
)
