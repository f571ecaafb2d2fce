/*
 * Declares screenshot bookkeeping: position-based keys and identifiers, key-to-path lookup, a
 * directory, a taken-screenshot callback, suspending cleanup and a per-card enable check.
 */
package com.intuit.storieslib.interfaces

import android.content.Context
import com.intuit.storieslib.model.StoryCard
import kotlinx.coroutines.CoroutineDispatcher

interface IScreenShotDelegate {

    fun getScreenShotKeyAtPosition(postion: Int): String?

    fun getScreenShotPathFromKey(key: String): String?

    fun getScreenShowPathList(): List<String>

    fun getSegmentScreenIdentifier(postion: Int): String

    fun getScreenShotDir(): String

    fun onScreenShotTaken(key: String, screenShotPath: String, segmentScreenIdentifier: String)

    /**
     * Suspends, takes a CoroutineDispatcher from the caller, and returns a Boolean and Int pair.
     */
    suspend fun clearScreenShot(context: Context, dispatcher: CoroutineDispatcher): Pair<Boolean, Int>

    fun isScreenShotEnabled(storyName: String, storyCard: StoryCard): Boolean

}
