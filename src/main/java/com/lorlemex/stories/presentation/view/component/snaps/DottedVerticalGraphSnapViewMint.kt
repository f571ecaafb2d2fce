/*
 * Draws a row of vertical bars from the card's MultiSliderModel, one inflated dotted-bar row per
 * value, with each bar's height set from its progress percentage. renderDataToView fills the title
 * texts and then calls loadGraph, and onSnapShown calls loadGraph again, so the rows are rebuilt
 * each time the snap appears. A value at exactly 100 percent gets the highlight drawables and
 * colours, and every other value gets the default look. Drawable names come from storyCardConfig,
 * keyed by the companion constants. convertToSmallSnapMode scales the title, graph margins and
 * hashtag text for the compact view.
 */
package com.lorlemex.stories.presentation.view.component.snaps

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import com.lorlemex.stories.R
import com.lorlemex.stories.databinding.DottedBarLayoutBinding
import com.lorlemex.stories.databinding.SpendingGraphSnapBinding
import com.lorlemex.stories.domain.model.MultiSliderItem
import com.lorlemex.stories.domain.model.MultiSliderModel
import com.lorlemex.stories.presentation.view.component.snaps.base.MintBaseSnapView
import com.lorlemex.stories.presentation.view.util.AnimationUtil
import com.lorlemex.stories.presentation.view.util.TextUtil
import com.lorlemex.util.ui.UiUtils

