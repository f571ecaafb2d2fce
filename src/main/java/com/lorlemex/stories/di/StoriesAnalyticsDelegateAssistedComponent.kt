/*
 * A Dagger assisted factory that builds a StoryAnalyticsDelegate from a story name and an optional
 * segment map given at call time, with the other dependencies injected.
 */
package com.lorlemex.stories.di

import com.lorlemex.stories.common.delegate.StoryAnalyticsDelegate
import dagger.assisted.AssistedFactory

@AssistedFactory
interface StoriesAnalyticsDelegateAssistedComponent  {
    fun createStoriesAnalyticsDelegateAssistedComponent(currentStoryName: String, segmentMap: Map<String, String>?): StoryAnalyticsDelegate
}
