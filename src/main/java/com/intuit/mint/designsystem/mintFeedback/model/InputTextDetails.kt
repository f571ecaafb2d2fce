package com.intuit.mint.designsystem.mintFeedback.model

/**
 * isEnable defaults to true and isOpenFeedBackDetailsRequired to false; every other field defaults
 * to null.
 */
data class InputTextDetails(
    var hintTextDefault:String?=null,
    var hintTextPositive:String?=null,
    var hintTextNegative:String?=null,
    var textSize: Int?=null,
    var textColor: Int?=null,
    var isEnable: Boolean = true,
    var isOpenFeedBackDetailsRequired: Boolean = false,
)