class DottedVerticalGraphSnapViewMint(context: Context, smallSnapMode: Boolean) :
    MintBaseSnapView(context, smallSnapMode) {

    /**
     * Keys into storyCardConfig.drawables: the PROGRESS keys select a progressDrawable and the
     * ACCORDION keys select a thumb. MAX_FILL_PERCENTAGE is the only value that triggers
     * highlighting.
     */
    companion object {
        private const val DEFAULT_PROGRESS = "defaultProgress"
        private const val HIGHLIGHT_PROGRESS = "highlightProgress"
        private const val DEFAULT_PROGRESS_ACCORDION = "defaultProgressAccordion"
        private const val HIGHLIGHT_PROGRESS_ACCORDION = "highlightProgressAccordion"
        private const val MAX_FILL_PERCENTAGE = 100
    }

    override fun getSnapLayoutId(): Int = R.layout.spending_graph_snap

    /**
     * Fills the headline texts, then builds the bars. loadGraph runs even when the binding or data
     * cast fails, and in that case it also does nothing.
     */
    override fun renderDataToView() {
        (binding as? SpendingGraphSnapBinding)?.let { binding ->
            (storyCard?.data as? MultiSliderModel)?.let { item ->
                binding.lastYearSpentMessage.text = item.title?.let { items -> items }

                // The bottom headline is only made visible here and is never hidden, so its layout
                // default decides what shows for empty text.
                if (item.bottomTitle.isNullOrEmpty().not()) {
                    binding.bottomTextHeadline.visibility = View.VISIBLE
                    binding.bottomTextHeadline.text = item.bottomTitle
                }
            }
        }

        loadGraph()
    }


    /**
     * Rebuilding on show replays the bar fill animation each time the snap appears.
     */
    override fun onSnapShown() {
        super.onSnapShown()
        loadGraph()
    }


    /**
     * Clears the container first, so calling this from both renderDataToView and onSnapShown does
     * not stack duplicate rows. Null values give an empty graph.
     */
    fun loadGraph() {
        (binding as? SpendingGraphSnapBinding)?.let { spendingGraphSnapBinding ->
            spendingGraphSnapBinding.graphContainer.removeAllViews()
            (storyCard?.data as? MultiSliderModel)?.let { it ->
                it.values?.forEach { item ->
                    val layoutParams = LinearLayout.LayoutParams(
                        context.resources.getDimensionPixelSize(R.dimen.base_40dp),
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        1f
                    )

                    // Each row is inflated detached and then added with its own params, so its
                    // width (base_40dp with weight 1f) comes from layoutParams and not from the
                    // inflated root.
                    val rowBinding = DataBindingUtil.inflate<DottedBarLayoutBinding>(
                        LayoutInflater.from(context),
                        R.layout.dotted_bar_layout,
                        null, false
                    )

                    // Bar height scales with the progress percentage
                    rowBinding.graph.layoutParams.apply {
                        // For example, a 2000px-tall screen at 50 percent gives 2000 / 3.5 * 50 /
                        // 100 = 285.7, truncated to 285px. A bar at 100 percent is about 571px.
                        height =
                            (context.resources.displayMetrics.heightPixels / 3.5 *
                                    item.progressPercentage / 100.0).toInt()
                    }

                    // Highlighted bars always show their amount unless in small mode. Other bars
                    // show it only when the model's showAllAmount is set.
                    if (shouldHighlightSliderItem(item)) {
                        rowBinding.graph.apply {
                            setDrawables(
                                this,
                                HIGHLIGHT_PROGRESS,
                                HIGHLIGHT_PROGRESS_ACCORDION
                            )
                        }
                        context?.let { context ->
                            rowBinding.monthVal.setTextColor(ContextCompat.getColor(context, R.color.yellow03))
                            rowBinding.topSpend.setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.yellow03
                                )
                            )
                        }
                        rowBinding.topSpend.visibility =
                            if (smallSnapMode) View.GONE else View.VISIBLE
                        rowBinding.topSpend.text = item.value
                        AnimationUtil.slideUp(rowBinding.topSpend)
                    } else {
                        if (it.showAllAmount) {
                            rowBinding.topSpend.text = item.value
                            rowBinding.topSpend.visibility = View.VISIBLE
                        } else {
                            rowBinding.topSpend.visibility = View.GONE
                        }
                        rowBinding.graph.apply {
                            setDrawables(this, DEFAULT_PROGRESS, DEFAULT_PROGRESS_ACCORDION)
                        }
                    }
                    // This is applied to every bar, highlighted or not, so none can be dragged.
                    rowBinding.graph.disableSeekBar()


                    spendingGraphSnapBinding.graphContainer.addView(
                        rowBinding.root, layoutParams
                    )
                    // The SeekBar is always driven to 100 and the bar height carries the value.
                    // Small mode sets it at once, while full mode animates with a 1000L duration
                    // argument.
                    if (smallSnapMode) {
                        rowBinding.graph.progress = 100
                    } else {
                        AnimationUtil.animateSeekBar(rowBinding.graph, 100, 1000L)
                    }

                    rowBinding.monthVal.text = item.title
                }
            }
        }
    }

    /**
     * A missing map entry leaves the SeekBar's current drawable or thumb unchanged, so either key
     * may be omitted independently.
     */
    private fun setDrawables(
        seekProgress: SeekBar,
        progress: String,
        accordion: String
    ) {
        val context = context

        storyCardConfig?.drawables?.get(progress)?.let {
            seekProgress.progressDrawable = UiUtils.getDrawableByName(context, it)
        }
        storyCardConfig?.drawables?.get(accordion)?.let {
            seekProgress.thumb = UiUtils.getDrawableByName(context, it)
        }
    }

    /**
     * The percentage is truncated before comparing: 100.4 is highlighted, but 99.9 becomes 99 and
     * is not.
     */
    private fun shouldHighlightSliderItem(multiSliderData: MultiSliderItem) =
        multiSliderData.progressPercentage.toInt() == MAX_FILL_PERCENTAGE

    // Consume all touches so the bar cannot be dragged
    private fun SeekBar.disableSeekBar() {
        setOnTouchListener { _, _ -> true }
    }

    /**
     * The title text is replaced with the config's snapTitle formatted with an empty argument and
     * rendered as HTML. Sizes are multiplied by their current values, so a second call would
     * shrink them again.
     */
    override fun convertToSmallSnapMode(scaleXFactor: Float, scaleYFactor: Float) {
        (binding as? SpendingGraphSnapBinding)?.let { spendingGraphSnapBinding ->
            val scaledFactor = scaleXFactor - 0.12f

            spendingGraphSnapBinding.lastYearSpentMessage.text = TextUtil.getText(
                storyCardConfig?.title?.snapTitle?.format(""),
                "html"
            )
            spendingGraphSnapBinding.lastYearSpentMessage.apply {
                // The casts throw if these views are not direct children of a ConstraintLayout.
                val params = layoutParams as ConstraintLayout.LayoutParams
                params.setMargins(
                    params.leftMargin,
                    (params.topMargin * scaledFactor).toInt(),
                    params.rightMargin,
                    params.bottomMargin
                )
                layoutParams = params
                gravity = Gravity.LEFT
                spendingGraphSnapBinding.lastYearSpentMessage.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    textSize * scaledFactor
                )
            }

            spendingGraphSnapBinding.graphContainer.apply {
                val params = layoutParams as ConstraintLayout.LayoutParams
                // Horizontal margins use the reduced X factor, while vertical margins use the
                // plain Y factor.
                params.setMargins(
                    (params.leftMargin * scaledFactor).toInt(),
                    (params.topMargin * scaleYFactor).toInt(),
                    (params.rightMargin * scaledFactor).toInt(),
                    (params.bottomMargin * scaleYFactor).toInt()
                )
                layoutParams = params
            }

            spendingGraphSnapBinding.hashTagSnap.apply {
                visibility = View.VISIBLE
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    spendingGraphSnapBinding.hashTagSnap.textSize * scaledFactor
                )
            }

            setStoryBackground(spendingGraphSnapBinding.root, storyCardConfig?.background)
        }

    }

    /**
     * This fixed ID differs from DualListSnapView, which takes its ID from currentSnapId.
     */
    override fun getSnapId(): String = "spending_snap"
}
