/*
 * Holds a thumb's optional default and on-click colors, both null unless set.
 */
package com.intuit.mint.designsystem.utils

data class ThumbColorInfo(
    var defaultColor: Int? = null,
    var colorOnClick: Int? = null
)
