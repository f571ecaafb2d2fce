/*
 * Extends the budget progress bar with figures from an overall or a category budget, and derives
 * its color code, fill fraction and details text from them. setBudget loads the overall amounts
 * and clears the category and rollover before calling reset. The progressColor and progressPercent
 * getters then read these fields, and showProgressDetail builds the spent-of-budgeted text. While
 * zeroState is true, the getters return the base color and an empty bar whatever amounts are
 * stored.
 */
package com.lorlemex.budgets.ui.component.mercury

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.util.AttributeSet

import com.lorlemex.budgets.R
import com.lorlemex.budgets.data.local.BudgetCatDto
import com.lorlemex.budgets.data.local.BudgetOverallDto
import com.lorlemex.core.overview.mercury.MintMercuryBudgetProgressBar
import com.lorlemex.data.util.MintFormatUtils
import com.nordeLio.infra.DataConstants

import java.text.MessageFormat

import kotlin.math.abs
import kotlin.math.min

class BudgetBar : MintMercuryBudgetProgressBar, DataConstants.Rounding {
    /**
     * Starts true, which makes the getters report the base color and 0 progress.
     */
    var zeroState = true

    var budgetCategoryDto: BudgetCatDto? = null
    var budgetDto: BudgetOverallDto? = null

    var amountBudgeted: Long = 0

    var amountSpent = 0.0

    var amountRemaining = 0.0

    /**
     * Added to remaining when computing progress and appended to the details text. Null means no
     * rollover, and setBudget sets it back to null.
     */
    var rollover: Double? = null

    /**
     * Each constructor requires a non-null context; a null one throws at the !!.
     */
    constructor(context: Context?) : super(context!!)

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context!!,
        attrs,
        defStyle
    )

    /**
     * @return true if the budgeted or remaining amount changed; false otherwise
     */
    fun setBudget(dto: BudgetOverallDto?): Boolean {
        // dto must be non-null or the !! below throws. Budgeted goes through toLong, so any
        // fraction is dropped, while remaining keeps its fraction: budgeted 500 and remaining
        // 120.5 give spent 379.5. Returns true when either stored figure differs from the previous
        // values.
        budgetDto = dto
        budgetCategoryDto = null
        val oldBudget = amountBudgeted
        val oldRemaining = amountRemaining
        amountBudgeted = budgetDto!!.amountBudgeted.toLong()
        amountRemaining = budgetDto!!.amountRemaining.toDouble()
        amountSpent = amountBudgeted - amountRemaining
        rollover = null
        reset()
        return oldBudget != amountBudgeted || oldRemaining != amountRemaining
    }

    override var progressColor: Int
        set(value) {
            super.progressColor = value
        }
        get() {
        return if (zeroState) {
            baseColor
        } else {
            // The overall dto takes precedence; without it the category's status is used. A
            // missing status matches no case and yields 0.
            val status = if (budgetDto != null) {
                budgetDto?.budgetPerformanceStatus?.toInt() ?: -1
            } else {
                if (budgetCategoryDto != null && budgetCategoryDto != null) budgetCategoryDto?.performanceStatus else -1
            }

            // Returns small codes rather than color ints: OVER gives 1, WARNING 2, UNDER 3 and
            // anything else 0.
            if (status == BudgetOverallDto.PerformanceStatus.OVER.toInt()) {
                1
            } else if (status == BudgetOverallDto.PerformanceStatus.UNDER.toInt()) {
                3
            } else if (status == BudgetOverallDto.PerformanceStatus.WARNING.toInt()) {
                2
            } else {
                0
            }
        }
    }

    override var progressPercent: Float
        set(value) {
            super.progressPercent = value
        }
        get() {
        if (zeroState) {
            return 0f
        }
        // Rollover counts as extra money left: budgeted 500, remaining 120 and rollover 30 give
        // (500 - 150) / 500 = 0.7.
        val remaining = amountRemaining + (rollover ?: 0.0)
        // A zero budget shows full only when overspent, which also avoids dividing by zero.
        if (amountBudgeted == 0L) {
            return if (remaining < 0) 1f else 0f
        }
        // Overspending is capped at 1 (remaining -100 on 500 gives 1.2, shown as 1). There is no
        // lower clamp, so remaining 600 on 500 gives -0.2.
        return min(1f, ((amountBudgeted - remaining) / amountBudgeted).toFloat())
    }

    private fun getDetailsText(): CharSequence {
        val str = MessageFormat.format(
            context.getString(R.string.mint_num_of_num),
            MintFormatUtils.formatCurrencyNoCents(amountSpent),
            MintFormatUtils.formatCurrencyNoCents(amountBudgeted.toDouble())
        )
        val s: CharSequence = str
        // now we bold the first and last numbers
        val boundry1 = s.indexOf(' ')
        val boundry2 = s.lastIndexOf(' ') + 1
        val end = str.length
        val result = SpannableStringBuilder(s)
        result.setSpan(StyleSpan(Typeface.BOLD), 0, boundry1, 0)
        result.setSpan(StyleSpan(Typeface.BOLD), boundry2, end, 0)

        // append the rollover adjustment, if any
        val rollover = rollover
        if (rollover != null) {
            // The sign becomes a separator and the amount is shown unsigned, so -25 renders as " -
            // 25" followed by the rollover label, with only the amount in bold.
            result.append(if (rollover < 0) " - " else " + ")
            val startRollover = result.length
            result.append(MintFormatUtils.formatCurrencyNoCents(abs(rollover)))
            val endRollover = result.length
            result.append(' ')
            result.append(context.getString(R.string.mint_rollover))
            result.setSpan(StyleSpan(Typeface.BOLD), startRollover, endRollover, 0)
        }
        return result
    }

    // ensure details text is not set when it shouldn't be
    fun showProgressDetail() {
        // showProgressDetails comes from the base bar. When it is off, the details are cleared so
        // text from an earlier budget does not stay visible.
        if (!showProgressDetails) {
            setDetailsText(null)
        } else {
            setDetailsText(getDetailsText())
        }
    }
}
