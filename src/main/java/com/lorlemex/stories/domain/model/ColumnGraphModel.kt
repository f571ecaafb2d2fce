/*
 * Holds a comparison of two months for a column graph: numeric values paired with display strings,
 * plus the difference, a percentage and flags for color, padding and text style.
 */
package com.lorlemex.stories.domain.model

import com.intuit.storieslib.model.StoryModel

/**
 * Every field defaults to zero, an empty string, false or POSITIVE, so an empty instance can be
 * created and filled in later.
 */
data class ColumnGraphModel (
        var deltaValue: Double = 0.toDouble(),
        var deltaAmount: String = "",
        var previousMonthValue: Double = 0.toDouble(),
        var currentMonthValue: Double = 0.toDouble(),
        var previousMonthAmount: String = "",
        var currentMonthAmount: String = "",
        var previousMonthDate: String = "",
        var currentMonthDate: String = "",
        var usePrimaryColor: Boolean = false,
        var colorForDiff: ColorForDiff = ColorForDiff.POSITIVE,
        var extraPaddingFromTop: Boolean = false,
        var useSecondaryText : Boolean = false,
        var percentage : Double = 0.toDouble(),
        var percentageTxt: String = ""
) : StoryModel()
