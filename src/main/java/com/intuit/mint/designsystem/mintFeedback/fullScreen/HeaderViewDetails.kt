package com.intuit.mint.designsystem.mintFeedback.fullScreen

/**
 *
 * @param headerTextColor [Int] header text color
 * @param headerTextSize [Int] text size of header
 * @param headerText [String]
 * @param headerBackGroundColor [Int] background color
 * @param headerBackgroundDrawable [Int] drawable
 */
data class HeaderViewDetails(
    var headerText: String? = null,
    var headerTextSize: Int? = null,
    var headerTextColor: Int? = null,
    var headerBackGroundColor: Int? = null,
    var headerBackgroundDrawable: Int? = null
)
