package com.intuit.storieslib.interfaces

/**
 * The Next and Previous callbacks pass no position or step index.
 */
interface WalkthroughListener {
    /**
     * Callback to indicate that walkthrough is completed
     */
    fun walkthroughCompleted()

    /**
     * Is walkthrough completed
     */
    fun isCompleted(): Boolean

    /**
     * Callback to indicate that walkthrough "Next" button is clicked
     */
    fun onNextClicked()

    /**
     * Callback to indicate that walkthrough "Previous" button is clicked
     */
    fun onPreviousClicked()
}
