/*
 * Shared string constants for the thumbs up and thumbs down labels.
 */
package com.intuit.mint.designsystem.utils

class Constants {
    companion object {
        val THUMBS_UP = "thumbs up"
        val THUMBS_DOWN = "thumbs down"
    }
}
