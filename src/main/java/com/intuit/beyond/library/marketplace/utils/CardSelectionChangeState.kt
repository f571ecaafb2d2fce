/*
 * Names the two directions in which a card selection count can change.
 */
package com.intuit.beyond.library.marketplace.utils

enum class CardSelectionChangeState {
    INCREMENT,
    DECREMENT
}
