/*
 * Renders a story snap that compares a previous and a current month value as 3D bars, and picks
 * one of three layouts by the signs of the two values. renderDataToView fills labels and bars
 * through loadLabels, which may first swap storyCard.data for the panelData entry keyed by
 * getSnapId, and then picks the page background from the sign of deltaValue. For same-sign values,
 * a pre-draw callback works out the bar heights, stores them in the three height fields and hands
 * them to animateBarChart; the mixed-sign layouts use fixed heights or a vertical scale-in
 * instead. Colours for every bar face come from storyCardConfig.metaData under keys built by
 * getGraphFaceMetaKey. convertToSmallSnapMode shrinks the title and graph groups, hides the
 * amounts and sets the background directly on the container.
 */
package com.lorlemex.stories.presentation.view.component.snaps

import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OneShotPreDrawListener
import com.intuit.mint.designsystem.charts.chart3d.Bar3D
import com.lorlemex.stories.R
import com.lorlemex.stories.databinding.Layout3dGraphScreenBinding
import com.lorlemex.stories.domain.model.ColumnGraphModel
import com.lorlemex.stories.presentation.view.component.snaps.base.MintBaseSnapView
import com.lorlemex.stories.presentation.view.util.AnimationUtil
import com.lorlemex.stories.presentation.view.util.TextUtil
import com.lorlemex.util.ui.UiUtils
import kotlin.math.absoluteValue

/**
 * The binding, storyCard, storyCardConfig, snapViewEventListener and smallSnapMode used below all
 * come from MintBaseSnapView; this class reads them and writes only storyCard.data, in loadLabels.
 */
class Mint3DGraphSnapView(context: Context, isSnapMode: Boolean) : MintBaseSnapView(context, isSnapMode) {

    /**
     * Does nothing when the binding is not a Layout3dGraphScreenBinding. loadLabels must run
     * before updateBackground, because it may replace storyCard.data with the panel entry whose
     * deltaValue then decides the background.
     */
    override fun renderDataToView() {
        (binding as? Layout3dGraphScreenBinding)?.let {
            loadLabels(it)
            updateBackground()
        }
    }

    /**
     * Picks the "positive" drawable for deltaValue >= 0, so a zero delta counts as positive, and
     * "negative" otherwise, and hands it to the event listener rather than setting it on this
     * view. Returns quietly when data is not a ColumnGraphModel; a missing drawable key or
     * listener leaves the background unchanged.
     */
    private fun updateBackground() {
        val columnGraphViewModel = storyCard?.data as? ColumnGraphModel ?: return
        if (columnGraphViewModel.deltaValue >= 0) {
            storyCardConfig?.drawables?.get("positive")?.let {
                snapViewEventListener?.setBackgroundResource(it)
            }
        } else {
            storyCardConfig?.drawables?.get("negative")?.let {
                snapViewEventListener?.setBackgroundResource(it)
            }
        }
    }

    /**
     * Routes to a layout by the signs of currentMonthValue and previousMonthValue. Both >= 0 or
     * both < 0 go to loadBothPositiveGraph, current <= 0 with previous >= 0 goes to
     * loadPositiveToNegative, and current >= 0 with previous <= 0 goes to loadNegativeToPositive.
     * For example, current -20 with previous 80 fails the first two tests and takes the third
     * branch, while current 0 with previous -5 reaches the fourth.
     */
    private fun loadLabels(rootView: Layout3dGraphScreenBinding) {
        // A panelData entry under this snap's id overrides the card's data and is written back
        // into storyCard.data, so later readers such as updateBackground and setBckImage see the
        // override too.
        if(storyCard?.panelData?.get(getSnapId()) != null && storyCard?.panelData?.containsKey(getSnapId()) == true){
            storyCard?.data = storyCard?.panelData?.get(getSnapId())
        }
        // Precondition: data must be a non-null ColumnGraphModel, because this plain cast throws
        // otherwise.
        val columnGraphModel = storyCard?.data as ColumnGraphModel
        // Alignment is set once for every layout here; some branches set it again after changing
        // the title text.
        rootView.title.textAlignment = getTitleTextAlignment()
        if (columnGraphModel.currentMonthValue >= 0 && columnGraphModel.previousMonthValue >= 0) {
            loadBothPositiveGraph(rootView, columnGraphModel)
        } else if (columnGraphModel.currentMonthValue < 0 && columnGraphModel.previousMonthValue < 0) {
            loadBothPositiveGraph(rootView, columnGraphModel)
        } else if (columnGraphModel.currentMonthValue <= 0 && columnGraphModel.previousMonthValue >= 0) {
            loadPositiveToNegative(rootView, columnGraphModel)
        } else if (columnGraphModel.currentMonthValue >= 0 && columnGraphModel.previousMonthValue <= 0) {
            loadNegativeToPositive(rootView, columnGraphModel)
        } else {
            loadBothPositiveGraph(rootView, columnGraphModel)
        }
    }

