/*
 * Landing panel that shows the background view and applies the configured background. It opens in
 * a paused state, and its play action calls the listener's skip instead of resuming.
 */
package com.lorlemex.stories.presentation.view.component.panels

import android.content.Context
import android.view.View

import com.lorlemex.stories.presentation.view.component.panels.base.MintStoryPanelView
import com.lorlemex.util.ui.UiUtils

class LandingStoryViewV2(context: Context) : MintStoryPanelView(context) {

    override fun draw() {
        basebinding.backgroundLottie.visibility = View.VISIBLE
        setStoryBackground(basebinding.layoutRoot, storyCardConfig?.background)
        // The pause button is clicked only when the listener reports playing. A null listener
        // yields null rather than false, so nothing is clicked then.
        if (storyViewInteractionListener?.isPaused() == false) {
            basebinding.playerContent.pause.callOnClick()
        }
        setAudioIcon()
    }

    override fun onPlay() {
        resetPauseIcon()
        storyViewInteractionListener?.skip()
    }

    override fun setBackgroundResource(resource: String) {
        super.setBackgroundResource(resource)
        // The same resource is also loaded as an image into the background animation view.
        UiUtils.loadImage(basebinding.backgroundLottie.context, resource, basebinding.backgroundLottie)
    }
}
