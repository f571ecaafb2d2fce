/*
 * Shows an overview card for the current month's overall budget. getData loads the overall budget
 * from BudgetService and checks the budget category DAO for emptiness and for staleness of its
 * first entry. getStateFromChild maps these fields to ZERO, ERROR or DATA, and each renderXState
 * method fills the card's title, subtitle, BudgetBar and primary action for one of those states.
 * Card taps lead either to the add-provider flow or to the budget viewer. The cardName set while
 * rendering is what getMixpanelCardName returns, so tap tracking reports the state that was
 * rendered last.
 */
package com.lorlemex.core.overview.v4

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorlemex.core.R
import com.lorlemex.core.fdp.FDPAddProviderActivity
import com.lorlemex.core.util.MintConstants
import com.lorlemex.data.mm.AbstractDtoRef
import com.lorlemex.data.mm.dao.BudgetCatDao
import com.lorlemex.budgets.data.local.BudgetCatDto
import com.lorlemex.budgets.ui.component.overview_4.BudgetBar
import com.lorlemex.budgets.data.local.BudgetOverallDto
import com.lorlemex.budgets.data.remote.service.BudgetService
import com.lorlemex.data.util.MintFormatUtils
import com.lorlemex.reports.Segment
import com.lorlemex.survey.Survey
import java.util.Calendar
import java.util.Date

class BudgetsFragment : CardStateFragment() {


    /**
     * Stays null when the service returns no overall budget, which getStateFromChild treats as the
     * zero state.
     */
    private var budget: BudgetOverallDto? = null
    /**
     * True when the category DAO holds no entries; this forces ZERO even when an overall budget
     * exists.
     */
    private var budgetsZeroState = false
    /**
     * Taken only from the first category in the DAO; if that entry's ref is null, the previous
     * value is kept.
     */
    private var isStale = false
    /**
     * Delay in milliseconds handed to BudgetBar before its fill animates in the data state.
     */
    private val ANIM_DELAY = 1000L

    /**
     * Empty until a render method runs; renderErrorState never sets it, so an error card reports
     * whatever name was set before.
     */
    private var cardName = ""

