/*
 * Runs a quiz panel that, when the card's BubblesModel has enableQuiz set, pauses the story and
 * blocks auto-advance until the user acts. onNext clears the snap views and sets enableQuiz to
 * false on that same model. It also resumes playback and then moves on through the parent, so a
 * later draw of the card goes down the non-quiz path.
 */
package com.lorlemex.stories.presentation.view.component.panels

import android.content.Context
import android.widget.ImageView

import com.lorlemex.stories.domain.model.BubblesModel
import com.lorlemex.stories.presentation.view.component.panels.base.MintStoryPanelView

public class MintTopSpendingQuiz(context: Context) : MintStoryPanelView(context) {

    override fun draw() {
        basebinding.backgroundLottie.scaleType = ImageView.ScaleType.CENTER_INSIDE

        if (getBubblesModel()?.enableQuiz == true) {
            // If the config gives no player setting, the player content stays visible.
            setPlayerContentVisibility(storyCardConfig?.showPausePlayer ?: true)
            storyViewInteractionListener?.pause()
            requireUserInteractionToProceed = true

        } else {
            setPlayerContentVisibility(true)
            storyViewInteractionListener?.resume()
            requireUserInteractionToProceed = false
        }
    }

    override fun onNext() {
        binding.snapViewContainer.removeAllViews()
        getBubblesModel()?.apply {
            // This changes the shared card data itself, which is why the quiz does not pause the
            // story again after the user has answered.
            enableQuiz = false
        }
        requireUserInteractionToProceed = false
        storyViewInteractionListener?.resume()
        super.onNext()
    }

    private fun getBubblesModel(): BubblesModel? {
        return storyCard?.data as? BubblesModel
    }
}
