/*
 * Renders a story card of read-only sliders under a title taken from the card config, one slider
 * for each value in the mapped multi-slider model. For each value, draw() appends a row to
 * seekBarContainer, blocks touch on its SeekBar and fills in the labels. It then animates the
 * progress to the value's percentage and styles the row. A row whose percentage truncates to
 * exactly 100 gets the highlight text color and drawables, and every other row gets the primary
 * ones. Drawables are looked up by name from the config's drawables map.
 */
package com.lorlemex.stories.presentation.view.component.views

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.SeekBar
import androidx.databinding.DataBindingUtil
import com.lorlemex.stories.R
import com.lorlemex.stories.common.utils.data.ViewDataMapper
import com.lorlemex.stories.databinding.ItemSliderBinding
import com.lorlemex.stories.databinding.MintMultiSliderStoryBinding
import com.lorlemex.stories.domain.model.MultiSliderItem
import com.lorlemex.stories.presentation.view.component.views.base.MintBaseStoryView
import com.lorlemex.stories.presentation.view.util.AnimationUtil
import com.lorlemex.stories.presentation.view.util.TextUtil
import com.lorlemex.util.ui.UiUtils

class MintMultiSliderStoryView(context: Context) : MintBaseStoryView(context) {
    var binding: MintMultiSliderStoryBinding
    /**
     * Every slider animates its fill over this same 1000 ms.
     */
    private val SEEK_BAR_ANIMATION_DURATION: Long = 1000L
    private val MAX_FILL_PERCENTAGE = 100
    /**
     * These strings are keys into storyCardConfig.drawables. The plain keys name the progress
     * track and the Accordion keys name the thumb, with a default pair for ordinary rows and a
     * highlight pair for full rows.
     */
    private val DEFAULT_PROGRESS = "defaultProgress"
    private val HIGHLIGHT_PROGRESS = "highlightProgress"
    private val DEFAULT_PROGRESS_ACCORDION = "defaultProgressAccordion"
    private val HIGHLIGHT_PROGRESS_ACCORDION = "highlightProgressAccordion"
    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.mint_multi_slider_story,
            storyContainer, true
        )
    }

    override fun draw() {
        binding.title.text = TextUtil.getText(storyCardConfig?.title?.value,
            storyCardConfig?.title?.type)
        val sliderStory = ViewDataMapper.getMultiSliderModel(storyCard?.data)
        sliderStory.values?.forEach {
            // This local binding shadows the field, so the container is reached through
            // this.binding. Attaching on inflate appends rows in list order.
            val binding = DataBindingUtil.inflate<ItemSliderBinding>(
                LayoutInflater.from(context),
                R.layout.item_slider,
                this.binding.seekBarContainer,
                true
            )
            // The listener consumes every touch, so the user cannot drag the slider and only the
            // animation changes its progress.
            disableSeekBar(binding.seekProgress)
            binding.weekLabel.text = it.title
            binding.subTitle.text = it.subTitle
            binding.value.text = it.value
            val sliderFillPercentage = it.progressPercentage
            // The percentage is truncated by toInt before animating, so 99.9 fills to 99.
            AnimationUtil.animateSeekBar(
                binding.seekProgress,
                sliderFillPercentage.toInt(),
                SEEK_BAR_ANIMATION_DURATION
            )
            if (shouldHighlightSliderItem(it)) {
                storyCardConfig?.colors?.bodyHighlight?.let { color ->
                    setTextColor(binding, color)
                }
                setDrawables(
                    binding.seekProgress,
                    HIGHLIGHT_PROGRESS,
                    HIGHLIGHT_PROGRESS_ACCORDION
                )
            } else {
                storyCardConfig?.colors?.bodyPrimary?.let { color ->
                    setTextColor(binding, color)
                }
                setDrawables(binding.seekProgress, DEFAULT_PROGRESS,
                    DEFAULT_PROGRESS_ACCORDION)
            }
        }
    }

    private fun disableSeekBar(view: SeekBar) {
        view.setOnTouchListener { _, _ -> true }
    }

    /**
     * Each key is looked up separately: progressBackground sets the progress drawable and
     * progressAccordion sets the thumb. A key absent from the map leaves that drawable unchanged.
     */
    private fun setDrawables(seekProgress: SeekBar,progressBackground: String,
                             progressAccordion:String) {
        storyCardConfig?.drawables?.get(progressBackground)?.let {
            seekProgress.progressDrawable =
                UiUtils.getDrawableByName(context,it)
        }

        storyCardConfig?.drawables?.get(progressAccordion)?.let {
            seekProgress.thumb =
                UiUtils.getDrawableByName(context,it)
        }
    }

    private fun setTextColor(binding: ItemSliderBinding, color: String){
        try {
            val textColor = Color.parseColor(color)
            binding.weekLabel.setTextColor(textColor)
            binding.subTitle.setTextColor(textColor)
            binding.value.setTextColor(textColor)
        } catch (e: IllegalArgumentException) {
            // an unparsable color leaves the default text colors
        }
    }
    /**
     * The test is exact equality after truncation, so 100.0 highlights, while 99.9 (giving 99) and
     * 120 do not.
     */
    private fun shouldHighlightSliderItem(it: MultiSliderItem) =
        it.progressPercentage.toInt() == MAX_FILL_PERCENTAGE
}
