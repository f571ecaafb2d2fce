/*
 * Renders a welcome story snap by filling the title and subtitle from the card's WelcomeModel and
 * passing its drawable URL to the event listener as the background. Tapping the arrow animation
 * asks the listener to play. In small snap mode, the text is scaled by the vertical factor, the
 * arrow is hidden, and the same drawable is loaded into an inline image instead. Both paths do
 * nothing if the binding is not the landing layout's binding.
 */
package com.lorlemex.stories.presentation.view.component.snaps

import android.content.Context
import android.util.TypedValue
import android.view.View
import com.lorlemex.stories.R
import com.lorlemex.stories.databinding.MintLandingV2StoryBinding
import com.lorlemex.stories.domain.model.WelcomeModel
import com.lorlemex.stories.presentation.view.component.snaps.base.MintBaseSnapView
import com.lorlemex.util.ui.UiUtils

internal class  LandingSnapViewV2(context: Context, isSnapMode: Boolean) :
    MintBaseSnapView(context, isSnapMode) {
    override fun getSnapLayoutId(): Int =
        R.layout.mint_landing_v2_story

    override fun getSnapId(): String =
        currentSnapId

    override fun renderDataToView() {
        // If the cast fails, this returns before the click listener and the animation are set up.
        val binding = binding as? MintLandingV2StoryBinding ?: return
        val storyModel = storyCard?.data as? WelcomeModel
        if (null != storyModel) {
            binding.title.text = storyModel.title
            binding.subTitle.text = storyModel.subTitle
            binding.loadImage.visibility = View.GONE
            snapViewEventListener?.setBackgroundResource(storyModel.drawableUrl)
        }
        // The listener and the animation are set even when the card data is not a WelcomeModel.
        binding.arrowAnimation.setOnClickListener {
            snapViewEventListener?.onPlay()
        }
        showLottieViewAndPlayAnimation(binding.arrowAnimation)
    }

    override fun convertToSmallSnapMode(scaleXFactor: Float, scaleYFactor: Float) {
        super.convertToSmallSnapMode(scaleXFactor, scaleYFactor)
        val binding = binding as? MintLandingV2StoryBinding ?: return
        // textSize is in pixels, so the size is set back in PX units; for example, 40px at a
        // factor of 0.5 becomes 20px.
        binding.title.setTextSize(
            TypedValue.COMPLEX_UNIT_PX, binding.title.textSize * scaleYFactor
        )
        binding.subTitle.setTextSize(
            TypedValue.COMPLEX_UNIT_PX, binding.subTitle.textSize * scaleYFactor
        )
        binding.arrowAnimation.visibility = View.GONE
        // The image view is shown even without a model, but it is only filled when one exists.
        binding.loadImage.visibility = View.VISIBLE
        val storyModel = storyCard?.data as? WelcomeModel
        if (null != storyModel) {
            setStoryBackground(binding.loadImage, storyCardConfig?.background)
            UiUtils.loadImage(binding.loadImage.context, storyModel.drawableUrl,
                binding.loadImage)
        }
    }
}
