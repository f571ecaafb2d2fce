/*
 * Renders the overall budget summary in the hero area. It shows a spent-of-budget line, a progress
 * bar whose drawable follows the performance status, and the remaining or over amount with its
 * label. updateData takes the DATA path when a budget is present; otherwise it fills in
 * placeholder text and resets the bar. onCreateView places the budget hero layout inside the
 * parent's heroContainer, and every update finds its views through requireView.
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
import com.lorlemex.mercury.MercuryHeroFragment.Companion.State.DATA
import java.text.MessageFormat
import kotlin.math.abs

open class HeroFragment : MercuryHeroFragment<BudgetOverallDto>() {

	override fun updateData(budgetDto: BudgetOverallDto?, state: State) {
		when (state) {
			DATA -> {
				// A null budget in the DATA state changes nothing, so the views keep what they
				// last showed.
				budgetDto?.let {
					setProgressDrawable(it)

					it.amountBudgeted?.let { budgetAmount ->
						it.amountRemaining?.let { remaining ->
							val currentSpending = budgetAmount.subtract(remaining).toDouble()
							// abs keeps the displayed budget positive even if the stored amount is
							// negative.
							val budget = budgetAmount.abs().toDouble()

							// The string resource is used as a MessageFormat pattern, filled with
							// the spent and budget amounts and then parsed as compact HTML.
							requireView().findViewById<TextView>(R.id.overallBudgetStatus).text = HtmlCompat.fromHtml(MessageFormat.format(
								context?.getString(R.string.mint_budget_overall_spent).toString(), *arrayOf<Any>(MintFormatUtils.formatCurrencyNoCents(currentSpending), MintFormatUtils.formatCurrencyNoCents(budget))), HtmlCompat.FROM_HTML_MODE_COMPACT)
						}
					}

					requireView().findViewById<BudgetBar>(R.id.overallBudgetBarProgress).setBudget(it)

					it.amountRemaining?.toDouble()?.let { remaining ->
						val statusString: String
						val remainingString: String

						// A positive value shows the amount with the left label, a negative value
						// shows its absolute value with the over label, and exactly zero shows
						// zero with the on label.
						when {
							remaining > 0 -> {
								requireView().findViewById<TextView>(R.id.overallBudgetAmount).text = MintFormatUtils.formatCurrencyNoCents(remaining)
								remainingString = getString(R.string.mint_minbudget_left)
							}
							remaining < 0 -> {
								statusString = getString(R.string.mint_minbudget_over)
								requireView().findViewById<TextView>(R.id.overallBudgetAmount).text = MintFormatUtils.formatCurrencyNoCents(abs(remaining))
								remainingString = statusString
							}
							else -> { // == 0
								statusString = getString(R.string.mint_minbudget_on)
								requireView().findViewById<TextView>(R.id.overallBudgetAmount).text = MintFormatUtils.formatCurrencyNoCents(abs(remaining))
								remainingString = statusString
							}
						}
						requireView().findViewById<TextView>(R.id.currentBudgetStatus).text = remainingString
					}
				}
			}
			else -> {
				requireView().findViewById<TextView>(R.id.overallBudgetAmount).text = getString(R.string.mintBudget_hero_null_text)
				requireView().findViewById<TextView>(R.id.currentBudgetStatus).text = getString(R.string.mint_minbudget_left)
				requireView().findViewById<TextView>(R.id.overallBudgetStatus).text = getNullStatusLabel(state)
				requireView().findViewById<BudgetBar>(R.id.overallBudgetBarProgress).resetBudgetProgress()
			}
		}
	}

	private fun setProgressDrawable(budgetDto: BudgetOverallDto) {
		// Any status other than the three listed leaves the bar's current drawable unchanged.
		when (budgetDto.budgetPerformanceStatus.toInt()) {
			BudgetOverallDto.PerformanceStatus.OVER.toInt() -> requireView().findViewById<BudgetBar>(R.id.overallBudgetBarProgress).setMintProgressDrawable(R.drawable.mint_mercury_pink_data_circular_progress_bar)
			BudgetOverallDto.PerformanceStatus.UNDER.toInt() -> requireView().findViewById<BudgetBar>(R.id.overallBudgetBarProgress).setMintProgressDrawable(R.drawable.mint_mercury_caribbean_green_data_circular_progress_bar)
			BudgetOverallDto.PerformanceStatus.WARNING.toInt() -> requireView().findViewById<BudgetBar>(R.id.overallBudgetBarProgress).setMintProgressDrawable(R.drawable.mint_mercury_rajah_data_circular_progress_bar)
		}
	}

	/**
	 * Subclasses can vary the status line for each state; this default ignores the state.
	 */
	open fun getNullStatusLabel(state: State): String = getString(R.string.mintBudget_hero_null_text_status)

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		val view = super.onCreateView(inflater, container, savedInstanceState)
		val budgetHeroRoot = inflater.inflate(R.layout.mint_budget_hero_layout, container, false)
		// If the parent view or its heroContainer is null, the budget layout is not attached.
		view?.findViewById<FrameLayout>(R.id.heroContainer)?.addView(budgetHeroRoot)
		return view
	}
}
