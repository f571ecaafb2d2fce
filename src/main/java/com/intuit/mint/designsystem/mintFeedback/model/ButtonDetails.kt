/*
 * Mutable button styling values; every field is nullable, defaulting to null.
 */
package com.intuit.mint.designsystem.mintFeedback.model

data class ButtonDetails(
    var buttonText:String?=null,
    var textSize: Int?=null,
    var textColor: Int?=null,
    var buttonBackgroundColor: Int?=null,
)
