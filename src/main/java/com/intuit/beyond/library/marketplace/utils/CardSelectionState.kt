/*
 * Four card-selection states; declaration order fixes their ordinals, NONE lowest, MAX highest.
 */
package com.intuit.beyond.library.marketplace.utils

enum class CardSelectionState {
    NONE,
    TOO_FEW,
    ENOUGH,
    MAX
}
