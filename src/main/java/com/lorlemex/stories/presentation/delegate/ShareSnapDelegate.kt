/*
 * Tracks which story snaps can be shared and removes their cached screenshots for the stories
 * library's share flow. Snaps are kept in a map keyed by snap id plus card type. The share list is
 * a fresh copy of that map's values. clearScreenShot runs on the given dispatcher, deletes the
 * "images" folder under the cache directory, reports what happened, and returns whether the delete
 * worked together with how many entries the folder held.
 */
package com.lorlemex.stories.presentation.delegate

import android.content.Context
import com.intuit.storieslib.data.Snaps
import com.intuit.storieslib.interfaces.IShareSnapDelegate
import com.intuit.storieslib.interfaces.ISnapViewGenerator
import com.intuit.storieslib.model.StoryCard
import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlin.io.deleteRecursively

class ShareSnapDelegate @Inject constructor(
    private val yirISnapViewGenerator: ISnapViewGenerator,
    val reporter: IReporter? = null
) : IShareSnapDelegate {
    private val snapIdShareList: MutableMap<String, Snaps> = mutableMapOf()

    override fun getShareEnabledSnapList(): MutableList<Snaps> =
        snapIdShareList.values.toMutableList()

    override fun addSnapIdToShareList(snapId: String, storyCard: StoryCard, storyName: String) =
        snapIdShareList.put(snapId + "_" + storyCard.type, Snaps(snapId, storyCard, storyName))

    override fun getSnapView(): ISnapViewGenerator = yirISnapViewGenerator

    override fun getScreenShotDir() = "images"
    override suspend fun clearScreenShot(context: Context, dispatcher: CoroutineDispatcher)
            : kotlin.Pair<Boolean, Int> =
        withContext(dispatcher) {
            val file = File(context.cacheDir, getScreenShotDir())
            // This flag is true when the folder exists. If the folder is absent, the result is
            // (false, 0).
            val fileDeleted = file.exists()
            var filesSize = 0
            var isDeleted = false
            if (fileDeleted) {
                // Only top-level entries are counted, and a null listing counts as 0.
                filesSize = file.listFiles()?.size ?: 0
                isDeleted = file.deleteRecursively()
            }
            // With no reporter, nothing is reported, but the result is still returned.
            reporter?.reportEvent(
                Event("moveMintsScreenShotCleared")
                    .addProp("total_screen_shot_deleted", filesSize)
                    .addProp("is_screen_shot_deleted", isDeleted)
            )
            isDeleted to filesSize
        }
}
