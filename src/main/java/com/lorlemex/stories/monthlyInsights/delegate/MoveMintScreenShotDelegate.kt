/*
 * Keeps the screenshot paths taken for story cards in memory and returns them by key, by position
 * or as one list. It also keeps each distinct segment screen identifier in the order first seen.
 * onScreenShotTaken fills both collections and reports an event, and the getters only read them.
 * isScreenShotEnabled decides per card from a config looked up through the stories manager.
 * clearScreenShot deletes the "images" folder under the app cache directory on the given
 * dispatcher, and leaves the in-memory map unchanged.
 */
package com.lorlemex.stories.monthlyInsights.delegate

import android.content.Context
import com.intuit.storieslib.interfaces.IScreenShotDelegate
import com.intuit.storieslib.model.StoryCard
import com.intuit.storieslib.model.StoryCardConfig
import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter
import com.lorlemex.stories.common.presentation.view.util.StoriesManager
import com.lorlemex.util.safeLet
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class MoveMintScreenShotDelegate @Inject constructor(private val storyManager: StoriesManager?, private val reporter: IReporter?) : IScreenShotDelegate {

    /**
     * mutableMapOf keeps insertion order, so positions follow the first insert of each key; taking
     * a screenshot again under an existing key replaces its path but keeps its position.
     */
    private val screenShotHashMap = mutableMapOf<String, String>()
    private val segmentScreenIdentifierList = mutableListOf<String>()

    override fun onScreenShotTaken(key: String, screenShotPath: String, segmentScreenIdentifier: String) {
        screenShotHashMap[key] = screenShotPath
        // This check keeps the list free of duplicates, so index lookups stay in first-seen order.
        if (!segmentScreenIdentifierList.contains(segmentScreenIdentifier))
            segmentScreenIdentifierList.add(segmentScreenIdentifier)
        reporter?.reportEvent(Event("moveMintsScreenShotTaken").addProp("screen_shot_identifier", key))
    }

    /**
     * Returns a fresh copy of the paths at call time, in key insertion order.
     */
    override fun getScreenShowPathList(): List<String> =
        screenShotHashMap.values.toMutableList()

    override fun getScreenShotPathFromKey(key: String): String? =
        screenShotHashMap[key]

    override fun isScreenShotEnabled(storyName: String, storyCard: StoryCard): Boolean {
        var storyCardConfig: StoryCardConfig? = null;
        safeLet(storyCard.type, storyCard.contentType) { cardType: String, contentType: String ->
            storyCardConfig = storyManager?.getStoryCardConfig(storyName, cardType, contentType)
        }
        // Returns false whenever no config was assigned, for example when the manager is null or
        // finds no config for the card.
        return storyCardConfig?.enableScreenShot ?: false
    }


    override suspend fun clearScreenShot(context: Context, dispatcher: CoroutineDispatcher): Pair<Boolean, Int> {
        return withContext(dispatcher) {
            val directory = File(context.cacheDir, getScreenShotDir())
            var isDirectoryDeleted = false
            // Only the folder's direct entries are counted, before deletion; the count is 0 if the
            // folder is missing or cannot be listed, so a folder with 3 files deleted gives
            // Pair(true, 3).
            val totalSize = if (directory.exists()) {
                val files = directory.listFiles()
                isDirectoryDeleted = directory.deleteRecursively()
                files?.size ?: 0
            } else 0
            reporter?.reportEvent(
                Event("moveMintsScreenShotCleared")
                    .addProp("total_screen_shot_deleted", totalSize)
                    .addProp("is_screen_shot_deleted", isDirectoryDeleted)
            )
            Pair(isDirectoryDeleted, totalSize)
        }
    }

    override fun getScreenShotKeyAtPosition(postion: Int): String? {
        // Returns null for a negative or out-of-range position.
        return screenShotHashMap.keys.elementAtOrNull(postion)
    }

    override fun getSegmentScreenIdentifier(postion: Int): String {
        // An index outside the list returns an empty string rather than throwing.
        if (postion in 0..segmentScreenIdentifierList.lastIndex) {
            return segmentScreenIdentifierList[postion]
        }
        return ""
    }

    override fun getScreenShotDir(): String {
        return "images"
    }

}
