/*
 * Gives the direction of a selection change, one step up or one step down.
 */
package com.intuit.beyond.library.util

enum class CardSelectionChangeState {
    INCREMENT, DECREMENT
}