    /**
     * Fills the two-bar layout used whenever both values share a sign, negative pairs included.
     * The title label is chosen by the sign of deltaValue, with percentageTxt substituted through
     * String.format and the result parsed as html by TextUtil. Text and gradients are set straight
     * away; bar heights are computed later, just before the layout draws.
     */
    private fun loadBothPositiveGraph(
        rootView: Layout3dGraphScreenBinding,
        columnGraphViewModel: ColumnGraphModel
    ) {
        if (columnGraphViewModel.deltaValue > 0) {
            storyCardConfig?.labels?.get("labelPositive")?.let {
                rootView.title.text = TextUtil.getText(
                    String.format(it, columnGraphViewModel.percentageTxt),
                    "html"
                )
            }
        } else if (columnGraphViewModel.deltaValue < 0) {
            storyCardConfig?.labels?.get("labelNegative")?.let {
                rootView.title.text = TextUtil.getText(
                    String.format(it, columnGraphViewModel.percentageTxt),
                    "html"
                )
                rootView.title.textAlignment = getTitleTextAlignment()
            }
        } else {
            // A delta of exactly zero takes the neutral label; a missing label key leaves the
            // title text as it was.
            storyCardConfig?.labels?.get("labelNeutral")?.let {
                rootView.title.text = TextUtil.getText(
                    String.format(it, columnGraphViewModel.percentageTxt),
                    "html"
                )
                rootView.title.textAlignment = getTitleTextAlignment()
            }
        }
        // Shows only the same-sign group; the other two groups are GONE, so they take no layout
        // space.
        rootView.uiBothPositive.visibility = View.VISIBLE
        rootView.uiPositiveToNegative.visibility = View.GONE
        rootView.uiNegativeToPositive.visibility = View.GONE

        // Amount and date strings are shown exactly as the model holds them; no formatting happens
        // here.
        rootView.previousAmount.text = columnGraphViewModel.previousMonthAmount
        rootView.currentAmount.text = columnGraphViewModel.currentMonthAmount

        rootView.previousPPDate.text = columnGraphViewModel.previousMonthDate
        rootView.currentPPDate.text = columnGraphViewModel.currentMonthDate

        // The diff bar shows the percentage text, while its height is set from deltaValue in
        // calculatePositiveGraphHeight.
        rootView.currentMonthDiff.setGraphText(columnGraphViewModel.percentageTxt)

        setPositiveGraphGradient(rootView, columnGraphViewModel)

        // Height work is deferred to a pre-draw callback, so this method returns before any height
        // is known.
        calculatePositiveGraphHeight(rootView, columnGraphViewModel)
    }

