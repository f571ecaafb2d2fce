/*
 * Gives a story library its share settings: the snap view generator, a cache subfolder name for
 * screenshots, and the snaps marked shareable. Snaps are held in a map keyed by snap id and card
 * type, so the share list follows first-insertion order. clearScreenShot deletes that cache
 * subfolder on the given dispatcher and reports what it removed.
 */
package com.lorlemex.stories.core.delegate

import android.content.Context
import com.intuit.storieslib.data.Snaps
import com.intuit.storieslib.interfaces.IShareSnapDelegate
import com.intuit.storieslib.interfaces.ISnapViewGenerator
import com.intuit.storieslib.model.StoryCard
import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.io.File

class YirShareSnapDelegate(
    private val yirISnapViewGenerator: ISnapViewGenerator,
    val reporter: IReporter? = null
) : IShareSnapDelegate {
    /**
     * LinkedHashMap keeps first-insertion order, and re-adding an existing key replaces the snap
     * but keeps its position.
     */
    private val snapIdShareList: MutableMap<String, Snaps> = LinkedHashMap()

    override fun getScreenShotDir(): String = "images"

    override fun getSnapView(): ISnapViewGenerator = yirISnapViewGenerator

    /**
     * Returns a new list on each call, so changes to it leave the stored map untouched.
     */
    override fun getShareEnabledSnapList(): MutableList<Snaps> = snapIdShareList.values.toMutableList()

    override fun addSnapIdToShareList(snapId: String, storyCard: StoryCard, storyName: String): Snaps? {
        val snap = Snaps(snapId, storyCard, "YEAR_IN_REVIEW_2021")
        // put returns the snap previously stored under the key, or null; adding id "s1" with the
        // same card type twice returns null, then the first snap.
        return snapIdShareList.put(snapId + "_" + storyCard.type, snap)
    }

    override suspend fun clearScreenShot(context: Context, dispatcher: CoroutineDispatcher): Pair<Boolean, Int> =
        withContext(dispatcher) {
            var isScreenShotDeleted = false
            var totalScreenShotDeleted = 0
            val imageDirFolder = File(context.cacheDir, getScreenShotDir())

            if (imageDirFolder.exists()) {
                // The count covers top-level entries, subfolders included, and is taken before
                // deletion. It is reported even if deletion fails, and a missing folder yields
                // (false, 0).
                totalScreenShotDeleted = imageDirFolder.listFiles()?.size ?: 0
                isScreenShotDeleted = imageDirFolder.deleteRecursively()
            }

            reporter?.let {
                Event("moveMintsScreenShotCleared")
                    .addProp("total_screen_shot_deleted", totalScreenShotDeleted)
                    .addProp("is_screen_shot_deleted", isScreenShotDeleted)
                    .let { event -> it.reportEvent(event) }
            }

            Pair(isScreenShotDeleted, totalScreenShotDeleted)
        }
}
