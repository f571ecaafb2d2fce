/*
 * Names the target of a button animation: thumbs up, thumbs down, both or none.
 */
package com.intuit.mint.designsystem.mintFeedback

enum class AnimateButtons {
    THUMBS_UP_BUTTON,
    THUMBS_DOWN_BUTTON,
    BOTH,
    NONE
}
