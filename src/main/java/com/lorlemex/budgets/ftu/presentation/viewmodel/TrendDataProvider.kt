/*
 * Adapts spending-group data from SpendingGroupBarProvider for a bar chart. Amounts are negated
 * unless netIncome is set, and each group's bar drawable is chosen by mode and position. The
 * reference amount is truncated to an Int. Group labels are month strings whose measured size is
 * written into the caller's labelRect.
 */
package com.lorlemex.budgets.ftu.presentation.viewmodel

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable

import androidx.core.content.ContextCompat

import com.lorlemex.budgets.R
import com.lorlemex.core.trends.SpendingGroupBarProvider
import com.lorlemex.data.trends.SpendingGroup
import com.lorlemex.data.util.FilterSpec

import java.text.SimpleDateFormat
import java.util.Locale

class TrendDataProvider(
    private val context: Context,
    filterSpec: FilterSpec,
    sg: SpendingGroup,
    private val referenceVal: Double,
    val netIncome: Boolean
) : SpendingGroupBarProvider(filterSpec, sg, netIncome) {

    /**
     * The doubled quote prints a literal apostrophe before the two-digit year, and month names
     * follow the device's default locale.
     */
    private val monthFormat = SimpleDateFormat("MMM ''yy", Locale.getDefault())

    override fun getAmount(groupIndex: Int, barIndex: Int): Double {
        // Without netIncome the sign is flipped, so a super value of 120.0 returns -120.0; with
        // netIncome it is returned unchanged.
        return if (netIncome) 1 * super.getAmount(groupIndex, barIndex) else -1 * super.getAmount(groupIndex, barIndex)
    }

    override fun getBarDrawable(groupIndex: Int, showAsSelected: Boolean): GradientDrawable {
        // Net income bars are always green. Otherwise only the last group is pink, rounded on top
        // when its first bar's sign-adjusted amount is zero or more and at the bottom when
        // negative; all earlier groups are flat gray.
        val drawableRes = when {
            (netIncome) -> R.drawable.ic_green_top_rounded
            (groupIndex == count - 1) -> {
                if (getAmount(groupIndex,
                        0) >= 0
                )
                    R.drawable.ic_light_pink_top_rounded
                else R.drawable.ic_light_pink_bottom_rounded
            }
            else -> {
                R.drawable.ic_gray_flat
            }
        }

        // The cast throws if the resource is missing or is not a GradientDrawable.
        return (ContextCompat.getDrawable(context, drawableRes) as GradientDrawable).apply {
            invalidateSelf()
        }
    }

    override fun getReferenceAmount(): Int {
        // toInt truncates toward zero, so 99.9 gives 99 and -99.9 gives -99.
        return referenceVal.toInt()
    }

    override fun getShortTitle(groupIndex: Int, groupWidth: Float, paint: Paint, labelRect: Rect): String {
        // apply returns the formatted label while filling labelRect with its text bounds as
        // measured by the given paint.
        return monthFormat.format(getDate(groupIndex)).apply {
            paint.getTextBounds(this, 0, this.length, labelRect)
        }
    }
}
