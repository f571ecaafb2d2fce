/*
 * Provides the stories manager and the walkthrough helper to the singleton component. Neither
 * provider is scoped, so Dagger caches nothing and each request calls StoriesManager.getInstance()
 * or returns the WalkthroughHelper object.
 */
package com.lorlemex.stories.di

import com.lorlemex.stories.common.presentation.view.util.StoriesManager
import com.lorlemex.stories.common.utils.data.WalkthroughHelper
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@InstallIn(SingletonComponent::class)
@Module
class StoryHelperComponentModule {

    @Provides
    fun provideStoriesManager() : StoriesManager {
        return StoriesManager.getInstance()
    }

    @Provides
    fun provideWalkThroughHelper() : WalkthroughHelper {
        return WalkthroughHelper
    }
}
