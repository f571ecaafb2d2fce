/*
 * Builds a story card that compares two months in a two-column bar chart. The constructor inflates
 * the column graph layout into the base story container. Each draw() runs the base draw and then,
 * when a card config is set, fills the view from the card's ColumnGraphModel. The sign of
 * deltaValue picks the title label and the background, and colorForDiff picks the diff gradient
 * color. The nested BarProvider gives the LabeledBarChart two groups of one bar each, read
 * straight from the model, with the previous month at index 0 and the current month at index 1.
 */
package com.lorlemex.stories.presentation.view.component.views

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.intuit.mint.designsystem.charts.BarChart
import com.intuit.mint.designsystem.charts.LabeledBarChart
import com.intuit.storieslib.model.StoryCardConfig
import com.lorlemex.stories.R
import com.lorlemex.stories.databinding.LayoutStoryColumnGraphBinding
import com.lorlemex.stories.domain.model.ColorForDiff
import com.lorlemex.stories.domain.model.ColumnGraphModel
import com.lorlemex.stories.presentation.view.component.views.base.MintBaseStoryView
import com.lorlemex.stories.presentation.view.util.TextUtil
import java.util.Date

class MintMonthlyColumnGraphStoryView(context: Context) : MintBaseStoryView(context) {
    /**
     * Inflated once in init with attachToRoot true, so the column graph layout becomes a child of
     * storyContainer; initViews writes the title through it.
     */
    var binding: LayoutStoryColumnGraphBinding

