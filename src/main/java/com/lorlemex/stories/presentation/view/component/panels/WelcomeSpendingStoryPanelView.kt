/*
 * Shows a welcome panel that pauses the story as soon as it is drawn, and on the landing snap it
 * also requires user interaction. Each onNext swaps to the secondary background and animation
 * named in the snap metadata, resumes, and schedules the base navigation 2500 ms later unless the
 * story is paused by then. onPlay cancels that pending step and advances at once.
 */
package com.lorlemex.stories.presentation.view.component.panels

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.lorlemex.stories.presentation.view.component.panels.base.MintStoryPanelView

class WelcomeSpendingStoryPanelView(context: Context) : MintStoryPanelView(context) {

    /**
     * Bound to the main looper, so the delayed advance runs on the UI thread.
     */
    private val advanceHandler = Handler(Looper.getMainLooper())

    override fun draw() {
        storyViewInteractionListener?.pause()
        if (getCurrentSnapId() == "landing_snap") {
            requireUserInteractionToProceed = true
        }
    }

    override fun onNext() {
        setStoryBackground(
            basebinding.layoutRoot,
            storyCardConfig?.metaData?.get(SECONDARY_BACKGROUND)
        )
        setLottieAnimation(
            basebinding.backgroundLottie,
            storyCardConfig?.metaData?.get(SECONDARY_ANIMATION)
        )
        storyViewInteractionListener?.resume()
        basebinding.backgroundLottie.playAnimation()
        // Clears any earlier pending advance, so repeated onNext calls leave only one scheduled
        // step.
        advanceHandler.removeCallbacksAndMessages(null)
        advanceHandler.postDelayed({
            // A null listener counts as not paused. A pause during the delay drops this advance
            // entirely.
            if (!(storyViewInteractionListener?.isPaused() ?: false)) {
                requireUserInteractionToProceed = false
                // Calls the base navigation, not this override, so the advance does not schedule
                // yet another delay.
                super.onNext()
            }
        }, 2500)
    }

    override fun onPlay() {
        super.onPlay()
        // Drops the pending timed advance so the snap is not advanced twice.
        advanceHandler.removeCallbacksAndMessages(null)
        requireUserInteractionToProceed = false
        super.onNext()
    }
}

const val SECONDARY_ANIMATION = "secondary_animation"
const val SECONDARY_BACKGROUND = "secondary_background"
