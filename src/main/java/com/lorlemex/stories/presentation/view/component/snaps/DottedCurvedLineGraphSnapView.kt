/*
 * Renders a credit score change snap: it reads the card's CreditScoreChangeData, picks an HTML
 * title template and a Lottie animation from the config metadata by the sign of the delta, then
 * fills two month and value rows from the ranked entities. The title templates are filled with the
 * absolute delta. Entity text is posted to the main looper 700 ms later, and the move to the next
 * snap is posted 2000 ms after rendering.
 */
package com.lorlemex.stories.presentation.view.component.snaps

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import com.lorlemex.stories.R
import com.lorlemex.stories.databinding.MintVerticalDottedGraphWithLottieBinding
import com.lorlemex.stories.presentation.view.component.snaps.base.MintBaseSnapView
import com.lorlemex.stories.presentation.view.util.TextUtil
import com.lorlemex.stories.yir.model.CreditScoreChangeChangeEntity
import com.lorlemex.stories.yir.model.CreditScoreChangeData
import com.lorlemex.stories.yir.model.RankedEntity
import java.text.DateFormatSymbols
import kotlin.math.abs

class DottedCurvedLineGraphSnapView(context: Context, isSnapMode: Boolean) :
    MintBaseSnapView(context, isSnapMode) {

    /**
     * Keys into storyCardConfig.metaData: graph keys select an animation, title keys select HTML
     * format templates.
     */
    val POSITIVE_GRAPH = "positive_graph"
    val NEGATIVE_GRAPH = "negative_graph"
    val NEUTRAL_GRAPH = "neutral_graph"
    val POSITIVE_TITLE = "positive_title"
    val NEGATIVE_TITLE = "negative_title"
    val NEGATIVE_TITLE_SINGLE = "negative_title_single"
    val NEUTRAL_TITLE = "neutral_title"

    override fun getSnapId() = "dotted_curved_line_graph"

    override fun getSnapLayoutId() = R.layout.mint_vertical_dotted_graph_with_lottie

    override fun onSnapShown() {

    }

    override fun renderDataToView() {
        (binding as? MintVerticalDottedGraphWithLottieBinding)?.let { view ->
            val testData = storyCard?.data as CreditScoreChangeData
            // A missing delta is treated as no change
            val delta = testData.delta?.value ?: 0
            // For example, a delta of 12 formats positive_title with 12, and a delta of -5 formats
            // negative_title with 5.
            if (delta > 0) {

                view.title.text = TextUtil.getText(
                    storyCardConfig?.metaData?.get(
                        POSITIVE_TITLE
                    )?.format(delta), "html"
                )
                setLottieAnimation(
                    view.summaryAnim,
                    storyCardConfig?.metaData?.get(POSITIVE_GRAPH)
                )
            } else if (delta < 0) {

                // A magnitude of exactly 1 uses the singular template; abs keeps the minus sign
                // out of the text.
                if (abs(delta) == 1) view.title.text =
                    TextUtil.getText(storyCardConfig?.metaData?.get(NEGATIVE_TITLE_SINGLE)
                        ?.format(abs(delta)), "html")
                else view.title.text =
                    TextUtil.getText(storyCardConfig?.metaData?.get(NEGATIVE_TITLE)
                        ?.format(abs(delta)), "html")
                setLottieAnimation(
                    view.summaryAnim,
                    storyCardConfig?.metaData?.get(NEGATIVE_GRAPH)
                )
            } else if (delta == 0) {
                view.title.text = TextUtil.getText(storyCardConfig?.metaData?.get(
                    NEUTRAL_TITLE), "html")
                setLottieAnimation(
                    view.summaryAnim,
                    storyCardConfig?.metaData?.get(NEUTRAL_GRAPH)
                )
            }

            // Rank 1 fills the last-year row; any other rank, including null, fills the
            // current-year row. If several entities map to one row, each posts its own update in
            // order, so the last one shown wins.
            testData.rankedEntities?.let {
                it.forEach {
                    if (it.rank == null || it.rank != 1L) {
                        bindEntity(
                            view.currentYearMsg, view.currentYearValue,
                            it
                        )
                    } else {
                        bindEntity(
                            view.lastYearMsg, view.lastYearValue,
                            it
                        )
                    }
                }
            }
        }
        // Advance to the next snap after a short delay
        Handler(Looper.getMainLooper()).postDelayed({
            // This is posted outside the binding let, so it is scheduled even when the binding
            // cast fails.
            snapViewEventListener?.onNext()
        }, 2000L)
    }

    /**
     * Sets both views on the main looper after 700 ms; the amount is truncated to an Int (742.9
     * shows "742"), and is blank when missing.
     */
    private fun bindEntity(
        monthYearMsg: TextView,
        yearValue: TextView,
        rankedEntitity: RankedEntity<CreditScoreChangeChangeEntity>
    ) {
        Handler(Looper.getMainLooper()).postDelayed({
            yearValue.text = rankedEntitity.entity?.amount?.value?.toInt()?.toString() ?: ""
            rankedEntitity.entity?.let {
                // Month is 1-based and shortMonths is 0-based, so month 3 reads index 2, followed
                // by two spaces and the year; out-of-range months leave the label as it was.
                if (it.month in 1..12) {
                    monthYearMsg.text =
                        (DateFormatSymbols().shortMonths[it.month - 1] + "  "
                                + rankedEntitity.entity?.year)
                }
            }
        }, 700L)
    }
}