    init {
        val inflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.layout_story_column_graph,
            storyContainer as ViewGroup?,
            true
        )
    }

    /**
     * The base draw runs first; with a null storyCardConfig nothing further is filled in.
     */
    override fun draw() {
        super.draw()
        storyCardConfig?.run {
            initViews(this)
        }
    }

    private fun initViews(cardConfig: StoryCardConfig) {
        // If the card data is not a ColumnGraphModel, nothing is set, and executePendingBindings
        // is skipped as well, because it sits inside this check.
        if (storyCard?.data is ColumnGraphModel) {
            (storyCard?.data as? ColumnGraphModel)?.let { model ->
                var titleText: String
                // A delta of exactly zero takes the positive branch, so deltaValue 0 gets the
                // valueNetworthPositive label and backgroundPrimary; a missing label falls back to
                // an empty template.
                if (model.deltaValue >= 0) {
                    titleText =
                        cardConfig.labels["valueNetworthPositive"] ?: ""
                    // The secondary label replaces the primary one only when the key exists; with
                    // useSecondaryText set but the key missing, the primary text stays.
                    if (model.useSecondaryText) {
                        val secondaryTitleText =
                            cardConfig.labels["valueNetworthPositiveSecondary"]
                        if (secondaryTitleText != null) {
                            titleText = secondaryTitleText
                        }
                    }
                    setStoryBackground(
                        basebinding.layoutRoot,
                        cardConfig.metaData["backgroundPrimary"]
                    )
                } else {
                    titleText =
                        cardConfig.labels["valueNetworthNegative"] ?: ""
                    if (model.useSecondaryText) {
                        val secondaryTitleText =
                            cardConfig.labels["valueNetworthSecondaryNegative"]
                        if (secondaryTitleText != null) {
                            titleText = secondaryTitleText
                        }
                    }
                    setStoryBackground(
                        basebinding.layoutRoot,
                        cardConfig.metaData["backgroundSecondary"]
                    )
                }
                // The label is a format template filled with deltaAmount as its single argument,
                // e.g. template "Up %s" with "$120" gives "Up $120", which is then passed to
                // TextUtil.getText with "html".
                binding.title.setText(
                    TextUtil.getText(
                        String.format(
                            titleText,
                            model.deltaAmount
                        ), "html"
                    )
                )

                val barGraphProvider = BarGraphProvider(context, cardConfig, model)
                // These config color strings must be present and parseable by Color.parseColor;
                // previous-month labels take the secondary body color and current-month labels the
                // primary.
                findViewById<LabeledBarChart>(R.id.bar_chart).topLabelPreviousTextColor =
                    Color.parseColor(
                        cardConfig.colors?.bodyTextSecondary
                    )
                findViewById<LabeledBarChart>(R.id.bar_chart).topLabelCurrentTextColor =
                    Color.parseColor(
                        cardConfig.colors?.bodyTextPrimary
                    )
                // Starts from the positive color, so any colorForDiff value outside the three
                // listed cases keeps it; this key is parsed even when a later branch overwrites
                // it.
                var gradientColor =
                    Color.parseColor(cardConfig.metaData["leftOverAmountPositiveColor"])
                when (model.colorForDiff) {
                    ColorForDiff.POSITIVE -> gradientColor = Color.parseColor(
                        cardConfig.metaData["leftOverAmountPositiveColor"]
                    )

                    ColorForDiff.NEGATIVE -> gradientColor = Color.parseColor(
                        cardConfig.metaData["leftOverAmountNegativeColor"]
                    )

                    ColorForDiff.SECONDARY -> gradientColor = Color.parseColor(
                        cardConfig.metaData["leftOverAmountSecondaryColor"]
                    )

                    else -> {}
                }
                // The colors and the provider are assigned before setActive and resetBars, which
                // are called last.
                findViewById<LabeledBarChart>(R.id.bar_chart).currentDiffGradientColor =
                    gradientColor
                findViewById<LabeledBarChart>(R.id.bar_chart).setBarProvider(barGraphProvider)
                findViewById<LabeledBarChart>(R.id.bar_chart).setActive(true)
                findViewById<LabeledBarChart>(R.id.bar_chart).resetBars(
                )
            }
            // Applies pending data binding changes to the inflated layout right away instead of
            // waiting for the next frame.
            binding.executePendingBindings()
        }
    }

    // Two single-bar groups: index 0 is the previous month, index 1 the current month.
    private class BarGraphProvider(
        private val context: Context,
        private val storyCardConfig: StoryCardConfig,
        private val columnGraphModel: ColumnGraphModel
    ) : BarChart.BarProvider {

        /**
         * One bar per group; together with getCount returning 2, the chart gets two bars in all.
         */
        override fun getGroupSize(): Int {
            return 1
        }

        override fun getShortTitle(
            pGroupIndex: Int,
            pGroupWidth: Float,
            pPaint: Paint?,
            pRect: Rect?
        ): String {
            // Only index 0 maps to the previous month; every other index, including 1, gets the
            // current month's date label.
            return if (pGroupIndex == 0) columnGraphModel.previousMonthDate else columnGraphModel.currentMonthDate
        }

        /**
         * pBarIndex is ignored because each group holds one bar; a group index other than 0 or 1
         * gives 0.0.
         */
        override fun getAmount(pGroupIndex: Int, pBarIndex: Int): Double {
            var amount: Double = 0.0
            when (pGroupIndex) {
                0 -> {
                    amount = columnGraphModel.previousMonthValue
                }

                1 -> {
                    amount = columnGraphModel.currentMonthValue
                }
            }
            return amount

        }

        /**
         * Income, expense, transaction counts and date are all fixed at zero or null, since the
         * chart is fed only amounts and titles.
         */
        override fun getIncome(
            pGroupIndex: Int,
            pBarIndex: Int
        ): Double {
            return 0.0
        }

        override fun getExpense(
            pGroupIndex: Int,
            pBarIndex: Int
        ): Double {
            return 0.0
        }

        override fun getDate(pGroupIndex: Int): Date? {
            return null
        }

        /**
         * Uses the model's preformatted amount strings; an index other than 0 or 1 gives an empty
         * title.
         */
        override fun getLongTitle(pGroupIndex: Int): String {
            var amount: String = ""
            when (pGroupIndex) {
                0 -> {
                    amount = columnGraphModel.previousMonthAmount
                }

                1 -> {
                    amount = columnGraphModel.currentMonthAmount
                }
            }
            return amount
        }

        override fun getReferenceAmount(): Int {
            return -1
        }

        override fun getStackCount(): Int {
            return 1
        }

        override fun getCount(): Int {
            return 2
        }

        override fun getTransactionCount(
            pGroupIndex: Int,
            pBarIndex: Int
        ): Int {
            return 0
        }

        override fun getTotalTransactionCount(pGroupIndex: Int): Int {
            return 0
        }

        /**
         * This switches on the bar index, not the group index: bar 0 is tinted with bodyHighlight,
         * bar 1 with bodyPrimary or bodySecondary depending on usePrimaryColor, and any other
         * index returns null. SRC_IN keeps the drawable's shape and swaps its color for the tint.
         */
        override fun getBarDrawable(
            pBarIndex: Int,
            showAsSelected: Boolean
        ): GradientDrawable? {
            var barDrawable: Drawable? = null
            when (pBarIndex) {
                0 -> {
                    barDrawable = ContextCompat.getDrawable(context, R.drawable.ic_green_flat)
                    barDrawable?.setColorFilter(
                        PorterDuffColorFilter(
                            Color.parseColor(storyCardConfig.colors?.bodyHighlight),
                            PorterDuff.Mode.SRC_IN
                        )
                    )
                }

                1 -> {
                    barDrawable = ContextCompat.getDrawable(context, R.drawable.ic_green_flat)
                    barDrawable?.setColorFilter(
                        PorterDuffColorFilter(
                            Color.parseColor(if (columnGraphModel.usePrimaryColor) storyCardConfig.colors?.bodyPrimary else storyCardConfig.colors?.bodySecondary),
                            PorterDuff.Mode.SRC_IN
                        )
                    )
                }

                else -> return null
            }
            // Relies on ic_green_flat loading as a GradientDrawable, since the declared return
            // type requires that cast.
            return barDrawable as GradientDrawable
        }
    }
}
