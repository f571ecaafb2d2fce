/*
 * Gives the story library its snapshot view generator and keeps the set of snaps chosen for
 * sharing. It also clears the screenshot folder in the cache. Snaps are stored by snap id plus
 * card type, so adding the same pair again replaces the earlier entry. Screenshot cleanup runs on
 * the given dispatcher and reports its result only when a reporter was supplied.
 */
package com.lorlemex.stories.domain.delegate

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

    override fun getSnapView(): ISnapViewGenerator {
        return yirISnapViewGenerator
    }

    /**
     * mutableMapOf keeps insertion order, so the share list follows the order in which keys were
     * first added.
     */
    private val snapIdShareList: MutableMap<String, Snaps> = mutableMapOf()

    override fun getShareEnabledSnapList(): MutableList<Snaps> = snapIdShareList.values.toMutableList()

    override fun addSnapIdToShareList(snapId: String, storyCard: StoryCard, storyName: String): Snaps? {
        // Every snap gets the same fixed story label, whatever storyName is.
        val snaps = Snaps(snapId, storyCard, "YEAR_IN_REVIEW_2021")
        // Snap "a1" on a card of type T is stored under "a1_T". The return value is the snap it
        // replaced, or null.
        return snapIdShareList.put("$snapId${"_"}${storyCard.type}", snaps)
    }

    /**
     * Deletes the shareable screenshots from the cache dir on [dispatcher] and returns
     * whether the deletion succeeded together with the number of screenshots found.
     */
    override suspend fun clearScreenShot(context: Context, dispatcher: CoroutineDispatcher):Pair<Boolean, Int> {
        return withContext<Pair<Boolean, Int>>(dispatcher) {
            val file = File(context.cacheDir, getScreenShotDir())
            var totalScreenShots = 0
            val isSuccessfullyClear = when {
                file.exists() -> {
                    // Counts only the folder's direct entries; if the listing fails, the count is
                    // 0.
                    totalScreenShots = file.listFiles()?.size ?: 0
                    file.deleteRecursively()
                }
                else -> false
            }
            reporter?.reportEvent(Event("moveMintsScreenShotCleared")
                    .addProp("total_screen_shot_deleted", totalScreenShots)
                    .addProp("is_screen_shot_deleted", isSuccessfullyClear)
            )
            Pair(isSuccessfullyClear, totalScreenShots)
        }
    }
   /**
    * A folder name inside the context's cache dir.
    */
   override fun getScreenShotDir() = "images"
}
