/*
 * Exactly two constants, UP and DOWN, with no neutral or unset value.
 */
package com.intuit.mint.designsystem.mintFeedback.model

enum class ThumbsUpDown{
    UP,
    DOWN
}
