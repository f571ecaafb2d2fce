/*
 * Shows a badge story whose title comes from the card config and whose badge title, subtitle and
 * description come from the model ViewDataMapper builds from the card data and labels.
 * onStoryShown hides the content group, then animateViews shows it and scales the badge from the
 * centre, 0 to 1 over 750 ms. When the scale animation ends the listener calls
 * takeScreenShot(1000). allowParentToTakeScreenShot returns false for this view.
 */
package com.lorlemex.stories.presentation.view.component.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation

import androidx.databinding.DataBindingUtil

import com.lorlemex.stories.R
import com.lorlemex.stories.common.utils.data.ViewDataMapper
import com.lorlemex.stories.databinding.MintBadgeStoryBinding
import com.lorlemex.stories.presentation.view.component.views.base.MintBaseStoryView
import com.lorlemex.stories.presentation.view.util.AnimationUtil
import com.lorlemex.stories.presentation.view.util.TextUtil

class MintBadgeStoryView(context: Context) : MintBaseStoryView(context) {
    var binding: MintBadgeStoryBinding

    private val animationDuration: Long = 750
    private var startScale: Float = 0f
    private val endScale: Float = 1f
    private val BADGE_LABEL = "badgeLabel"

    init {
        binding =
            DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.mint_badge_story,
                storyContainer as ViewGroup,
                true
            )
    }

    override fun allowParentToTakeScreenShot(): Boolean = false

    override fun draw() {
        // The background animation gets a repeat count of 1.
        basebinding.backgroundAnimation.repeatCount = 1
        binding.title.text =
            TextUtil.getText(storyCardConfig?.title?.value, storyCardConfig?.title?.type)
        val badgeModel =
            ViewDataMapper.getBadgeModel(storyCard?.data, storyCardConfig?.labels)
        binding.badgeTitle.text = badgeModel.title
        binding.badgeSubTitle.text = badgeModel.subTitle
        binding.badgeLabel.text = badgeModel.description
        basebinding.backgroundAnimation.elevation = resources.getDimension(R.dimen.base_10dp)
    }

    override fun onStoryShown(previousScreenName: String?) {
        super.onStoryShown(previousScreenName)
        // The content is hidden here so that animateViews can reveal it together with the badge
        // scale, which needs this call to come first.
        binding.contentGroup.visibility = View.GONE
    }

    override fun animateViews() {
        binding.contentGroup.visibility = View.VISIBLE
        // The listener is set on the Animation that scaleFromCenter returns.
        AnimationUtil.scaleFromCenter(binding.badge, startScale, endScale, animationDuration).apply {
            setAnimationListener(animationListner)
        }
    }

    /**
     * The only action is at animation end, where a screenshot is requested with the argument 1000.
     */
    val animationListner = object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {}

        override fun onAnimationEnd(animation: Animation?) {
            takeScreenShot(1000)
        }

        override fun onAnimationRepeat(animation: Animation?) {}
    }


}
