/*
 * Declares story panel callbacks for snap display, animation, progress and id-tagged events.
 */
package com.intuit.storieslib.interfaces

interface StoryPanelEventListener {
    fun onSnapShown()
    fun onAnimateSnapViews()
    fun onProgressUpdate(currentProgress: Float)
    fun onEvent(eventId: String, storyPanelType: String)
}
