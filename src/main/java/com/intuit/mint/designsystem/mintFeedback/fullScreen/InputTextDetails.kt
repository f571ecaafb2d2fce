package com.intuit.mint.designsystem.mintFeedback.fullScreen

/**
 *
 * @param textSize [Int] size of input
 * @param textColor [Int] text color
 * @param hintText [String] hint Text for input feedback
 */
data class InputTextDetails(
    var hintText: String? = null,
    var textSize: Int? = null,
    var textColor: Int? = null
)
