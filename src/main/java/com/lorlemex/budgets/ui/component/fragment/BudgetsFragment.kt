/*
 * Renders the budgets card of an overview screen in one of three states: zero, error (stale data)
 * or data. getData loads the overall budget and the budget category list into fields.
 * getStateFromChild reads those fields, so getData must have run first; the chosen state's render
 * method then fills the shared card binding and the budget bar inflated into it. Each render
 * method sets the texts, visibility, bar look and click listeners. The zero and data renders also
 * set cardName, so tap tracking reports which card variant was shown. Taps open either the
 * add-connection widget or the budget viewer activity.
 */
package com.lorlemex.budgets.ui.component.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import com.lorlemex.budgets.R
import com.lorlemex.budgets.data.local.BudgetCatDto
import com.lorlemex.budgets.data.local.BudgetOverallDto
import com.lorlemex.budgets.data.local.BudgetOverallDto.PerformanceStatus.OVER
import com.lorlemex.budgets.data.local.BudgetOverallDto.PerformanceStatus.UNDER
import com.lorlemex.budgets.data.local.BudgetOverallDto.PerformanceStatus.WARNING
import com.lorlemex.budgets.data.remote.BudgetCatDao
import com.lorlemex.budgets.data.remote.service.BudgetService
import com.lorlemex.budgets.databinding.MintOverviewBudgetsContentBinding
import com.lorlemex.core.idx.presentation.router.IDXWidgetRouter
import com.lorlemex.core.overview.v4.CardStateFragment
import com.lorlemex.core.overview.v4.CardStateFragment.Job.BUDGETS
import com.lorlemex.core.util.MintConstants
import com.lorlemex.data.mm.AbstractDtoRef
import com.lorlemex.data.util.MintFormatUtils
import com.lorlemex.reports.Segment
import com.lorlemex.survey.Survey
import java.util.Calendar
import java.util.Date

class BudgetsFragment : CardStateFragment() {

    /**
     * Passed to the budget bar's setAnimationDelay before setBudget on each data render.
     */
    private val ANIM_DELAY = 1000L
    private var budget: BudgetOverallDto? = null
    /**
     * True when the category DAO was empty at the last getData call, which forces the ZERO state
     * even when an overall budget exists.
     */
    private var budgetsZeroState = false
    private var isStale = false
    /**
     * Set by renderZeroState and renderDataState only; renderErrorState keeps whatever value an
     * earlier render left.
     */
    private var cardName = ""

    /**
     * Null until onViewCreated inflates it, so every bar call made before that is skipped by the
     * safe calls.
     */
    private var budgetBarBinding: MintOverviewBudgetsContentBinding? = null

