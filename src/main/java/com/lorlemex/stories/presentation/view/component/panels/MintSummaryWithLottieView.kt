/*
 * Shows a year summary card that fills in five rows (spending, income, savings, net worth and
 * credit score) three seconds after draw runs. The title is set at once. A main-looper callback
 * then reads the card's SummaryData and sends each ranked entity to bindSummaryItem by its type.
 * bindSummaryItem chooses the trend icon and text color from the card config, using the entity's
 * type and a positive flag, and writes the rounded-down delta into the row.
 */
package com.lorlemex.stories.presentation.view.component.panels

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.DataBindingUtil

import com.lorlemex.stories.R
import com.lorlemex.stories.databinding.MintSummaryWithLottieBinding
import com.lorlemex.stories.presentation.view.component.views.base.MintBaseStoryView
import com.lorlemex.stories.presentation.view.util.TextUtil
import com.lorlemex.stories.yir.model.SummaryData
import com.lorlemex.stories.yir.model.SummaryEntity
import com.lorlemex.util.ui.UiUtils

import kotlin.math.abs

class MintSummaryWithLottieView(context: Context) : MintBaseStoryView(context) {
    /**
     * Inflated once in init into storyContainer and attached to it, so draw and bindSummaryItem
     * always write to the same row views.
     */
    var binding: MintSummaryWithLottieBinding

    /**
     * Keys into storyCardConfig.drawables for income, savings, net worth and credit score, where a
     * rise is good.
     */
    private val POSITIVE_TREND_UP = "POSITIVE_TREND_UP"
    private val NEGATIVE_TREND_DOWN = "NEGATIVE_TREND_DOWN"

    //for spending
    private val POSITIVE_TREND_DOWN = "POSITIVE_TREND_DOWN"
    private val NEGATIVE_TREND_UP = "NEGATIVE_TREND_UP"

    //text color meta
    private val POSITIVE_TREND_COLOR = "POSITIVE_TREND_COLOR"
    private val NEGATIVE_TREND_COLOR = "NEGATIVE_TREND_COLOR"

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.mint_summary_with_lottie, storyContainer as ViewGroup?, true
        )
    }

    override fun draw() {
        binding.title.text =
            TextUtil.getText(storyCardConfig?.title?.value, storyCardConfig?.title?.type)

        //wait before showing values
        Handler(Looper.getMainLooper()).postDelayed({
            // The card data is read when the callback runs, not when draw is called. If the data
            // is not SummaryData, no row is filled.
            val data = storyCard?.data as? SummaryData

            data?.rankedEntities?.forEach { rankEntity ->
                val currentEntity = rankEntity.entity
                // A hard cast, so any ranked entity that is not a SummaryEntity throws on the main
                // thread.
                val entity = currentEntity as SummaryEntity
                val isPositiveTrend = entity.delta?.percentageValue ?: 0.0>= 0

                // An entity whose type matches none of the five keys leaves every row unchanged.
                when (currentEntity.type) {
                    SPENDING_CHANGE -> {
                        bindSummaryItem(
                            binding.spendingMsg, binding.spendingTrendIcon,
                            binding.spendingTrend, entity, entity.delta?.percentageValue ?: 0.0 <= 0
                        )
                    }
                    INCOME_CHANGE -> {
                        bindSummaryItem(
                            binding.incomeMsg, binding.incomeTrendIcon,
                            binding.incomeTrend, entity, isPositiveTrend
                        )
                    }
                    SAVINGS_CHANGE -> {
                        bindSummaryItem(
                            binding.savingsMsg, binding.savingsTrendIcon,
                            binding.savingsTrend, entity, isPositiveTrend
                        )
                    }
                    NETWORTH_CHANGE -> {
                        bindSummaryItem(
                            binding.netWorthMsg, binding.netWorthTrendIcon,
                            binding.netWorthTrend, entity, isPositiveTrend
                        )
                    }
                    CREDIT_SCORE_CHANGE -> {
                        bindSummaryItem(
                            binding.csMsg, binding.csTrendIcon,
                            binding.csTrend, entity, isPositiveTrend
                        )
                    }
                }
            }
        }, 3000)

        // This runs right away and does not wait for the delayed callback.
        basebinding.backgroundAnimation.elevation = resources.getDimension(R.dimen.base_10dp)
    }

    private val SPENDING_CHANGE = "SPENDING_CHANGE"
    private val INCOME_CHANGE = "INCOME_CHANGE"
    private val SAVINGS_CHANGE = "SAVINGS_CHANGE"
    private val NETWORTH_CHANGE = "NETWORTH_CHANGE"
    private val CREDIT_SCORE_CHANGE = "CREDIT_SCORE_CHANGE"

    fun bindSummaryItem(
        messageView: TextView, icon: ImageView, trendValue: TextView,
        entity: SummaryEntity, isPositive: Boolean
    ) {
        // The message is set before the zero check, so it shows even when the trend reads as not
        // available.
        messageView.text = entity.message

        // The value is made absolute, then cut toward zero: -12.7 gives 12, and 0.4 gives 0, which
        // takes the not-available branch.
        val trendPercentage: Int = abs(entity.delta?.percentageValue ?: 0.0).toInt()

        if (trendPercentage > 0) {
            val isSpendingTrend = entity.type == SPENDING_CHANGE
            // The icon key depends on the type as well as the flag: a positive spending row gets
            // the down-trend drawable, and any other positive row gets the up-trend one.
            val trendType: String? = if (isSpendingTrend) {
                when (isPositive) {
                    true -> storyCardConfig?.drawables?.get(POSITIVE_TREND_DOWN)
                    false -> storyCardConfig?.drawables?.get(NEGATIVE_TREND_UP)
                }
            } else {
                when (isPositive) {
                    true -> storyCardConfig?.drawables?.get(POSITIVE_TREND_UP)
                    false -> storyCardConfig?.drawables?.get(NEGATIVE_TREND_DOWN)
                }
            }

            val textColor = if (isPositive)
                storyCardConfig?.metaData?.get(POSITIVE_TREND_COLOR)
            else
                storyCardConfig?.metaData?.get(NEGATIVE_TREND_COLOR)

            // If the config has no drawable for the key, the icon keeps whatever it showed before.
            trendType?.let {
                context?.let { context ->
                    icon.setImageDrawable(
                        UiUtils.getDrawableByName(
                            context, it
                        )
                    )
                }
            }

            // A missing color leaves the text color as it was. A string that parseColor cannot
            // read throws IllegalArgumentException.
            textColor?.let { trendValue.setTextColor(Color.parseColor(it)) }

            // Credit score is shown in points, with "pt" only for exactly 1, so 1 gives "1 pt" and
            // 5 gives "5 pts". Every other type shows a percent, such as "12%".
            if (entity.type == CREDIT_SCORE_CHANGE) {
                if (trendPercentage == 1)
                    trendValue.text = trendPercentage.toString() + " pt"
                else
                    trendValue.text = trendPercentage.toString() + " pts"
            } else {
                trendValue.text = trendPercentage.toString() + "%"
            }
        } else {
            trendValue.text = context.getString(R.string.na_summary_indicator)
            // Nothing here sets the icon back to visible, so a row hidden in this branch stays
            // hidden if it is bound again with a nonzero value.
            icon.visibility = View.GONE
        }
    }
}