    /**
     * Computes pixel heights for the same-sign layout right before uiBothPositive next draws, then
     * starts animateBarChart. Waiting for the pre-draw pass means the bars have been laid out, so
     * the animation starts from their measured heights. The larger magnitude gets the full
     * height_current_month_simple_mode size and the other is scaled in proportion. The diff bar
     * height comes from deltaValue and is capped, and any excess is added to the shorter bar.
     */
    private fun calculatePositiveGraphHeight(
        rootView: Layout3dGraphScreenBinding,
        columnGraphViewModel: ColumnGraphModel
    ) {
        val view: View = rootView.uiBothPositive

        // OneShotPreDrawListener removes itself after the first pre-draw, so each call computes
        // the heights and starts the animation once.
        OneShotPreDrawListener.add(view) {
            if (columnGraphViewModel.currentMonthValue >= 0 && columnGraphViewModel.previousMonthValue >= 0) {
                // Example with a 300px base size: previous 50 and current 200 give current 300 and
                // previous 50 / 200 * 300 = 75.
                if (columnGraphViewModel.currentMonthValue > columnGraphViewModel.previousMonthValue) {
                    heightOfCurrentMonth =
                        context.resources.getDimensionPixelOffset(R.dimen.height_current_month_simple_mode)
                    heightOfPreviousMonth =
                        ((columnGraphViewModel.previousMonthValue.toFloat() / columnGraphViewModel.currentMonthValue.toFloat()) * heightOfCurrentMonth.toFloat()).toInt()


                } else if (columnGraphViewModel.currentMonthValue < columnGraphViewModel.previousMonthValue) {
                    // Mirror case: previous 200 and current 50 give previous 300 and current 75.
                    heightOfPreviousMonth =
                        context.resources.getDimensionPixelOffset(R.dimen.height_current_month_simple_mode)
                    heightOfCurrentMonth =
                        ((columnGraphViewModel.currentMonthValue.toFloat() / columnGraphViewModel.previousMonthValue.toFloat()) * heightOfPreviousMonth.toFloat()).toInt()
                } else {
                    // Equal values draw two full-height bars; when both are zero this branch is
                    // taken, so no division by zero happens.
                    heightOfCurrentMonth =
                        context.resources.getDimensionPixelOffset(R.dimen.height_current_month_simple_mode)
                    heightOfPreviousMonth = heightOfCurrentMonth
                }
                // Integer division drops the fraction before the value is used as a pixel height:
                // a deltaValue of 37.56 gives 3756 / 100 = 37. A negative delta stays negative, so
                // it is never above a non-negative cap.
                heightOfCurrentMonthDelta = (columnGraphViewModel.deltaValue * 100).toInt() / 100
                // Cap example: with a 120px maximum and a delta of 200, above is 80, the diff bar
                // is held at 120 and the shorter bar grows by 80; on a tie the previous bar grows.
                if (heightOfCurrentMonthDelta > context.resources.getDimensionPixelOffset(R.dimen.max_height_current_month_difference)) {
                    val above =
                        ((heightOfCurrentMonthDelta - context.resources.getDimensionPixelOffset(
                            R.dimen.max_height_current_month_difference
                        ))).absoluteValue
                    heightOfCurrentMonthDelta =
                        context.resources.getDimensionPixelOffset(R.dimen.max_height_current_month_difference)

                    //increase other graph heights
                    if (heightOfCurrentMonth < heightOfPreviousMonth) {
                        heightOfCurrentMonth += above
                    } else {
                        heightOfPreviousMonth += above
                    }
                }
            } else if (columnGraphViewModel.currentMonthValue < 0 && columnGraphViewModel.previousMonthValue < 0) {
                // Both negative: the value nearer zero is the larger, so here the previous month
                // has the larger magnitude and gets the full size. With a 300px base, current -50
                // and previous -200 give previous 300 and current |300 * -50 / -200| = 75.
                if (columnGraphViewModel.currentMonthValue > columnGraphViewModel.previousMonthValue) {
                    heightOfPreviousMonth =
                        context.resources.getDimensionPixelOffset(R.dimen.height_current_month_simple_mode)
                    heightOfCurrentMonth =
                        ((heightOfPreviousMonth * columnGraphViewModel.currentMonthValue) / columnGraphViewModel.previousMonthValue).absoluteValue.toInt()
                } else if (columnGraphViewModel.currentMonthValue < columnGraphViewModel.previousMonthValue) {
                    // Mirror case: current -200 and previous -50 give current 300 and previous 75.
                    heightOfCurrentMonth =
                        context.resources.getDimensionPixelOffset(R.dimen.height_current_month_simple_mode)
                    heightOfPreviousMonth =
                        ((heightOfCurrentMonth * columnGraphViewModel.previousMonthValue) / columnGraphViewModel.currentMonthValue).absoluteValue.toInt()
                } else {
                    heightOfCurrentMonth =
                        context.resources.getDimensionPixelOffset(R.dimen.height_current_month_simple_mode)
                    heightOfPreviousMonth = heightOfCurrentMonth
                }
                // The same truncation and cap rules as in the non-negative branch apply here.
                heightOfCurrentMonthDelta = (columnGraphViewModel.deltaValue * 100).toInt() / 100
                if (heightOfCurrentMonthDelta > context.resources.getDimensionPixelOffset(R.dimen.max_height_current_month_difference)) {
                    val above =
                        ((heightOfCurrentMonthDelta - context.resources.getDimensionPixelOffset(
                            R.dimen.max_height_current_month_difference
                        ))).absoluteValue
                    heightOfCurrentMonthDelta =
                        context.resources.getDimensionPixelOffset(R.dimen.max_height_current_month_difference)

                    //increase other graph heights
                    if (heightOfCurrentMonth < heightOfPreviousMonth) {
                        heightOfCurrentMonth += above
                    } else {
                        heightOfPreviousMonth += above
                    }

                }
            }
            // Heights are applied only after this same callback has written the fields above.
            animateBarChart(view)
        }
    }

    /**
     * Pixel heights shared between the pre-draw callback in calculatePositiveGraphHeight, which
     * writes them, and animateBarChart, which reads them. They start at 0 and keep their last
     * values between calls.
     */
    var heightOfCurrentMonth = 0
    var heightOfPreviousMonth = 0
    /**
     * Diff bar height; 0 makes animateBarChart hide the diff bar.
     */
    var heightOfCurrentMonthDelta = 0

