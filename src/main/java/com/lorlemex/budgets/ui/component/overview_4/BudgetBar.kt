/*
 * Feeds a MintProgressBar from a budget. setBudget copies the overall budget's amounts into
 * mutable fields. The overridden getProgressColor and getProgressPercent read those fields back,
 * and showProgressDetail builds the caption from them, so all three reflect whatever setBudget
 * last stored.
 */
package com.lorlemex.budgets.ui.component.overview_4

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.util.AttributeSet

import com.lorlemex.budgets.R
import com.lorlemex.budgets.data.local.BudgetCatDto
import com.lorlemex.budgets.data.local.BudgetOverallDto
import com.lorlemex.core.overview.v4.MintProgressBar
import com.lorlemex.data.util.MintFormatUtils
import com.nordeLio.infra.DataConstants

import java.text.MessageFormat

import kotlin.math.abs
import kotlin.math.min

class BudgetBar : MintProgressBar, DataConstants.Rounding {
    var budgetDto: BudgetOverallDto? = null
    var budgetCategoryDto: BudgetCatDto? = null

    var amountBudgeted: Long = 0
    var amountRemaining: Double = 0.0
    var amountSpent: Double = 0.0
    /**
     * While true, the bar reports the base color and 0 percent whatever amounts are stored.
     */
    var zeroState = true

    /**
     * Null means no rollover: getProgressPercent treats it as 0, the caption gets no rollover
     * part, and setBudget resets it to null.
     */
    var rollover: Double? = null

    constructor(context: Context?) : super(context!!)

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    constructor(
        context: Context?, attrs: AttributeSet?, defStyle: Int
    ) : super(context!!, attrs, defStyle)

    /**
     * dto must be non-null. Clearing the category DTO makes getProgressColor read the overall
     * status. Spent is derived, e.g. budgeted 500 and remaining 200 give 300. Returns true only if
     * the budgeted or remaining amount differs from the previous call.
     */
    fun setBudget(dto: BudgetOverallDto?): Boolean {
        budgetDto = dto
        budgetCategoryDto = null
        val prevAmountBudgeted = amountBudgeted
        val prevAmountRemaining = amountRemaining

        amountBudgeted = budgetDto!!.amountBudgeted.toLong()
        amountRemaining = budgetDto!!.amountRemaining.toDouble()
        amountSpent = amountBudgeted - amountRemaining

        rollover = null
        reset()

        return prevAmountBudgeted != amountBudgeted || prevAmountRemaining != amountRemaining
    }

    /**
     * Uses the overall budget's status, or else the category's, as a color index: OVER gives 1,
     * WARNING 2, UNDER 3, and any other or missing status 0.
     */
    override fun getProgressColor(): Int {
        if (zeroState) return getBaseColor()

        val performanceStatus: Int = if (budgetDto != null) {
            budgetDto?.budgetPerformanceStatus?.toInt() ?: -1
        } else if (budgetCategoryDto != null) {
            budgetCategoryDto?.performanceStatus ?: -1
        } else {
            -1
        }

        return if (performanceStatus == BudgetOverallDto.PerformanceStatus.OVER.toInt()) 1
        else if (performanceStatus == BudgetOverallDto.PerformanceStatus.UNDER.toInt()) 3
        else if (performanceStatus == BudgetOverallDto.PerformanceStatus.WARNING.toInt()) 2
        else 0
    }

    /**
     * Rollover counts as extra remaining: budgeted 500, remaining 200 and rollover 50 give 250
     * used, so 0.5. The result is capped at 1. A zero budget yields 1 if anything is used, else 0.
     */
    override fun getProgressPercent(): Float {
        if (zeroState) return 0f

        val amountUsed = amountBudgeted - (amountRemaining + (rollover ?: 0.0))
        if (amountBudgeted == 0L) return if (amountUsed > 0) 1f else 0f
        return min(1f, (amountUsed / amountBudgeted).toFloat())
    }

    /**
     * Bolds the first and last space-separated tokens, so the template must hold a space and put
     * the spent and budgeted amounts at its ends.
     */
    private fun getDetailsText(): CharSequence {
        val detailsTemplate = context.getString(R.string.mint_num_of_num)
        val text = MessageFormat.format(
            detailsTemplate,
            MintFormatUtils.formatCurrencyNoCents(amountSpent),
            MintFormatUtils.formatCurrencyNoCents(amountBudgeted)
        )

        val ssb = SpannableStringBuilder(text)
        val spaceIndex = text.indexOf(' ')
        val lastSpaceIndex = text.lastIndexOf(' ') + 1

        val length = text.length

        // Bold the spent amount (before the first space) and the budgeted amount (after the last space)
        ssb.setSpan(StyleSpan(Typeface.BOLD), 0, spaceIndex, 0)
        ssb.setSpan(StyleSpan(Typeface.BOLD), lastSpaceIndex, length, 0)

        val rollover = this.rollover
        // A rollover of -30 appends " - ", then a bold formatted 30 (abs, since the sign is
        // already written), a space and the rollover label.
        if (rollover != null) {
            ssb.append(if (rollover < 0) " - " else " + ")

            val rolloverStartIndex = ssb.length

            val rolloverText = MintFormatUtils.formatCurrencyNoCents(abs(rollover))
            ssb.append(rolloverText)

            val rolloverEndIndex = ssb.length

            ssb.append(' ')
            ssb.append(context.getString(R.string.mint_rollover))

            ssb.setSpan(StyleSpan(Typeface.BOLD), rolloverStartIndex, rolloverEndIndex, 0)
        }

        return ssb
    }

    /**
     * Clears the caption when showProgressDetails is off, otherwise rebuilds it from the current
     * fields.
     */
    fun showProgressDetail() {
        if (!showProgressDetails) setDetailsText(null)
        else setDetailsText(getDetailsText())
    }
}