    override fun getJob(): Job {
        return Job.BUDGETS
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val inflater = LayoutInflater.from(activity)
        // With attachToRoot true the budget bar layout is added inside the card's contentView; the
        // returned binding is kept for all later render calls.
        budgetBarBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.mint_overview_budgets_content,
            cardStateFragmentBinding?.contentView,
            true
        )
    }

    /**
     * Overwrites budget and budgetsZeroState on every call; isStale changes only when a first
     * category ref exists, but with an empty list the zero state wins anyway.
     */
    override fun getData() {
        budget = BudgetService.getOverallBudget()
        val budgets = BudgetCatDao.getInstance()
        budgetsZeroState = budgets.isEmpty
        if (!budgets.isEmpty) {
            // Staleness is read from the first budget category
            val ref: AbstractDtoRef<BudgetCatDto?>? = budgets.valueAt(0) as AbstractDtoRef<BudgetCatDto?>?
            if (ref != null) {
                val dto: BudgetCatDto = budgets.getDto(ref)
                isStale = dto.isBudgetStale
            }
        }
    }

    override fun getStateFromChild(): State {
        // Precedence is zero, then error, then data. For example, a loaded budget with a stale
        // first category gives ERROR, while a null budget gives ZERO whatever isStale holds.
        return if (budget == null || budgetsZeroState) State.ZERO else if (isStale) State.ERROR else State.DATA
    }

    override fun renderErrorState() {
        // The current month name fills both the title template and the stale subtitle template.
        val month = MintFormatUtils.formatDateFullMonth(Date())

        cardStateFragmentBinding?.titleView?.text = String.format(
            getString(R.string.mintBudgets_month), month
        )
        cardStateFragmentBinding?.subtitleView?.text =
            String.format(getString(R.string.mintBudgets_data_subtitle_stale_state), month)

        cardStateFragmentBinding?.subtitleView?.visibility = View.VISIBLE
        cardStateFragmentBinding?.primaryAction?.visibility = View.GONE
        cardStateFragmentBinding?.rightNavigation?.visibility = View.GONE

        // The error state shows a plain, reset bar with no details text and no indicator group.
        budgetBarBinding?.budgetBar?.setIndicatorFillColor(com.lorlemex.shared.R.color.zircon)
        budgetBarBinding?.budgetBar?.setDetailsText(null)
        budgetBarBinding?.budgetBar?.showIndicatorGroup(false)
        budgetBarBinding?.budgetBar?.reset()
    }

    override fun renderZeroState() {
        cardStateFragmentBinding?.titleView?.text = getString(R.string.mintBudgets)
        cardStateFragmentBinding?.subtitleView?.text =
            getString(R.string.mintBudgets_zero_subtitle)
        cardStateFragmentBinding?.subtitleView?.visibility = View.VISIBLE
        cardStateFragmentBinding?.rightNavigation?.visibility = View.VISIBLE

        budgetBarBinding?.budgetBar?.setIndicatorFillColor(com.lorlemex.shared.R.color.spindle)
        // zeroState is set before reset so the reset bar is drawn in its zero look.
        budgetBarBinding?.budgetBar?.zeroState = true
        budgetBarBinding?.budgetBar?.setDetailsText(null)
        budgetBarBinding?.budgetBar?.showIndicatorGroup(true)
        budgetBarBinding?.budgetBar?.reset()

        cardStateFragmentBinding?.primaryAction?.visibility = View.VISIBLE

        // When getAppState reports ZERO, the button leads to adding a connection; otherwise it
        // opens the budget viewer with the add-budget dialog requested.
        if (getAppState() == State.ZERO) {
            cardName = "BudgetsZeroStateCard"
            cardStateFragmentBinding?.primaryAction?.text = getString(R.string.mintAccount_zero_primary_action)
            cardStateFragmentBinding?.primaryAction?.setOnClickListener {
                trackCardTapped(mixpanelCardName)
                Segment.getInstance().sendPageEvent(activity, "fi_search", "overview")
                IDXWidgetRouter.launchAddConnectionIdxWidget(activity, "overview")
            }
            // A tap anywhere on the card replays the primary action's click, so tracking and
            // navigation are the same as tapping the button.
            cardStateFragmentBinding?.rootCardState?.setOnClickListener {
                cardStateFragmentBinding?.primaryAction?.performClick()
            }
        } else {
            cardName = "BudgetsZeroDataStateCard"
            cardStateFragmentBinding?.primaryAction?.text = getString(R.string.mintBudgets_zero_primary_action)
            cardStateFragmentBinding?.primaryAction?.setOnClickListener {
                navigateToBudgetDetails(true)
            }
            cardStateFragmentBinding?.rootCardState?.setOnClickListener {
                cardStateFragmentBinding?.primaryAction?.performClick()
            }
        }
    }

    override fun renderDataState() {
        cardName = "BudgetsDataStateCard"
        val month = MintFormatUtils.formatDateFullMonth(Date())

        cardStateFragmentBinding?.titleView?.text = String.format(
            getString(R.string.mintBudgets_month), month
        )
        val currentDate = Calendar.getInstance()
        currentDate.setTime(Date())

        // Calendar.DATE is the day of month. For example, on the 28th of a 30-day month
        // remainingDays is 2, and on the last day it is 0.
        val currentDay = currentDate[Calendar.DATE]
        val maxDays = currentDate.getActualMaximum(Calendar.DATE)
        val remainingDays = maxDays - currentDay

        // Absolute value, so an overspent budget still shows a positive amount; stays null when
        // budget or amountRemaining is null.
        val remainingAmount = budget?.amountRemaining?.abs()?.let {
            MintFormatUtils.formatCurrencyNoCentsNoDollarSign(
                it.toDouble()
            )
        }

        cardStateFragmentBinding?.subtitleView?.visibility = View.VISIBLE
        cardStateFragmentBinding?.subtitleView?.text =
            getSubtitle(remainingDays, remainingAmount)

        cardStateFragmentBinding?.rightNavigation?.visibility = View.VISIBLE

        budgetBarBinding?.budgetBar?.zeroState = false
        budgetBarBinding?.budgetBar?.setIndicatorFillColor(R.color.light_black)

        budgetBarBinding?.budgetBar?.setAnimationDelay(ANIM_DELAY)
        // setBudget's Boolean result decides whether the bar animates; a null result (no binding)
        // counts as false.
        val animate = budgetBarBinding?.budgetBar?.setBudget(budget)
        budgetBarBinding?.budgetBar?.setAnimate(animate == true)
        budgetBarBinding?.budgetBar?.showProgressDetail()
        budgetBarBinding?.budgetBar?.showIndicatorGroup(true)
        cardStateFragmentBinding?.primaryAction?.visibility = View.GONE

        cardStateFragmentBinding?.rootCardState?.setOnClickListener {
            navigateToBudgetDetails(false)
        }
    }

    private fun getSubtitle(remainingDays: Int, remainingAmount: String?): String {
        // Remaining equal to budgeted gets the fixed null subtitle. With a null budget both sides
        // are null and equal, so this branch is taken too.
        if (budget?.amountRemaining == budget?.amountBudgeted) {
            return resources.getString(R.string.mintBudgets_null_subtitle)
        } else {
            var performanceSubtitle = ""
            // UNDER and WARNING pick a template that wraps the days sentence, and OVER returns the
            // overspent sentence at once. Any other status, including null, leaves the template
            // empty, so the final format yields an empty string.
            when (budget?.budgetPerformanceStatus) {
                UNDER -> {
                    performanceSubtitle = resources.getString(R.string.mintBudgets_data_subtitle_under)
                }
                WARNING -> {
                    performanceSubtitle = resources.getString(R.string.mintBudgets_data_subtitle_warning)
                }
                OVER -> {
                    return String.format(
                        resources.getString(R.string.mintBudgets_data_subtitle_over),
                        remainingAmount
                    )
                }
                else -> {}
            }

            val daysSubtitle: String
            // 0 uses the last-day text with the amount only, 1 the singular text and anything else
            // the plural. For example, 5 days and "120" fill the plural text, which is then set
            // into the performance template.
            when (remainingDays) {
                0 -> {
                    daysSubtitle = String.format(
                        resources.getString(R.string.mintBudgets_data_subtitle_last_day_of_month),
                        remainingAmount
                    )
                    return String.format(performanceSubtitle, daysSubtitle)
                }
                1 -> {
                    daysSubtitle = String.format(
                        resources.getString(R.string.mintBudgets_data_subtitle_remaining_day),
                        remainingAmount, remainingDays.toString()
                    )
                    return String.format(performanceSubtitle, daysSubtitle)
                }
                else -> {
                    daysSubtitle = String.format(
                        resources.getString(R.string.mintBudgets_data_subtitle_remaining_days),
                        remainingAmount, remainingDays.toString()
                    )
                    return String.format(performanceSubtitle, daysSubtitle)
                }
            }
        }
    }

    /**
     * The flag adds the launchAddDialog extra, which only the zero-data card's button passes as
     * true.
     */
    private fun navigateToBudgetDetails(openAddBudgetDialog: Boolean = false) {
        // Tracking and the page event are sent before the activity check, so they fire even when
        // no navigation follows.
        trackCardTapped(mixpanelCardName)
        Segment.getInstance().sendPageEvent(activity, "budgets", "overview")
        activity?.let {
            val budgetsIntent = Intent()
            // The target activity class is named by string from MintConstants rather than by a
            // class reference.
            budgetsIntent.setClassName(it, MintConstants.getBudgetViewerActivity())
            budgetsIntent.putExtra("source", "overview")
            budgetsIntent.putExtra("parent", "overview")
            budgetsIntent.putExtra("screen", "budgets")
            if (openAddBudgetDialog) {
                budgetsIntent.putExtra("launchAddDialog", true)
            }
            startActivity(budgetsIntent)
            // The survey is shown on the same activity right after the budget viewer is started.
            Survey.getInstance().show(it)
        }
    }

    override fun getMixpanelCardName(): String {
        return cardName
    }

    override val contentDescription: String get() {
        // getJob here always returns BUDGETS, so this yields the budgets title string.
        when (getJob()) {
            BUDGETS -> return resources.getString(R.string.mintBudgets)
            else -> {}
        }
        return ""
    }

    /**
     * Fixed tracking name, independent of which state was rendered.
     */
    override fun getSegmentTrackingName(): String {
        return "budget"
    }
}
