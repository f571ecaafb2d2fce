/*
 * Bundles optional text size, text and background colors, and a ThumbColorInfo each for thumbs up
 * and down, all null by default.
 */
package com.intuit.mint.designsystem.utils

data class ViewConfiguration(
    var textSize: Int? = null,

    var textColor: Int? = null,

    var backgroundColor: Int? = null,

    var thumbsUpColorInfo: ThumbColorInfo? = null,

    var thumbsDownColorInfo: ThumbColorInfo? = null
)
