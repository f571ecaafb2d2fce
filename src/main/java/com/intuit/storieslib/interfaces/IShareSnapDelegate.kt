/*
 * Declares snap sharing support: a screenshot directory, registering a snap id for sharing,
 * suspending screenshot cleanup, and access to a snap view generator and the share-enabled snaps.
 */
package com.intuit.storieslib.interfaces

import android.content.Context
import com.intuit.storieslib.data.Snaps
import com.intuit.storieslib.model.StoryCard
import kotlinx.coroutines.CoroutineDispatcher

interface IShareSnapDelegate {
    fun getScreenShotDir(): String

    /**
     * The returned Snaps is nullable, so callers must handle a null result.
     */
    fun addSnapIdToShareList(snapId: String, storyCard: StoryCard, storyName: String): Snaps?

    suspend fun clearScreenShot(
        context: Context,
        dispatcher: CoroutineDispatcher
    ): Pair<Boolean, Int>

    fun getSnapView(): ISnapViewGenerator?

    fun getShareEnabledSnapList(): MutableList<Snaps>
}
