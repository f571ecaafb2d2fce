/*
 * Declares story view controls (replay, reverse, pause, resume, skip and close), pause state,
 * walkthrough hooks, and segment and previous-screen data.
 */
package com.intuit.storieslib.interfaces

interface IStoryViewInteractionListener {
    /**
     * Callback function for story card replay event
     */
    fun replay()

    fun reverse()

    fun pause()

    fun resume()

    fun skip()

    /**
     * currentStoryName defaults to null, so close can be called without a story name.
     */
    fun close(currentStoryName: String? = null)

    fun isPaused(): Boolean

    /**
     * Walkthrough handling
     */

    fun showWalkthrough()

    fun onWalkthroughComplete()

    val segmentMap: Map<String, String>?

    fun getPreviousScreenName(): String?

}
