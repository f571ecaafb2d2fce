package com.intuit.mint.designsystem.mintFeedback.interfaces

import com.intuit.mint.designsystem.mintFeedback.model.UserFeedback

/**
 * Interface to capture user feedback and notify when the feedback is dismissed.
 */
interface IUserFeedbackListener{
    /**
     * This method gets called when the feedback is dismissed.
     *
     * @param isFeedbackSubmitted true if feedback is submitted else false.
     */
    fun onFeedbackDismissed(isFeedbackSubmitted:Boolean)

    /**
     * This method triggers on Feedback submission.
     *
     * @param userFeedback the submitted UserFeedback
     */
    fun submitFeedback(userFeedback: UserFeedback)
}
