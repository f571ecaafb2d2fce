/*
 * Sizes the current-month bar, its difference segment and the previous-month bar for the positive
 * layout, then starts the snap view's bar animation. It measures the space left after the current
 * amount text, the date and the margins. It then clamps the model's percentage and splits that
 * space into a delta proportional to the percentage and a remaining current part. The clamp writes
 * back into columnGraphViewModel.percentage, so the model is changed as a side effect. It must run
 * after layout, because it reads measured heights.
 */
package com.lorlemex.stories.presentation.view.component.snaps

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.intuit.mint.designsystem.charts.chart3d.Bar3D
import com.lorlemex.stories.R
import com.lorlemex.stories.databinding.Layout3dGraphScreenBinding
import com.lorlemex.stories.domain.model.ColumnGraphModel

class PositiveHeightRunnable(
    private val targetView: View,
    private val snapView: Mint3DGraphSnapView,
    private val layout3dGraphScreenBinding: Layout3dGraphScreenBinding,
    private val columnGraphViewModel: ColumnGraphModel
) : Runnable {

    override fun run() {
        // The full measured height is used here, unlike the negative/positive runnable, which
        // starts from half.
        val containerHeight = targetView.measuredHeight
        val heightOfCurrentAmount = targetView.findViewById<TextView>(R.id.currentAmount).measuredHeight
        val currentAmountMarginBottom =
            (targetView.findViewById<TextView>(R.id.currentAmount).layoutParams as? ConstraintLayout.LayoutParams)?.bottomMargin
                ?: 0
        val heightOfCurrentPPDate =
            targetView.findViewById<TextView>(R.id.currentPPDate).measuredHeight
        // This margin is read from the currentMonth Bar3D, not from the date view.
        val currentPPDateMarginBottom =
            (targetView.findViewById<Bar3D>(R.id.currentMonth).layoutParams as? ConstraintLayout.LayoutParams)?.bottomMargin
                ?: 0
        val currentMonthHeight =
            containerHeight - heightOfCurrentAmount - currentAmountMarginBottom - heightOfCurrentPPDate - currentPPDateMarginBottom
        val currentMonthDiffMarginBottom =
            (layout3dGraphScreenBinding.currentMonthDiff.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin
                ?: 0
        // The diff bar's bottom margin is subtracted here and again in each height calculation
        // below.
        val finalCurrentMonthHeight = currentMonthHeight - currentMonthDiffMarginBottom
        // Clamp: values above 100 become 100 and the diff bar's bottom margin is set to 0; values
        // below 10 become 0, so the delta is empty; 10 to 100 is kept as is.
        if (columnGraphViewModel.percentage > 100) {
            columnGraphViewModel.percentage = 100.0
            // Precondition: the diff bar's params must be ConstraintLayout params, or this cast
            // throws ClassCastException.
            val currentMonthDiffLayoutParams: ConstraintLayout.LayoutParams =
                targetView.findViewById<Bar3D>(R.id.currentMonthDiff).layoutParams
                    as ConstraintLayout.LayoutParams
            with(currentMonthDiffLayoutParams) {
                setMargins(leftMargin, topMargin, rightMargin, 0)
            }
            // Assigning the params back makes the view apply the changed margin on the next layout
            // pass.
            targetView.findViewById<Bar3D>(R.id.currentMonthDiff).layoutParams =
                currentMonthDiffLayoutParams
        } else if (columnGraphViewModel.percentage < 10) {
            columnGraphViewModel.percentage = 0.0
        }
        // Both branches size the current bar the same way; only the previous bar differs.
        if (columnGraphViewModel.previousMonthValue > columnGraphViewModel.currentMonthValue) {
            // Example: percentage 25.7 truncates to 25, and 25 * 400 / 100 gives a delta of 100; a
            // 20px diff margin then leaves a current bar of 280. Multiplying before dividing keeps
            // the integer result exact.
            snapView.heightOfCurrentMonthDelta =
                ((columnGraphViewModel.percentage.toInt() * finalCurrentMonthHeight) / 100)
            snapView.heightOfCurrentMonth =
                (finalCurrentMonthHeight - snapView.heightOfCurrentMonthDelta) -
                        ((layout3dGraphScreenBinding.currentMonthDiff.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin
                            ?: 0)
            // If the delta leaves no room, for example at 100% with height 400 and margin 20
            // (giving -20), the current bar is raised to the base_30dp size D, and the delta
            // becomes 400 - D - 20.
            if (snapView.heightOfCurrentMonth <= 0) {
                snapView.heightOfCurrentMonth =
                    snapView.context.resources.getDimensionPixelSize(R.dimen.base_30dp)
                snapView.heightOfCurrentMonthDelta =
                    snapView.heightOfCurrentMonthDelta - snapView.heightOfCurrentMonth -
                            ((layout3dGraphScreenBinding.currentMonthDiff.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin
                                ?: 0)
            }
            // The previous value is larger here, so its bar takes the full available height.
            snapView.heightOfPreviousMonth = finalCurrentMonthHeight
        } else {
            snapView.heightOfCurrentMonthDelta =
                ((columnGraphViewModel.percentage.toInt() * finalCurrentMonthHeight) / 100)
            snapView.heightOfCurrentMonth =
                (finalCurrentMonthHeight - snapView.heightOfCurrentMonthDelta) -
                        ((layout3dGraphScreenBinding.currentMonthDiff.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin
                            ?: 0)
            if (snapView.heightOfCurrentMonth <= 0) {
                snapView.heightOfCurrentMonth =
                    snapView.context.resources.getDimensionPixelSize(R.dimen.base_30dp)
                snapView.heightOfCurrentMonthDelta =
                    snapView.heightOfCurrentMonthDelta - snapView.heightOfCurrentMonth -
                            ((layout3dGraphScreenBinding.currentMonthDiff.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin
                                ?: 0)
            }
            // Otherwise the previous bar takes the current bar's remaining height, including any
            // minimum applied above.
            snapView.heightOfPreviousMonth = snapView.heightOfCurrentMonth
        }
        // Called only after all three height fields have been assigned.
        snapView.animateBarChart(targetView)
    }
}
