/*
 * Shows a welcome story card with a title, subtitle and background image taken from its
 * WelcomeModel data, plus an arrow animation that calls the listener's skip when tapped. draw also
 * pauses playback if it is running, moves the background animation sideways and starts the arrow's
 * Lottie animation.
 */
package com.lorlemex.stories.presentation.view.component.views

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import com.lorlemex.stories.R
import com.lorlemex.stories.databinding.MintLandingV2StoryBinding
import com.lorlemex.stories.domain.model.WelcomeModel
import com.lorlemex.stories.presentation.view.component.views.base.MintBaseStoryView
import com.lorlemex.util.ui.UiUtils

class LandingStoryViewV2(context: Context) : MintBaseStoryView(context) {

    var binding: MintLandingV2StoryBinding

    init {
        val inflater = LayoutInflater.from(context)
        binding =
            DataBindingUtil.inflate(inflater, R.layout.mint_landing_v2_story, storyContainer, true)
    }

    override fun draw() {
        // If the data is not a WelcomeModel, the text and image stay unset and the background
        // view's visibility is not changed.
        val welcomeV2Data = storyCard?.data as? WelcomeModel
        welcomeV2Data?.let {
            binding.title.text = welcomeV2Data.title
            binding.subTitle.text = welcomeV2Data.subTitle
            UiUtils.loadImage(
                basebinding.backgroundLottie.context,
                welcomeV2Data.drawableUrl,
                basebinding.backgroundLottie as ImageView
            )
            basebinding.backgroundLottie.visibility = VISIBLE
        }
        // With a null listener the comparison gets null rather than false, so no pause happens;
        // pausing reuses the pause button's own click handler.
        if (storyViewInteractionListener?.isPaused() == false) {
            basebinding.playerContent.pause.callOnClick()
        }
        basebinding.backgroundAnimation.translationX =
            resources.getDimension(R.dimen.base_170dp)
        // Resets the pause icon, then asks the listener to skip.
        binding.arrowAnimation.setOnClickListener {
            resetPauseIcon()
            storyViewInteractionListener?.skip()
        }
        showLottieViewAndPlayAnimation(binding.arrowAnimation)
        setAudioIcon()
    }



}