    override fun getJob(): Job = Job.BUDGETS

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Inflates the budget content into the base card's contentView, so the render methods
        // below can find budgetBar through requireView and must run after this.
        LayoutInflater.from(activity).inflate(R.layout.mint_overview_budgets_content, requireView().findViewById<FrameLayout>(R.id.contentView))
    }

    override fun getData() {
        budget = BudgetService.getOverallBudget()
        val budgetCatDao = BudgetCatDao.getInstance()
        budgetsZeroState = budgetCatDao.isEmpty
        if (!budgetCatDao.isEmpty) {
            // Unchecked cast of the DAO's first value; a null result skips the staleness check.
            val budgetCatDtoRef = budgetCatDao.valueAt(0) as AbstractDtoRef<BudgetCatDto>?
            if (budgetCatDtoRef != null) {
                isStale = budgetCatDao.getDto(budgetCatDtoRef).isBudgetStale
            }
        }
    }

    /**
     * ZERO takes priority over staleness. For example, a non-null budget with a non-empty DAO
     * gives ERROR if the first category is stale, and DATA otherwise.
     */
    override fun getStateFromChild(): State =
        if (budget == null || budgetsZeroState) {
            State.ZERO
        } else {
            if (isStale) State.ERROR else State.DATA
        }

    /**
     * Stale card: it keeps the month title but hides the action button, the navigation arrow and
     * the bar's indicator group, and it clears the bar's details.
     */
    override fun renderErrorState() {
        val month = MintFormatUtils.formatDateFullMonth(Date())
        requireView().findViewById<TextView>(R.id.titleView)?.apply {
            text = String.format(getString(R.string.mintBudgets_month), month)
        }
        requireView().findViewById<TextView>(R.id.subtitleView).text =
            String.format(getString(R.string.mintBudgets_data_subtitle_stale_state), month)

        // Set subtitle view visibility
        requireView().findViewById<TextView>(R.id.subtitleView).visibility = View.VISIBLE
        requireView().findViewById<Button>(R.id.primaryAction)?.visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.rightNavigation)?.visibility = View.GONE
        requireView().findViewById<BudgetBar>(R.id.budgetBar).setIndicatorFillColor(R.color.zircon)
        requireView().findViewById<BudgetBar>(R.id.budgetBar).setDetailsText(null)
        requireView().findViewById<BudgetBar>(R.id.budgetBar).findViewById<LinearLayout>(R.id.indicatorGroup).visibility = View.GONE
        requireView().findViewById<BudgetBar>(R.id.budgetBar).reset()
    }

    override fun renderZeroState() {
        requireView().findViewById<TextView>(R.id.titleView).text = getString(R.string.mintBudgets)
        requireView().findViewById<TextView>(R.id.subtitleView).text = getString(R.string.mintBudgets_zero_subtitle)

        // Set subtitle view visibility
        requireView().findViewById<TextView>(R.id.subtitleView).visibility = View.VISIBLE

        requireView().findViewById<ImageView>(R.id.rightNavigation)?.visibility = View.VISIBLE
        requireView().findViewById<BudgetBar>(R.id.budgetBar).setIndicatorFillColor(R.color.spindle)
        // Must be set before reset() below so the bar resets in its zero-state look;
        // renderDataState sets it back to false.
        requireView().findViewById<BudgetBar>(R.id.budgetBar).zeroState = true
        requireView().findViewById<BudgetBar>(R.id.budgetBar).setDetailsText(null)
        requireView().findViewById<BudgetBar>(R.id.budgetBar).findViewById<LinearLayout>(R.id.indicatorGroup).visibility = View.VISIBLE
        requireView().findViewById<BudgetBar>(R.id.budgetBar).reset()
        requireView().findViewById<Button>(R.id.primaryAction)?.visibility = View.VISIBLE
        // Branches on the app-level state, not this card's state. A ZERO app state sends the user
        // to add a provider; otherwise the user is sent to the budget viewer with the add dialog
        // requested.
        if (getAppState() === State.ZERO) {
            cardName = "BudgetsZeroStateCard"
            requireView().findViewById<Button>(R.id.primaryAction).text = getString(R.string.mintAccount_zero_primary_action)
            requireView().findViewById<Button>(R.id.primaryAction).setOnClickListener {
                // Uses the cardName assigned just above, so this tap is logged as the zero-state
                // card.
                trackCardTapped(mixpanelCardName)
                Segment.getInstance().sendPageEvent(
                    activity,
                    "fi_search",
                    "overview"
                )
                FDPAddProviderActivity.start(activity as Activity?, "overview")
            }
            // A tap anywhere on the card goes through the button, so both taps share the same
            // tracking and navigation.
            requireView().findViewById<ConstraintLayout>(R.id.rootCardState).setOnClickListener {
                requireView().findViewById<Button>(R.id.primaryAction).performClick()
            }
        } else {
            cardName = "BudgetsZeroDataStateCard"
            requireView().findViewById<Button>(R.id.primaryAction).text = getString(R.string.mintBudgets_zero_primary_action)
            requireView().findViewById<Button>(R.id.primaryAction).setOnClickListener {
                navigateToBudgetDetails(true)
            }
            requireView().findViewById<ConstraintLayout>(R.id.rootCardState).setOnClickListener {
                requireView().findViewById<Button>(R.id.primaryAction).performClick()
            }
        }
    }

    override fun renderDataState() {
        cardName = "BudgetsDataStateCard"
        val month = MintFormatUtils.formatDateFullMonth(Date())
        requireView().findViewById<TextView>(R.id.titleView)?.apply {
            text = String.format(getString(R.string.mintBudgets_month), month)
        }
        val cal = Calendar.getInstance()
        cal.time = Date()
        val today = cal[Calendar.DATE]
        // Days left after today. For example, the 28th of a 30-day month gives 2, and the last day
        // of any month gives 0.
        val remainingDays = cal.getActualMaximum(Calendar.DAY_OF_MONTH) - today

        // The absolute value makes an overspent amount show as a positive number; this is null
        // when the budget or its remaining amount is null.
        val remaining = budget?.amountRemaining?.abs()?.let {
            MintFormatUtils.formatCurrencyNoCentsNoDollarSign(it.toDouble())
        }

        // Set subtitle view visibility
        requireView().findViewById<TextView>(R.id.subtitleView).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.subtitleView).text =
            getSubtitle(remainingDays, remaining)

        requireView().findViewById<ImageView>(R.id.rightNavigation)?.visibility = View.VISIBLE
        requireView().findViewById<BudgetBar>(R.id.budgetBar).zeroState = false
        requireView().findViewById<BudgetBar>(R.id.budgetBar).setIndicatorFillColor(R.color.light_black)
        requireView().findViewById<BudgetBar>(R.id.budgetBar).setAnimationDelay(ANIM_DELAY)
        // The value returned by setBudget decides whether the bar animates.
        val setBudget = requireView().findViewById<BudgetBar>(R.id.budgetBar).setBudget(budget)
        requireView().findViewById<BudgetBar>(R.id.budgetBar).setAnimate(setBudget)
        requireView().findViewById<BudgetBar>(R.id.budgetBar).showProgressDetail()
        requireView().findViewById<BudgetBar>(R.id.budgetBar).findViewById<LinearLayout>(R.id.indicatorGroup).visibility = View.VISIBLE
        requireView().findViewById<Button>(R.id.primaryAction).visibility = View.GONE
        // Unlike the zero state, a tap here opens the budget viewer without the add dialog.
        requireView().findViewById<ConstraintLayout>(R.id.rootCardState).setOnClickListener { navigateToBudgetDetails() }
    }

    /**
     * Builds the subtitle from a performance-status template wrapped around a day-count sentence.
     * The outer template is filled with the already-formatted inner sentence.
     */
    private fun getSubtitle(remainingDays: Int, remainingAmount: String?): String {
        // Remaining equal to budgeted means nothing has been counted against the budget, so a
        // neutral subtitle is used. If the budget is null, both sides are null and this branch is
        // also taken.
        if (budget?.getAmountRemaining() == budget?.amountBudgeted) {
            return resources.getString(R.string.mintBudgets_null_subtitle)
        }

        // Stays empty for any status other than WARNING or UNDER; formatting an empty template
        // then yields an empty subtitle.
        var performanceStatusson = ""
        when (budget?.budgetPerformanceStatus) {
            BudgetOverallDto.PerformanceStatus.OVER -> {
                // Over budget returns right away with the overspent amount, so the day count is
                // not shown.
                return String.format(resources.getString(R.string.mintBudgets_data_subtitle_over), remainingAmount)
            }
            BudgetOverallDto.PerformanceStatus.WARNING -> {
                performanceStatusson = resources.getString(R.string.mintBudgets_data_subtitle_warning)
            }
            BudgetOverallDto.PerformanceStatus.UNDER -> {
                performanceStatusson = resources.getString(R.string.mintBudgets_data_subtitle_under)
            }
            else -> {}
        }

        // Picks the last-day, single-day or plural wording. For example, 1 remaining day with
        // "250" fills the singular string with "250" and "1", and that sentence is then inserted
        // into the status template.
        return when (remainingDays) {
            0 -> String.format(performanceStatusson, java.lang.String.format(resources.getString(R.string.mintBudgets_data_subtitle_last_day_of_month), remainingAmount))
            1 -> String.format(performanceStatusson, java.lang.String.format(resources.getString(R.string.mintBudgets_data_subtitle_remaining_day), remainingAmount, remainingDays.toString()))
            else -> String.format(performanceStatusson, java.lang.String.format(resources.getString(R.string.mintBudgets_data_subtitle_remaining_days), remainingAmount, remainingDays.toString()))
        }
    }

    /**
     * Logs the tap and a "budgets" page event, then opens the budget viewer; passing true also
     * asks the viewer to open its add-budget dialog.
     */
    private fun navigateToBudgetDetails(openAddBudgetDialog: Boolean = false) {
        trackCardTapped(mixpanelCardName)
        Segment.getInstance().sendPageEvent(
            activity,
            "budgets",
            "overview"
        )
        val intent = Intent()
        // The target activity is named by a class-name constant rather than a class reference.
        intent.setClassName(activity as Context, MintConstants.ACTIVITY_BUDGET_VIEWER)
        intent.putExtra("source", "overview")
        intent.putExtra("parent", "overview")
        intent.putExtra("screen", "budgets")
        if (openAddBudgetDialog) {
            intent.putExtra("launchAddDialog", true)
        }
        startActivity(intent)
        // The survey is requested right after the viewer is started, on this fragment's activity.
        Survey.getInstance().show(activity)
    }

    /**
     * Returns the name assigned by the last render method that set one.
     */
    override fun getMixpanelCardName(): String = cardName

    override fun getSegmentTrackingName(): String = "budget"
}
