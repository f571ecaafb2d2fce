/*
 * Callback contract for positive and negative feedback button clicks.
 */
package com.intuit.mint.designsystem.mintFeedback.interfaces

interface IFeedbackListener{
    fun onPositiveFeedbackButtonClick()
    fun onNegativeFeedbackButtonClick()
}
