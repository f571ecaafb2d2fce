package com.lorlemex.stories.domain.model

//Colour category used to display a difference between values.
enum class ColorForDiff {
    /**
     * Reordering these entries changes their ordinal values and compareTo order.
     */
    POSITIVE,
    NEGATIVE,
    SECONDARY
}
