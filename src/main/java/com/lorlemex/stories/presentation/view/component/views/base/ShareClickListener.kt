/*
 * Handles a share tap by pausing the story and then sharing either a screenshot or generic
 * content. Screenshot sharing runs in a coroutine on the parent lifecycle, once it is resumed. The
 * coroutine applies the card background, captures the view and shares the image file. If the
 * screenshot or its file path is missing, it falls back to genericShare. The share analytics event
 * is sent straight away, before the coroutine finishes.
 */
package com.lorlemex.stories.presentation.view.component.views.base

import android.content.Context
import android.view.View
import androidx.lifecycle.coroutineScope
import com.intuit.storieslib.util.ShareUtil
import com.lorlemex.stories.presentation.view.util.TextUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ShareClickListener(
        private val storyView: MintBaseStoryView,
        private val context: Context
) : (View) -> Unit {
    override fun invoke(v: View) {
        storyView.storyViewInteractionListener?.let {
            if (!it.isPaused()) storyView.togglePause()
        }

        // A null card or a null delegate gives null, not true, so the code falls through to
        // genericShare.
        if (storyView.storyCard?.let {
                    storyView.screenShotDelegate?.isScreenShotEnabled(storyView.storyName ?: "", it)
                } == true)
        {

            // If no parent lifecycle is returned, nothing here runs and neither sharing path
            // happens.
            storyView.getParentLifecycle()?.coroutineScope?.launchWhenResumed {
                withContext(Dispatchers.Main) {
                    val rootView = storyView.basebinding.storyRoot
                    // The background is applied to the root view before capture, so the screenshot
                    // includes it.
                    storyView.setStoryBackground( rootView, storyView.storyCardConfig?.background)
                    val bitmapData = storyView.createScreenShotFromView()
                    val snapShot = bitmapData?.second
                    if (snapShot != null) {
                        val shareText = TextUtil.getTextLabels(storyView.storyName, "shareText") ?: ""
                        val filePath = snapShot.filePath
                        if (filePath != null)
                            ShareUtil.shareImage( context, filePath, TextUtil.getText( shareText, "html").toString() )
                        else
                            storyView.genericShare()
                    }
                    else
                        storyView.genericShare()

                }
            }

        }
        else
            storyView.genericShare()

        // This line is reached right after the coroutine is launched, without waiting for it.
        storyView.sendShareSegmentEvent(  storyView.storyCardConfig?.segmentScreenName,
                "",
                storyView.storyViewInteractionListener?.segmentMap?.get("shareUiObjIcon") ?: "")

    }


}
