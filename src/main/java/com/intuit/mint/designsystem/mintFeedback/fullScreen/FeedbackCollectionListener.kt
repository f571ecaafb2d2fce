package com.intuit.mint.designsystem.mintFeedback.fullScreen

/**
 * Button click and user input listener interface
 */
interface FeedbackCollectionListener {

    fun feedbackViewListener()

    fun feedbackDismissListener()

    /**
     * Receives the entered feedback text when the button is clicked.
     */
    fun buttonClickListener(feedbackText: String)

}