    /**
     * Applies the stored heights to the three Bar3D children found under rootView. In small snap
     * mode the heights go straight onto the layout params with no animation. Otherwise each bar
     * animates from its current measured height to its target over 1500 ms, with listeners that do
     * nothing.
     */
    fun animateBarChart(rootView: View) {
        // A zero diff height hides the diff bar as GONE before any height is applied, in both
        // modes.
        if (heightOfCurrentMonthDelta == 0) {
            rootView.findViewById<Bar3D>(R.id.currentMonthDiff).visibility = View.GONE
        }
        if (smallSnapMode) {
            rootView.findViewById<Bar3D>(R.id.previousMonth).run {
                // Layout params are read, changed and assigned back, so the new height triggers a
                // layout pass.
                val b = layoutParams
                b.height = heightOfPreviousMonth
                rootView.findViewById<Bar3D>(R.id.previousMonth).layoutParams = b
            }
            rootView.findViewById<Bar3D>(R.id.currentMonthDiff).run {
                val b = layoutParams
                b.height = heightOfCurrentMonthDelta
                rootView.findViewById<Bar3D>(R.id.currentMonthDiff).layoutParams = b
            }

            rootView.findViewById<Bar3D>(R.id.currentMonth).run {
                val b = layoutParams
                b.height = heightOfCurrentMonth
                rootView.findViewById<Bar3D>(R.id.currentMonth).layoutParams = b
            }

        } else {
            AnimationUtil.animateHeight(
                rootView.findViewById(R.id.previousMonth),
                rootView.findViewById<Bar3D>(R.id.previousMonth).height,
                heightOfPreviousMonth,
                1500,
                object : AnimatorListenerAdapter() {}
            )

            AnimationUtil.animateHeight(
                rootView.findViewById(R.id.currentMonthDiff),
                rootView.findViewById<Bar3D>(R.id.currentMonthDiff).height,
                heightOfCurrentMonthDelta,
                1500,
                object : AnimatorListenerAdapter() {}
            )

            // A zero current height makes the bar INVISIBLE instead of animating it, so it keeps
            // its slot in the layout. The previous bar has no such check and animates even to
            // zero.
            if (heightOfCurrentMonth == 0) {
                rootView.findViewById<Bar3D>(R.id.currentMonth).visibility = View.INVISIBLE
            } else {
                AnimationUtil.animateHeight(
                    rootView.findViewById(R.id.currentMonth),
                    rootView.findViewById<Bar3D>(R.id.currentMonth).height,
                    heightOfCurrentMonth,
                    1500,
                    object : AnimatorListenerAdapter() {}
                )
            }

        }
    }

