/*
 * Waits the given time off the calling thread, captures the story view, then passes the capture
 * and its saved file path to the screenshot delegate, or reports an analytics event when no path
 * was written.
 */
package com.lorlemex.stories.presentation.view.component.views.base

import android.text.TextUtils
import com.lorlemex.stories.domain.constants.StoryConstants
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * this method is to take screenshots with delay
 **/
internal suspend fun MintBaseStoryView.takeScreenShotAfterDelay(delay: Long) =
    withContext(StoryConstants.DEFAULT_DISPATCHER.value) {
        delay(delay)
        val screenShot = createScreenShotFromView()
        val result = screenShot?.second
        // A null capture or null result ends the call silently, so neither the delegate nor
        // analytics hears of it.
        if (screenShot != null && result != null) {
            if (!TextUtils.isEmpty(result.filePath)) {
                screenShotDelegate?.onScreenShotTaken(
                    screenShot.first,
                    result.filePath!!,
                    storyCardConfig?.segmentScreenName ?: ""
                )
            } else {
                // An empty or null path is reported with the error text and the MONTH segment
                // value, each falling back to an empty string.
                val screenShotErrorParams = mapOf(
                    "error_desc" to result.error.orEmpty(),
                    "month" to storyViewInteractionListener?.segmentMap?.get(
                        "MONTH"
                    ).orEmpty()
                )
                storiesAnalyticsDelegate?.reportEvent(
                    "moveMintsTakeScreenShotError",
                    screenShotErrorParams
                )
            }
        }

    }
