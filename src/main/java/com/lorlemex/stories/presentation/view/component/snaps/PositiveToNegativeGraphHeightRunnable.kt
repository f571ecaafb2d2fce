/*
 * Computes how tall the current-month and previous-month bars may be in a graph split into
 * positive and negative halves, and writes the results to the snap view. Each half gets half the
 * target's measured height, minus the labels, spacers and margins that sit in it. It reads
 * measured sizes, so it should run after layout, usually by posting it to the target. Run earlier,
 * the sizes would be zero.
 */
package com.lorlemex.stories.presentation.view.component.snaps

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.intuit.mint.designsystem.charts.chart3d.Bar3D
import com.lorlemex.stories.R

class PositiveToNegativeGraphHeightRunnable(private val target: View, private val snapView: Mint3DGraphSnapView) :
    Runnable {
    override fun run() {
        // For example, a measured height of 800 gives 400 per half.
        val height: Int = target.measuredHeight / 2
        // If the params are not ConstraintLayout params, the margin counts as zero. The same
        // applies to the other margin lookups below.
        val upperSpacer = (target.findViewById<Bar3D>(R.id.previousMonthNegative).layoutParams as? ConstraintLayout.LayoutParams)?.bottomMargin ?: 0
        val negativeAmountHeight = target.findViewById<TextView>(R.id.currentAmountNegative).measuredHeight
        val positiveMonthHeight = target.findViewById<TextView>(R.id.currentDate).measuredHeight
        val positiveMonthBottomMargin =
            (target.findViewById<TextView>(R.id.currentDate)
                .layoutParams as? ConstraintLayout.LayoutParams)?.bottomMargin
                ?: 0
        // With 400 per half, a spacer of 10, an amount of 40, a date of 30 and a margin of 8, the
        // bar gets 312. The result can go negative if the labels are taller than the half.
        snapView.heightOfCurrentMonth =
            height - upperSpacer - negativeAmountHeight - positiveMonthHeight - positiveMonthBottomMargin
        val negativeMonthMargin =
            (target.findViewById<TextView>(R.id.previousAmountPositive)
                .layoutParams as? ConstraintLayout.LayoutParams)?.bottomMargin
                ?: 0
        val negativeMonthAmountHeight =
            target.findViewById<TextView>(R.id.previousAmountPositive)
                .measuredHeight
        val negativeMonthHeight =
            target.findViewById<TextView>(R.id.previousDate)
                .measuredHeight
        val negativeMonthMarginTop =
            (target.findViewById<TextView>(R.id.previousDate)
                .layoutParams as? ConstraintLayout.LayoutParams)?.topMargin
                ?: 0
        // The same subtraction for the previous month, using the positive amount label and the
        // date's top margin.
        snapView.heightOfPreviousMonth =
            height - negativeMonthMargin - negativeMonthAmountHeight - negativeMonthHeight - negativeMonthMarginTop
    }

}