    /**
     * Sizes the two bars of the positive-to-negative layout. In small snap mode both get the same
     * height_bar_graph_negative_positive_sneario height, independent of the values. Otherwise each
     * scales vertically from 0 to 1 over 1500 ms, with listeners that do nothing.
     */
    private fun animateBarChartPositiveNegative(rootView: Layout3dGraphScreenBinding) {
        if (smallSnapMode) {
            rootView.previousMonthPositive.run {
                val b = layoutParams
                b.height = context.resources.getDimensionPixelOffset(R.dimen.height_bar_graph_negative_positive_sneario)
                rootView.previousMonthPositive.layoutParams = b
            }
            rootView.previousMonthNegative.run {
                val b = layoutParams
                b.height = context.resources.getDimensionPixelOffset(R.dimen.height_bar_graph_negative_positive_sneario)
                rootView.previousMonthNegative.layoutParams = b
            }
        } else {
            AnimationUtil.scaleY(
                rootView.previousMonthPositive,
                0.0f, 1.0f,
                1500,
                object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {}
                    override fun onAnimationEnd(animation: Animation?) {}
                    override fun onAnimationRepeat(animation: Animation?) {}
                }
            )

            AnimationUtil.scaleY(
                rootView.previousMonthNegative,
                0.0f, 1.0f,
                1500,
                object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {}
                    override fun onAnimationEnd(animation: Animation?) {}
                    override fun onAnimationRepeat(animation: Animation?) {}
                }
            )
        }
    }

    /**
     * Works like animateBarChartPositiveNegative, but for the negative-to-positive group's
     * previousNPMonthNegative and currentNPMonthPositive bars.
     */
    private fun animateBarChartNegativePositive(rootView: Layout3dGraphScreenBinding) {
        if (smallSnapMode) {
            rootView.previousNPMonthNegative.run {
                val b = layoutParams
                b.height = context.resources.getDimensionPixelOffset(R.dimen.height_bar_graph_negative_positive_sneario)
                rootView.previousNPMonthNegative.layoutParams = b
            }

            rootView.currentNPMonthPositive.run {
                val b = layoutParams
                b.height = context.resources.getDimensionPixelOffset(R.dimen.height_bar_graph_negative_positive_sneario)
                rootView.currentNPMonthPositive.layoutParams = b
            }
        } else {
            AnimationUtil.scaleY(
                rootView.previousNPMonthNegative,
                0.0f, 1.0f,
                1500,
                object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {}
                    override fun onAnimationEnd(animation: Animation?) {}
                    override fun onAnimationRepeat(animation: Animation?) {}
                }
            )

            AnimationUtil.scaleY(
                rootView.currentNPMonthPositive,
                0.0f, 1.0f,
                1500,
                object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {}
                    override fun onAnimationEnd(animation: Animation?) {}
                    override fun onAnimationRepeat(animation: Animation?) {}
                }
            )
        }
    }

    /**
     * Fills the layout that loadLabels routes to when the current value is <= 0 and the previous
     * is >= 0. Only this group is made visible. The previous amount and date go to the positive
     * side and the current ones to the negative side; then the bars are sized and coloured.
     */
    private fun loadPositiveToNegative(
        rootView: Layout3dGraphScreenBinding,
        columnGraphModel: ColumnGraphModel
    ) {
        // If the labelNegativeSecondary key is absent, the title keeps its earlier text.
        storyCardConfig?.labels?.get("labelNegativeSecondary")?.let {
            rootView.title.text = TextUtil.getText(
                String.format(it, columnGraphModel.percentageTxt),
                "html"
            )
            rootView.title.textAlignment = getTitleTextAlignment()
        }
        rootView.uiBothPositive.visibility = View.GONE
        rootView.uiPositiveToNegative.visibility = View.VISIBLE
        rootView.uiNegativeToPositive.visibility = View.GONE

        rootView.previousAmountPositive.text = columnGraphModel.previousMonthAmount
        rootView.previousDate.text = columnGraphModel.previousMonthDate

        rootView.currentDate.text = columnGraphModel.currentMonthDate
        rootView.currentAmountNegative.text = columnGraphModel.currentMonthAmount

        animateBarChartPositiveNegative(rootView)
        setPositiveToNegativeGraphGradient(rootView, columnGraphModel)
    }

    /**
     * Fills the layout for current >= 0 with previous < 0, in the same way as
     * loadPositiveToNegative but with the NP-prefixed views; here the gradients are set before the
     * bars are sized.
     */
    private fun loadNegativeToPositive(
        rootView: Layout3dGraphScreenBinding,
        columnGraphModel: ColumnGraphModel
    ) {
        // Unlike the other branches, this one does not reset the title alignment, so the title
        // keeps the value loadLabels set at the start.
        storyCardConfig?.labels?.get("labelPositiveSecondary")?.let {
            rootView.title.text = TextUtil.getText(
                String.format(it, columnGraphModel.percentageTxt),
                "html"
            )
        }
        rootView.uiBothPositive.visibility = View.GONE
        rootView.uiPositiveToNegative.visibility = View.GONE
        rootView.uiNegativeToPositive.visibility = View.VISIBLE


        rootView.previousNPAmountPositive.text = columnGraphModel.previousMonthAmount
        rootView.previousNPDate.text = columnGraphModel.previousMonthDate

        rootView.currentNpDate.text = columnGraphModel.currentMonthDate
        rootView.currentNPAmountNegative.text = columnGraphModel.currentMonthAmount
        setNegativeToPositiveGraphGradient(rootView, columnGraphModel)
        animateBarChartNegativePositive(rootView)
    }

    /**
     * Colours the negative-to-positive bars from metaData: the current bar takes the Positive face
     * colours and the previous bar takes the Diff colours. Every face key looked up here must be
     * present and hold a string that Color.parseColor accepts. Nothing happens when metaData is
     * null.
     */
    private fun setNegativeToPositiveGraphGradient(
        rootView: Layout3dGraphScreenBinding,
        columnGraphModel: ColumnGraphModel
    ) {
        storyCardConfig?.metaData?.let {
            rootView.currentNPMonthPositive.run {
                // Each face has its own start and end gradient colour, and the front, top and side
                // faces are set independently.
                setFrontFaceGradientEndColor(Color.parseColor(it[getGraphFaceMetaKey("Front", "Positive", "End")]))
                setFrontFaceGradientStartColor(Color.parseColor(it[getGraphFaceMetaKey("Front", "Positive", "Start")]))
                setTopFaceGradientEndColor(Color.parseColor(it[getGraphFaceMetaKey("Top", "Positive", "End")]))
                setTopFaceGradientStartColor(Color.parseColor(it[getGraphFaceMetaKey("Top", "Positive", "Start")]))
                setSideFaceGradientEndColor(Color.parseColor(it[getGraphFaceMetaKey("Side", "Positive", "End")]))
                setSideFaceGradientStartColor(Color.parseColor(it[getGraphFaceMetaKey("Side", "Positive", "Start")]))
            }

            // The previousMonthPositiveTextColor entry is optional; here it colours the current
            // amount label.
            it["previousMonthPositiveTextColor"]?.let {
                rootView.currentNPAmountNegative.setTextColor(Color.parseColor(it))
            }

            rootView.previousNPMonthNegative.run {
                setFrontFaceGradientEndColor(Color.parseColor(it[getGraphFaceMetaKey("Front", "Diff", "End")]))
                setFrontFaceGradientStartColor(Color.parseColor(it[getGraphFaceMetaKey("Front", "Diff", "Start")]))
                setTopFaceGradientEndColor(Color.parseColor(it[getGraphFaceMetaKey("Top", "Diff", "End")]))
                setTopFaceGradientStartColor(Color.parseColor(it[getGraphFaceMetaKey("Top", "Diff", "Start")]))
                setSideFaceGradientEndColor(Color.parseColor(it[getGraphFaceMetaKey("Side", "Diff", "End")]))
                setSideFaceGradientStartColor(Color.parseColor(it[getGraphFaceMetaKey("Side", "Diff", "Start")]))
            }
            // In this layout the previous amount text is always white, whatever metaData holds.
            rootView.previousNPAmountPositive.setTextColor(Color.WHITE)
        }
    }

    /**
     * Colours the positive-to-negative bars: previousMonthPositive takes the Negative face colours
     * and previousMonthNegative takes the Diff colours. The key and parse requirements are the
     * same as in setNegativeToPositiveGraphGradient.
     */
    private fun setPositiveToNegativeGraphGradient(
        rootView: Layout3dGraphScreenBinding,
        columnGraphModel: ColumnGraphModel
    ) {
        storyCardConfig?.metaData?.let {
            rootView.previousMonthPositive.run {
                setFrontFaceGradientEndColor(Color.parseColor(it[getGraphFaceMetaKey("Front", "Negative", "End")]))
                setFrontFaceGradientStartColor(Color.parseColor(it[getGraphFaceMetaKey("Front", "Negative", "Start")]))
                setTopFaceGradientEndColor(Color.parseColor(it[getGraphFaceMetaKey("Top", "Negative", "End")]))
                setTopFaceGradientStartColor(Color.parseColor(it[getGraphFaceMetaKey("Top", "Negative", "Start")]))
                setSideFaceGradientEndColor(Color.parseColor(it[getGraphFaceMetaKey("Side", "Negative", "End")]))
                setSideFaceGradientStartColor(Color.parseColor(it[getGraphFaceMetaKey("Side", "Negative", "Start")]))
            }

            // Optional text colour for the previous amount label; if it is absent, the label keeps
            // its current colour.
            it["previousMonthNegativeTextColor"]?.let {
                rootView.previousAmountPositive.setTextColor(Color.parseColor(it))
            }

            rootView.previousMonthNegative.run {
                setFrontFaceGradientEndColor(Color.parseColor(it[getGraphFaceMetaKey("Front", "Diff", "End")]))
                setFrontFaceGradientStartColor(Color.parseColor(it[getGraphFaceMetaKey("Front", "Diff", "Start")]))
                setTopFaceGradientEndColor(Color.parseColor(it[getGraphFaceMetaKey("Top", "Diff", "End")]))
                setTopFaceGradientStartColor(Color.parseColor(it[getGraphFaceMetaKey("Top", "Diff", "Start")]))
                setSideFaceGradientEndColor(Color.parseColor(it[getGraphFaceMetaKey("Side", "Diff", "End")]))
                setSideFaceGradientStartColor(Color.parseColor(it[getGraphFaceMetaKey("Side", "Diff", "Start")]))
            }
        }
    }

    /**
     * Builds a metaData key by joining the parts in the order sign, face, colour end. For example,
     * ("Top", "Diff", "Start") gives graphBckDiffTopFaceGradientStartColor. Arguments are not
     * checked, so an unexpected value just produces a key that may be missing.
     */
    private fun getGraphFaceMetaKey(
        faceKey: String,
        gradientMetaKey: String,
        gradientColorKey: String
    ): String {
        return "graphBck" + gradientMetaKey + faceKey + "FaceGradient" + gradientColorKey + "Color"
    }

    /**
     * Colours the same-sign layout. Both bars take the Positive set when deltaValue >= 0 and the
     * Negative set otherwise, so a zero delta looks like a rise. The diff bar always takes the
     * Diff set. The same complete, parseable face keys as in the other gradient methods are
     * required.
     */
    private fun setPositiveGraphGradient(
        rootView: Layout3dGraphScreenBinding,
        columnGraphModel: ColumnGraphModel
    ) {
        storyCardConfig?.metaData?.let {
            if (columnGraphModel.deltaValue >= 0) {
                rootView.previousMonth.run {
                    setFrontFaceGradientEndColor(Color.parseColor(it[getGraphFaceMetaKey("Front", "Positive", "End")]))
                    setFrontFaceGradientStartColor(Color.parseColor(it[getGraphFaceMetaKey("Front", "Positive", "Start")]))
                    setTopFaceGradientEndColor(Color.parseColor(it[getGraphFaceMetaKey("Top", "Positive", "End")]))
                    setTopFaceGradientStartColor(Color.parseColor(it[getGraphFaceMetaKey("Top", "Positive", "Start")]))
                    setSideFaceGradientEndColor(Color.parseColor(it[getGraphFaceMetaKey("Side", "Positive", "End")]))
                    setSideFaceGradientStartColor(Color.parseColor(it[getGraphFaceMetaKey("Side", "Positive", "Start")]))
                }
                // For a rising or flat delta the amount label uses previousMonthPositiveTextColor,
                // otherwise previousMonthNegativeTextColor; a missing key leaves the colour as it
                // was.
                it["previousMonthPositiveTextColor"]?.let {
                    rootView.previousAmount.setTextColor(Color.parseColor(it))
                }
                rootView.currentMonth.run {
                    setFrontFaceGradientEndColor(Color.parseColor(it[getGraphFaceMetaKey("Front", "Positive", "End")]))
                    setFrontFaceGradientStartColor(Color.parseColor(it[getGraphFaceMetaKey("Front", "Positive", "Start")]))
                    setTopFaceGradientEndColor(Color.parseColor(it[getGraphFaceMetaKey("Top", "Positive", "End")]))
                    setTopFaceGradientStartColor(Color.parseColor(it[getGraphFaceMetaKey("Top", "Positive", "Start")]))
                    setSideFaceGradientEndColor(Color.parseColor(it[getGraphFaceMetaKey("Side", "Positive", "End")]))
                    setSideFaceGradientStartColor(Color.parseColor(it[getGraphFaceMetaKey("Side", "Positive", "Start")]))
                }
            } else {
                rootView.previousMonth.run {
                    setFrontFaceGradientEndColor(Color.parseColor(it[getGraphFaceMetaKey("Front", "Negative", "End")]))
                    setFrontFaceGradientStartColor(Color.parseColor(it[getGraphFaceMetaKey("Front", "Negative", "Start")]))
                    setTopFaceGradientEndColor(Color.parseColor(it[getGraphFaceMetaKey("Top", "Negative", "End")]))
                    setTopFaceGradientStartColor(Color.parseColor(it[getGraphFaceMetaKey("Top", "Negative", "Start")]))
                    setSideFaceGradientEndColor(Color.parseColor(it[getGraphFaceMetaKey("Side", "Negative", "End")]))
                    setSideFaceGradientStartColor(Color.parseColor(it[getGraphFaceMetaKey("Side", "Negative", "Start")]))
                }
                rootView.currentMonth.run {
                    setFrontFaceGradientEndColor(Color.parseColor(it[getGraphFaceMetaKey("Front", "Negative", "End")]))
                    setFrontFaceGradientStartColor(Color.parseColor(it[getGraphFaceMetaKey("Front", "Negative", "Start")]))
                    setTopFaceGradientEndColor(Color.parseColor(it[getGraphFaceMetaKey("Top", "Negative", "End")]))
                    setTopFaceGradientStartColor(Color.parseColor(it[getGraphFaceMetaKey("Top", "Negative", "Start")]))
                    setSideFaceGradientEndColor(Color.parseColor(it[getGraphFaceMetaKey("Side", "Negative", "End")]))
                    setSideFaceGradientStartColor(Color.parseColor(it[getGraphFaceMetaKey("Side", "Negative", "Start")]))
                }

                it["previousMonthNegativeTextColor"]?.let {
                    rootView.previousAmount.setTextColor(Color.parseColor(it))
                }
            }

            // Applied for every delta sign, after the branch above.
            rootView.currentMonthDiff.run {
                setFrontFaceGradientEndColor(Color.parseColor(it[getGraphFaceMetaKey("Front", "Diff", "End")]))
                setFrontFaceGradientStartColor(Color.parseColor(it[getGraphFaceMetaKey("Front", "Diff", "Start")]))
                setTopFaceGradientEndColor(Color.parseColor(it[getGraphFaceMetaKey("Top", "Diff", "End")]))
                setTopFaceGradientStartColor(Color.parseColor(it[getGraphFaceMetaKey("Top", "Diff", "Start")]))
                setSideFaceGradientEndColor(Color.parseColor(it[getGraphFaceMetaKey("Side", "Diff", "End")]))
                setSideFaceGradientStartColor(Color.parseColor(it[getGraphFaceMetaKey("Side", "Diff", "Start")]))
            }
        }
    }

    /**
     * Shrinks the view for small snap mode after the base class has done its own conversion. Title
     * size and top margin use scaleXFactor reduced by 0.12: with scaleXFactor 0.5 the factor is
     * 0.38, and a 40px title becomes 15.2px. Each call scales the current size and margin again,
     * so repeated calls keep shrinking them.
     */
    override fun convertToSmallSnapMode(scaleXFactor: Float, scaleYFactor: Float) {
        super.convertToSmallSnapMode(scaleXFactor, scaleYFactor)
        (binding as? Layout3dGraphScreenBinding)?.let { rootView ->

            /*Scale down the title*/
            val scaleFactor = scaleXFactor - 0.12f
            rootView.title.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                rootView.title.textSize * scaleFactor
            )
            rootView.title.layoutParams = (rootView.title.layoutParams as ConstraintLayout.LayoutParams).apply {
                setMargins(
                    leftMargin,
                    (topMargin * scaleFactor).toInt(),
                    rightMargin,
                    bottomMargin
                )
            }
            rootView.title.gravity = Gravity.LEFT

            // All three graph groups are scaled, hidden ones included, so whichever group
            // loadLabels shows is already sized.
            scaleDownGraph(rootView.uiBothPositive, scaleXFactor, scaleYFactor)
            scaleDownGraph(rootView.uiNegativeToPositive, scaleXFactor, scaleYFactor)
            scaleDownGraph(rootView.uiPositiveToNegative, scaleXFactor, scaleYFactor)
            // The hashtag is made visible and scaled by the unreduced scaleXFactor, unlike the
            // title.
            rootView.hashTagSnap.visibility = View.VISIBLE
            rootView.hashTagSnap.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                rootView.hashTagSnap.textSize * scaleXFactor
            )
            // Here the background goes straight onto contianerView, rather than through
            // snapViewEventListener as in updateBackground.
            setBckImage(rootView)
            hideAllAmountInfo(rootView)
        }
    }

    /**
     * Hides the amount labels of all three groups as INVISIBLE, so the bars keep their positions.
     * Each label is looked up inside its own group.
     */
    private fun hideAllAmountInfo(binding: Layout3dGraphScreenBinding) {
        binding.uiBothPositive.findViewById<TextView>(R.id.previousAmount).visibility = View.INVISIBLE
        binding.uiBothPositive.findViewById<TextView>(R.id.currentAmount).visibility = View.INVISIBLE

        binding.uiPositiveToNegative.findViewById<TextView>(R.id.previousAmountPositive).visibility = View.INVISIBLE
        binding.uiPositiveToNegative.findViewById<TextView>(R.id.currentAmountNegative).visibility = View.INVISIBLE

        binding.uiNegativeToPositive.findViewById<TextView>(R.id.previousNPAmountPositive).visibility =
            View.INVISIBLE
        binding.uiNegativeToPositive.findViewById<TextView>(R.id.currentNPAmountNegative).visibility = View.INVISIBLE
    }

    /**
     * Scales a graph group by scaleX reduced by 0.12 on both axes, so 0.5 gives 0.38 and the graph
     * keeps its aspect ratio. The top margin instead uses the unreduced scaleY, so a 100px margin
     * with scaleY 0.6 becomes 60px.
     */
    private fun scaleDownGraph(rootView: ViewGroup, scaleX: Float, scaleY: Float) {

        val scaleFactor = scaleX - 0.12f

        /*Scale Down the graph layout*/
        rootView.scaleX = scaleFactor
        rootView.scaleY = scaleFactor

        /*Adjust layout position*/
        rootView.layoutParams = (rootView.layoutParams as ConstraintLayout.LayoutParams).apply {
            setMargins(
                leftMargin,
                (topMargin * scaleY).toInt(),
                rightMargin,
                bottomMargin
            )
        }

        OneShotPreDrawListener.add(rootView) {
        }
    }

    /**
     * Chooses the drawable by the same rule as updateBackground: deltaValue >= 0 picks "positive",
     * otherwise "negative". A missing key leaves the container background unchanged. Because of
     * the plain cast, data must be a non-null ColumnGraphModel.
     */
    private fun setBckImage(rootView: Layout3dGraphScreenBinding) {
        val columnGraphViewModel = storyCard?.data as ColumnGraphModel
        when {
            columnGraphViewModel.deltaValue >= 0 -> {
                storyCardConfig?.drawables?.get("positive")?.let {
                    rootView.contianerView.background = UiUtils.getDrawableByName(context, it)
                }
            }
            else -> {
                storyCardConfig?.drawables?.get("negative")?.let {
                    rootView.contianerView.background = UiUtils.getDrawableByName(context, it)
                }
            }
        }
    }

    /**
     * Layout inflated for this snap; its binding is the Layout3dGraphScreenBinding that
     * renderDataToView and convertToSmallSnapMode cast to.
     */
    override fun getSnapLayoutId(): Int {
        return R.layout.layout_3d_graph_screen
    }

    /**
     * This id is also the key loadLabels uses to find this snap's override in panelData.
     */
    override fun getSnapId(): String {
        return "snap_3d_graph_snap"
    }
}
