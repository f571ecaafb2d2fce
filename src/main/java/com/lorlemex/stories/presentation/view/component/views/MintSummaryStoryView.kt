/*
 * Shows a summary story made of a title, an optional HTML subtitle and one inflated card per
 * summary item. The cards fall into place with a layout animation when the story is shown. draw
 * uses ViewDataMapper to map the card's data, labels and drawables, plus the monthly insights
 * reporter, into a summary model, then rebuilds the card list from it. onStoryShown attaches the
 * animation controller to the card container and schedules it.
 */
package com.lorlemex.stories.presentation.view.component.views

import android.content.Context
import android.view.LayoutInflater
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController

import androidx.databinding.DataBindingUtil

import com.lorlemex.stories.R
import com.lorlemex.stories.common.utils.data.ViewDataMapper
import com.lorlemex.stories.databinding.MintSummaryStoryViewBinding
import com.lorlemex.stories.databinding.SummaryItemViewBinding
import com.lorlemex.stories.monthlyInsights.di.MonthlyStoryContainerProvider
import com.lorlemex.stories.presentation.view.component.views.base.MintBaseStoryView
import com.lorlemex.stories.presentation.view.util.TextUtil
import com.lorlemex.util.ui.UiUtils

class MintSummaryStoryView(context: Context) : MintBaseStoryView(context) {
    var binding: MintSummaryStoryViewBinding

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.mint_summary_story_view, storyContainer, true)
    }


    override fun draw() {
        binding.title.text = TextUtil.getText(storyCardConfig?.title?.value, storyCardConfig?.title?.type)
        // Clears earlier cards so that repeated draw calls do not duplicate them.
        binding.cardsContainer.removeAllViews()

        // A null context leaves the container null, so the mapper receives a null reporter.
        val monthlyInsightsContainer = context?.let {
            MonthlyStoryContainerProvider.getMonthlyInsightsContainer(it)
        }

        val summaryModel = ViewDataMapper.getSummaryModel(storyCard?.data, storyCardConfig?.labels, storyCardConfig?.drawables, monthlyInsightsContainer?.reporter)

        val title = summaryModel.subTitle

        // A null subtitle leaves whatever text the subtitle view already had.
        title?.let {
            binding.subtitle.text = TextUtil.getText(title, "html")
        }

        val summaryList = summaryModel.items

        summaryList?.let {
            for (summary in summaryList) {
                addCard(summary.title, summary.icon)
            }
        }
    }

    private fun addCard(title: String?, icon: String?) {

        // Inflating with attachToParent set to true adds each card to cardsContainer at once, in
        // list order.
        val cardView = DataBindingUtil.inflate<SummaryItemViewBinding>(LayoutInflater.from(context), R.layout.summary_item_view, binding.cardsContainer, true)

        cardView.summaryInfo.text = TextUtil.getText(title, "html")

        // With no icon name, or one that resolves to no drawable, the card keeps the layout's
        // default image.
        icon?.let {
            val storyIcon = UiUtils.getDrawableByName(context, it)
            storyIcon?.let { icon ->
                cardView.icon.setImageDrawable(icon)
            }
        }
    }

    override fun onStoryShown(previousScreenName: String?) {
        super.onStoryShown(previousScreenName)
        // The scheduled animation runs on the next layout pass, so the cards added in draw animate
        // when the story appears.
        val controller: LayoutAnimationController = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_fall_down_10)
        binding.cardsContainer.layoutAnimation = controller
        binding.cardsContainer.scheduleLayoutAnimation()
    }
}
