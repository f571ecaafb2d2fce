/*
 * Feedback choices, each carrying the string sent as its beacon.
 */
package com.intuit.summary.presentation.view.enum_

enum class FeedbackImpression (val beacon : String){
    HELPFUL("Helpful"),
    UNHELPFUL("Not_Helpful"),
    UNKNOWN("Unknown"),
}
