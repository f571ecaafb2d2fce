/*
 * Shows the overall budget in a hero card by placing a budget layout inside the base fragment's
 * hero container and filling it from a BudgetOverallDto each time the base class calls updateData
 * with a state. In the DATA state, the spent-of-total line, the progress drawable, the bar and the
 * left, over or on amount all come from the budgeted and remaining amounts. Any other state shows
 * placeholder texts and resets the bar. Views are looked up through requireView on every update,
 * so updateData must only run while the fragment's view exists.
 */
package com.lorlemex.budgets.ui.component.fragment.mercury

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.text.HtmlCompat

import com.lorlemex.budgets.R
import com.lorlemex.budgets.data.local.BudgetOverallDto
import com.lorlemex.budgets.ui.component.BudgetBar
import com.lorlemex.data.util.MintFormatUtils
import com.lorlemex.mercury.MercuryHeroFragment
import com.lorlemex.mercury.MercuryHeroFragment.Companion.State

import java.text.MessageFormat

import kotlin.math.abs

class HeroFragmentV2 : MercuryHeroFragment<BudgetOverallDto?>() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base fragment supplies the outer view. The budget layout is inflated without
        // attaching so it can be added to the hero container by hand; if the base returns null or
        // has no heroContainer, the budget layout is never added.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        val customView: View = inflater.inflate(R.layout.mint_budget_hero_layout, container, false)
        view?.let {
            val container: FrameLayout? = view.findViewById(R.id.heroContainer)
            container?.addView(customView)
        }
        return view
    }

    override fun updateData(data: BudgetOverallDto?, state: State) {
        when (state) {
            // DATA with a null dto falls through this if and leaves every view as it was.
            State.DATA -> if (data != null) {
                setProgressDrawable(data)
                // Spent is budgeted minus remaining, e.g. budgeted 500 and remaining 120 give 380.
                // It stays null when either amount is missing, and then the status line is not
                // touched.
                val spendingAmount =
                    if (data.amountBudgeted == null || data.amountRemaining == null) {
                        null
                    } else {
                        data.amountBudgeted!!.subtract(data.amountRemaining)
                            .toDouble()
                    }
                if (spendingAmount != null) {
                    // set spending
                    val totalAmount =
                        if (data.amountBudgeted == null) {
                            null
                        } else {
                            // The total is shown as an absolute value, so a budget of -500 still
                            // reads as 500 while spent keeps its sign.
                            data.amountBudgeted!!.abs()
                                .toDouble()
                        }
                    if (totalAmount != null) {
                        // The formatted spent and total fill the resource pattern's first and
                        // second arguments, and the result is parsed as HTML so any markup in the
                        // resource takes effect.
                        requireView().findViewById<TextView>(R.id.overallBudgetStatus).text =
                            HtmlCompat.fromHtml(
                                MessageFormat.format(
                                    context?.getString(R.string.mint_budget_overall_spent)
                                        .toString(),
                                    MintFormatUtils.formatCurrencyNoCents(
                                        spendingAmount
                                    ),
                                    MintFormatUtils.formatCurrencyNoCents(totalAmount)
                                ),
                                HtmlCompat.FROM_HTML_MODE_COMPACT
                            )
                    }
                }

                // updates the progress bar with the budget amounts
                val budgetBar: BudgetBar =
                    requireView().findViewById(R.id.overallBudgetBarProgress)
                budgetBar.setBudget(data)
                // The sign of remaining picks the label: 120 shows the left label with 120, -30
                // shows the over label with 30, and 0 shows the on label. A null remaining leaves
                // both texts unchanged.
                val amountLeft = data.amountRemaining?.toDouble()
                if (amountLeft != null) {
                    var status: String
                    if (amountLeft > 0) {
                        status = getString(R.string.mint_minbudget_left)
                        requireView().findViewById<TextView>(R.id.overallBudgetAmount).text =
                            MintFormatUtils.formatCurrencyNoCents(amountLeft)
                    } else if (amountLeft < 0) {
                        status = getString(R.string.mint_minbudget_over)
                        requireView().findViewById<TextView>(R.id.overallBudgetAmount).text =
                            MintFormatUtils.formatCurrencyNoCents(abs(amountLeft))
                    } else {
                        status = getString(R.string.mint_minbudget_on)
                        requireView().findViewById<TextView>(R.id.overallBudgetAmount).text =
                            MintFormatUtils.formatCurrencyNoCents(abs(amountLeft))
                    }
                    requireView().findViewById<TextView>(R.id.currentBudgetStatus).text =
                        status
                }
            }
            else -> {
                // Every state other than DATA, such as ERROR, lands here: the amount and label get
                // placeholder text and the bar is reset.
                requireView().findViewById<TextView>(R.id.overallBudgetAmount).text =
                    getString(R.string.mintBudget_hero_null_text)
                requireView().findViewById<TextView>(R.id.currentBudgetStatus).text =
                    getString(R.string.mint_minbudget_left)
                requireView().findViewById<TextView>(R.id.overallBudgetStatus).text =
                    getNullStatusLabel(state)
                requireView().findViewById<BudgetBar>(R.id.overallBudgetBarProgress)
                    .resetBudgetProgress()
            }
        }
    }

    /**
     * Chooses the bar's drawable by performance status. OVER, UNDER and WARNING each get their own
     * drawable, and any other status keeps whatever drawable the bar already had.
     */
    private fun setProgressDrawable(budgetDto: BudgetOverallDto) {
        val status = budgetDto.budgetPerformanceStatus.toInt()
        if (status == BudgetOverallDto.PerformanceStatus.OVER.toInt()) {
            val budgetBar: BudgetBar = requireView().findViewById(R.id.overallBudgetBarProgress)
            budgetBar.setMintProgressDrawable(R.drawable.mint_mercury_pink_data_circular_progress_bar)
        } else if (status == BudgetOverallDto.PerformanceStatus.UNDER.toInt()) {
            val budgetBar: BudgetBar = requireView().findViewById(R.id.overallBudgetBarProgress)
            budgetBar.setMintProgressDrawable(R.drawable.mint_mercury_caribbean_green_data_circular_progress_bar)
        } else if (status == BudgetOverallDto.PerformanceStatus.WARNING.toInt()) {
            val budgetBar: BudgetBar = requireView().findViewById(R.id.overallBudgetBarProgress)
            budgetBar.setMintProgressDrawable(R.drawable.mint_mercury_rajah_data_circular_progress_bar)
        }
    }

    /**
     * ERROR leaves the status line empty; every other non-data state shows the expense
     * placeholder.
     */
    fun getNullStatusLabel(state: State): String =
        if (state == State.ERROR) "" else getString(R.string.mintBudget_hero_null_text_status_expense)
}
