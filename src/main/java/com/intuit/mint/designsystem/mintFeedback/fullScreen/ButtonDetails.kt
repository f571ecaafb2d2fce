package com.intuit.mint.designsystem.mintFeedback.fullScreen

/**
 * @param buttonText Optional button text
 * @param textSize [Int] Optional text size
 * @param textColor [Int] Optional text color
 * @param buttonBackgroundColor [Int] Optional background color
 */
data class ButtonDetails(
    var buttonText: String? = null,
    var textSize: Int? = null,
    var textColor: Int? = null,
    var buttonBackgroundColor: Int? = null
)
