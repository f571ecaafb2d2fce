/*
 * Mutable subtitle header styling; all five fields are nullable, default to null, and match
 * TitleViewDetails.
 */
package com.intuit.mint.designsystem.mintFeedback.model

data class SubTitleViewDetails(
    var headerText:String?=null,
    var headerTextSize: Int?=null,
    var headerTextColor: Int?=null,
    var headerBackGroundColor: Int?=null,
    var headerBackgroundDrawable: Int?=null

)
