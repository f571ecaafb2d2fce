/*
 * Contract for loading a Story on a given dispatcher with force and useMocks flags; the result may
 * be null.
 */
package com.lorlemex.stories.common.domain.usecase.base

import com.intuit.storieslib.model.Story
import kotlinx.coroutines.CoroutineDispatcher

interface IStoryUseCase {
    suspend fun getStoriesData(
        dispatcher: CoroutineDispatcher,
        force: Boolean,
        useMocks: Boolean
    ): Story?
}
