/*
 * Computes the two bar heights for the negative/positive layout from the measured sizes and
 * margins of the labels around each bar, and writes them to the snap view. Because it reads
 * measuredHeight, it must run after targetView has been measured; before that, every height reads
 * as zero. Each bar starts from half the container and loses the label and margin space stacked
 * beside it. It only assigns heightOfCurrentMonth and heightOfPreviousMonth and starts nothing
 * itself.
 */
package com.lorlemex.stories.presentation.view.component.snaps

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.intuit.mint.designsystem.charts.chart3d.Bar3D
import com.lorlemex.stories.R

class NegativePositiveHeightRunnable(
    private val targetView: View,
    private val snapView: Mint3DGraphSnapView
) : Runnable {

    override fun run() {
        // Each side gets half the container; for example, an 800px container leaves 400px before
        // labels are subtracted.
        val containerHeight = targetView.measuredHeight / 2
        // If the params are missing or are not ConstraintLayout params, the margin counts as 0
        // instead of failing.
        val currentNPAmountNegativeMarginBottom =
            (targetView.findViewById<TextView>(R.id.currentNPAmountNegative).layoutParams as? ConstraintLayout.LayoutParams)?.bottomMargin
                ?: 0
        val heightOfCurrentNPAmountNegative =
            targetView.findViewById<TextView>(R.id.currentNPAmountNegative).measuredHeight
        val heightOfCurrentNPDate =
            targetView.findViewById<TextView>(R.id.currentNpDate).measuredHeight
        val heightOfCurrentNPDateMargin =
            (targetView.findViewById<TextView>(R.id.currentNpDate).layoutParams as? ConstraintLayout.LayoutParams)?.topMargin
                ?: 0
        // Example: half height 400, margin 20, amount 40, date 30, date margin 10 gives 300;
        // nothing clamps the result, so large labels can make it negative.
        snapView.heightOfCurrentMonth =
            containerHeight - currentNPAmountNegativeMarginBottom - heightOfCurrentNPAmountNegative - heightOfCurrentNPDate - heightOfCurrentNPDateMargin

        // The previous side takes its margin from the Bar3D, its text height from
        // previousNPAmountPositive, and its date margin from the bottom margin rather than the
        // top.
        val previousNPAmountNegativeMarginBottom =
            (targetView.findViewById<Bar3D>(R.id.previousNPMonthNegative).layoutParams as? ConstraintLayout.LayoutParams)?.bottomMargin
                ?: 0
        val heightOfPreviousNPAmountNegative =
            targetView.findViewById<TextView>(R.id.previousNPAmountPositive).measuredHeight
        val heightOfPrevNPDate =
            targetView.findViewById<TextView>(R.id.previousNPDate).measuredHeight
        val heightOfPrevNPDateMargin =
            (targetView.findViewById<TextView>(R.id.previousNPDate).layoutParams as? ConstraintLayout.LayoutParams)?.bottomMargin
                ?: 0
        snapView.heightOfPreviousMonth =
            containerHeight - previousNPAmountNegativeMarginBottom - heightOfPreviousNPAmountNegative - heightOfPrevNPDate - heightOfPrevNPDateMargin
    }
}
