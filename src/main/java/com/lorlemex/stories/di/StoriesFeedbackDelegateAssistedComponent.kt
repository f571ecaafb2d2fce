/*
 * A Dagger assisted factory that builds a FeedbackDelegate from a screen name, an optional segment
 * map and a feedback listener given at call time, with other dependencies injected.
 */
package com.lorlemex.stories.di

import com.lorlemex.stories.common.IStoryFeedbackListner
import com.lorlemex.stories.presentation.delegate.FeedbackDelegate
import dagger.assisted.AssistedFactory

@AssistedFactory
interface StoriesFeedbackDelegateAssistedComponent {
    fun createFeedbackDelegateAssistedComponent(screenName: String, segmentMap: Map<String, String>?,
                                                iStoryFeedbackListner: IStoryFeedbackListner): FeedbackDelegate
}
