/*
 * Lists four selection levels, ordered from nothing selected up to the maximum.
 */
package com.intuit.beyond.library.util

enum class CardSelectionState {
    NONE,
    TOO_FEW,
    ENOUGH,
    MAX
}
