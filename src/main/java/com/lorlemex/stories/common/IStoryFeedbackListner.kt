/*
 * Reports that story feedback was submitted and whether any was actually given.
 */
package com.lorlemex.stories.common

interface IStoryFeedbackListner {

    fun onFeedbackSubmitted(wasFeedbackGiven: Boolean)

}
