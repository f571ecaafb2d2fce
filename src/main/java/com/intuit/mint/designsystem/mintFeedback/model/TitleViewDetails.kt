/*
 * Mutable title header styling; all five fields are nullable and default to null when omitted.
 */
package com.intuit.mint.designsystem.mintFeedback.model

data class TitleViewDetails(
    var headerText:String?=null,
    var headerTextSize: Int?=null,
    var headerTextColor: Int?=null,
    var headerBackGroundColor: Int?=null,
    var headerBackgroundDrawable: Int?=null

)
