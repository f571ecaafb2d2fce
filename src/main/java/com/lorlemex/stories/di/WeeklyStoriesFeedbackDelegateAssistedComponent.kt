/*
 * An assisted factory for WirFeedbackDelegate that takes the same call-time arguments as the
 * general feedback factory: screen name, optional segment map and feedback listener.
 */
package com.lorlemex.stories.di

import com.lorlemex.stories.common.IStoryFeedbackListner
import com.lorlemex.stories.weekly.delegate.WirFeedbackDelegate
import dagger.assisted.AssistedFactory

@AssistedFactory
interface WeeklyStoriesFeedbackDelegateAssistedComponent {
    fun createFeedbackDelegateAssistedComponent(screenName: String, segmentMap: Map<String, String>?,
                                                iStoryFeedbackListner: IStoryFeedbackListner):
            WirFeedbackDelegate
}
