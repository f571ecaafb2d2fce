/*
 * Renders the budgets card in one of three looks (data, zero or error) and routes taps either to
 * the budget details screen or to adding a connection. Two paths drive it, chosen by
 * budgetsViewModel.isIncomeRevampEnabled(). With the flag on, onViewCreated observes heroData and
 * passes each value through getDataState and handleBudgetDataStateChange to a private render
 * method. With it off, that observer is never registered, and the overridden getData,
 * getStateFromChild and render*State hooks do the work. Both paths share budget, budgetsZeroState
 * and cardName, and the render methods call requireView(), so they need a created view.
 */
package com.lorlemex.budgets.ui.component.mercury

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.lorlemex.beaconing.BeaconingManager
import com.lorlemex.budgets.R
import com.lorlemex.budgets.data.local.BudgetOverallDto
import com.lorlemex.budgets.data.remote.BudgetCatDao
import com.lorlemex.budgets.data.remote.service.BudgetService
import com.lorlemex.budgets.databinding.MintMercuryOverviewBudgetsContentBinding
import com.lorlemex.budgets.ftu.log.ILogger
import com.lorlemex.budgets.v2.di.BudgetsEntryPoint
import com.lorlemex.budgets.v2.presentation.viewModel.BudgetsViewModel
import com.lorlemex.budgets.v2.presentation.viewModel.HeroData
import com.lorlemex.core.idx.presentation.router.IDXWidgetRouter
import com.lorlemex.core.overview.mercury.CardStateFragment
import com.lorlemex.core.overview.mercury.mercuryLog
import com.lorlemex.core.util.MintConstants
import com.lorlemex.data.util.MintFormatUtils
import com.lorlemex.mercury.MercuryHeroFragment
import com.lorlemex.reports.Event
import com.lorlemex.reports.Segment
import com.lorlemex.survey.Survey
import com.lorlemex.util.safeLet
import dagger.hilt.android.EntryPointAccessors
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

class BudgetsFragment : CardStateFragment() {
    /**
     * Passed to the budget bar's setAnimationDelay before setBudget in renderDataStateInternal.
     */
    private val ANIM_DELAY: Long = 1000
    /**
     * Created in onViewCreated by inflating the budget bar layout into the base card's content
     * view; null before that, so every use goes through a safe call.
     */
    private var budgetBarBinding: MintMercuryOverviewBudgetsContentBinding? = null
    /**
     * True when there is nothing to show as budget data. Set from BudgetCatDao emptiness on the
     * flag-off path, and from the hero state on the flag-on path. getStateFromChild returns ZERO
     * whenever it is set.
     */
    private var budgetsZeroState = false
    /**
     * Overall budget being shown. It comes from BudgetService on the flag-off path and from
     * HeroData.data on the flag-on path, and is read by renderDataStateInternal and getSubtitle.
     */
    private var budget: BudgetOverallDto? = null
    /**
     * Set by the zero and data render methods and returned by getMixpanelCardName; it stays empty
     * until one of them runs.
     */
    private var cardName: String = ""
    /**
     * Only written in getData, from the first budget category, so on the flag-on path it keeps its
     * last value (false unless getData ran earlier).
     */
    private var isStale = false

    /**
     * Flag to indicate if the Data available via viewModel is already consumed and handled
     */
    private var isDataHandled = false

    /**
     * Filled by the inject call in onAttach; it must be set before budgetsViewModel is first read,
     * because the lazy factoryProducer below returns it.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to the host activity, so other fragments of that activity asking for BudgetsViewModel
     * get this same instance and its heroData.
     */
    private val budgetsViewModel by activityViewModels<BudgetsViewModel>(
        factoryProducer = { viewModelFactory }
    )

    /**
     * Used only to log a hero state that none of the when branches handles.
     */
    @Inject
    lateinit var logger: ILogger

    override fun getJob(): Job {
        return Job.BUDGETS
    }

    /**
     * Injection happens before super.onAttach, so the injected fields are set before the base
     * class's own attach work runs.
     */
    override fun onAttach(context: Context) {
        EntryPointAccessors.fromApplication(
            context.applicationContext,
            BudgetsEntryPoint::class.java
        ).provideBudgetsComponent().create().inject(this)
        super.onAttach(context)
    }

    private var cardView: View? = null
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Kept for onFirstDrawSinceResume, which attaches the tracking listener to this root view.
        cardView = view
        val inflater = LayoutInflater.from(activity)
        // attachToRoot is true, so the budget layout becomes a child of the base card's
        // contentView; if that binding is null, the layout has no parent.
        budgetBarBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.mint_mercury_overview_budgets_content,
            cardStateFragmentBinding?.contentView,
            true
        )

        // Only the flag-on path registers the observer; with the flag off, data comes in through
        // the getData override instead.
        if (budgetsViewModel.isIncomeRevampEnabled()) {
            budgetsViewModel.heroData.observe(
                viewLifecycleOwner,
                { data ->
                    val revisedData = getDataState(data)
                    handleBudgetDataStateChange(revisedData)
                    // The first emission after creation is reported as viewed; later emissions
                    // only re-render.
                    if (!isDataHandled) {
                        isDataHandled = true
                        budgetsViewModel.reportViewed(revisedData)
                    }
                }
            )
            // Called after the observer is registered, so whatever heroData value results is
            // delivered to it.
            budgetsViewModel.getBudgets()
        }
    }

    /**
     * Keeps data and dataError but forces the state to ZERO when appState is ZERO. For example, a
     * DATA value arriving while appState is ZERO becomes ZERO, which sends
     * handleBudgetDataStateChange to renderZeroStateInternal.
     */
    private fun getDataState(heroData: HeroData): HeroData {
        if (appState == State.ZERO) {
            return HeroData(heroData.data, MercuryHeroFragment.Companion.State.ZERO, heroData.dataError)
        }
        return heroData
    }

    /**
     * Maps a hero state to a render method and keeps budget and budgetsZeroState in step, so
     * getStateFromChild agrees with what is drawn. A null value clears budget and renders zero.
     */
    private fun handleBudgetDataStateChange(heroData: HeroData?) {
        if (heroData == null) {
            budget = null
            budgetsZeroState = true
            renderZeroStateInternal()
            return
        }
        budget = heroData.data
        // Reset before the when so a DATA or ERROR value clears a zero flag left from an earlier
        // emission. ZERO and NULL set it again.
        budgetsZeroState = false
        when (heroData.state) {
            MercuryHeroFragment.Companion.State.DATA -> renderDataStateInternal()
            MercuryHeroFragment.Companion.State.ZERO -> {
                budgetsZeroState = true
                renderZeroStateInternal()
            }

            MercuryHeroFragment.Companion.State.ERROR -> renderErrorStateInternal()
            MercuryHeroFragment.Companion.State.NULL -> {
                budgetsZeroState = true
                renderZeroStateInternal()
            }

            else -> {
                logger.i(TAG, "Unknown state ${heroData.state}")
            }
        }
    }

    /**
     * Legacy loading path: returns at once when the flag is on. Otherwise it reads the overall
     * budget and sets the zero flag from BudgetCatDao emptiness.
     */
    override fun getData() {
        if (budgetsViewModel.isIncomeRevampEnabled()) {
            return
        }
        budget = BudgetService.getOverallBudget()
        val dto = BudgetCatDao.getInstance()
        budgetsZeroState = dto.isEmpty
        if (!dto.isEmpty) {
            // Only the first category entry is inspected; its stale flag stands for the whole
            // card, and a null first entry leaves isStale unchanged.
            val ref = dto.valueAt(0)
            if (ref != null) {
                val budget = dto.getDto(ref)
                isStale = budget.isBudgetStale
            }
        }
    }

    /**
     * Requires both a budget and a false zero flag for DATA or ERROR. For example, budget set,
     * zero flag false and isStale true gives ERROR; a null budget gives ZERO whatever isStale is.
     */
    override fun getStateFromChild(): State {
        return if (budget != null && !budgetsZeroState) {
            if (isStale) State.ERROR else State.DATA
        } else {
            State.ZERO
        }
    }

    /**
     * With the flag on this does nothing, because the observer already renders the error state;
     * the same guard appears in renderZeroState and renderDataState.
     */
    override fun renderErrorState() {
        if (budgetsViewModel.isIncomeRevampEnabled()) {
            return
        }
        renderErrorStateInternal()
    }

    private fun renderErrorStateInternal() {
        // The retry button asks the view model to refetch from the network.
        // updateZeroDataDisplayStatus only makes it visible when the flag is on.
        cardStateFragmentBinding?.tryAgain?.setOnClickListener {
            budgetsViewModel.fetchBudgetsFromNetwork()
        }
        updateZeroDataDisplayStatus(MercuryHeroFragment.Companion.State.ERROR)
        // Title and stale subtitle both name the current month formatted from the device clock,
        // not a date carried by the budget.
        var asOfText = MintFormatUtils.formatDateFullMonth(Date())
        cardStateFragmentBinding?.titleView?.text =
            String.format(getString(R.string.mintBudgets_month), asOfText)
        if (!budgetsViewModel.isIncomeRevampEnabled()) {
            cardStateFragmentBinding?.subtitleView?.let { subtitleView ->
                subtitleView.text =
                    String.format(
                        getString(R.string.mintBudgets_data_subtitle_stale_state),
                        asOfText
                    )
                subtitleView.visibility = View.VISIBLE
            }
        } else {
            cardStateFragmentBinding?.subtitleView?.visibility = View.GONE
        }
        cardStateFragmentBinding?.primaryAction?.visibility = View.GONE
        cardStateFragmentBinding?.rightNavigation?.visibility = View.GONE
        // The progress and subtitle texts live in the budget layout, so they are found through
        // requireView(). This throws if the view is gone.
        requireView().findViewById<TextView>(R.id.budgetProgress)?.visibility = View.GONE
        requireView().findViewById<TextView>(R.id.budgetSubtitle)?.visibility = View.GONE
        budgetBarBinding?.budgetBar?.setIndicatorFillColor(R.color.mercury_gray_01)
        budgetBarBinding?.budgetBar?.setDetailsText(null)
        budgetBarBinding?.budgetBar?.showIndicatorGroup(false)
        // The bar is greyed, its details and indicators are hidden, and it is then reset, so no
        // amount from an earlier data render stays visible.
        budgetBarBinding?.budgetBar?.reset()

        context?.let {
            mercuryLog(
                it,
                Event(
                    "ThisMonthBudgetsCardViewedError"
                )
            )
        }
    }

    /**
     * Shows exactly one of the budget layout's zero, data and error groups and sets the primary
     * action and retry button to match. Any other state changes nothing.
     */
    private fun updateZeroDataDisplayStatus(state: MercuryHeroFragment.Companion.State) {
        when (state) {
            MercuryHeroFragment.Companion.State.ZERO -> {
                budgetBarBinding?.zeroDataState?.visibility = View.VISIBLE
                budgetBarBinding?.dataState?.visibility = View.GONE
                budgetBarBinding?.errorState?.visibility = View.GONE

                cardStateFragmentBinding?.primaryAction?.visibility = View.VISIBLE
                cardStateFragmentBinding?.tryAgain?.visibility = View.GONE
            }

            MercuryHeroFragment.Companion.State.DATA -> {
                budgetBarBinding?.zeroDataState?.visibility = View.GONE
                budgetBarBinding?.dataState?.visibility = View.VISIBLE
                budgetBarBinding?.errorState?.visibility = View.GONE

                cardStateFragmentBinding?.primaryAction?.visibility = View.VISIBLE
                cardStateFragmentBinding?.tryAgain?.visibility = View.GONE
            }

            MercuryHeroFragment.Companion.State.ERROR -> {
                budgetBarBinding?.zeroDataState?.visibility = View.GONE
                budgetBarBinding?.dataState?.visibility = View.GONE
                budgetBarBinding?.errorState?.visibility = View.VISIBLE

                cardStateFragmentBinding?.primaryAction?.visibility = View.GONE
                // The retry button is shown only on the flag-on path, the one whose click handler
                // refetches through the view model.
                if (budgetsViewModel.isIncomeRevampEnabled()) {
                    cardStateFragmentBinding?.tryAgain?.visibility = View.VISIBLE
                } else {
                    cardStateFragmentBinding?.tryAgain?.visibility = View.GONE
                }
            }

            else -> {
            }
        }
    }

    override fun renderZeroState() {
        if (budgetsViewModel.isIncomeRevampEnabled()) {
            return
        }
        renderZeroStateInternal()
    }

    /**
     * Draws the zero look in one of two forms, chosen by appState. When appState is ZERO, the data
     * group is shown and the primary action launches the add-connection widget. Otherwise the zero
     * group is shown and the primary action opens budget details with the add dialog.
     */
    private fun renderZeroStateInternal() {
        var asOfText = MintFormatUtils.formatDateFullMonth(Date())
        cardStateFragmentBinding?.titleView?.text =
            String.format(getString(R.string.mintBudgets_month), asOfText)
        cardStateFragmentBinding?.subtitleView?.visibility = View.GONE
        requireView().findViewById<TextView>(R.id.budgetProgress)?.visibility = View.GONE
        requireView().findViewById<TextView>(R.id.budgetSubtitle)?.text =
            getString(R.string.budgets_zero_subtitle)
        requireView().findViewById<TextView>(R.id.budgetSubtitle)?.visibility = View.VISIBLE
        cardStateFragmentBinding?.rightNavigation?.visibility = View.GONE
        budgetBarBinding?.budgetBar?.setIndicatorFillColor(R.color.light_black)
        // zeroState is set before reset(), so the reset runs with the bar already in zero mode.
        budgetBarBinding?.budgetBar?.zeroState = true
        budgetBarBinding?.budgetBar?.setDetailsText(null)
        budgetBarBinding?.budgetBar?.showIndicatorGroup(true)
        budgetBarBinding?.budgetBar?.reset()
        context?.let { ctx ->
            cardStateFragmentBinding?.primaryAction?.background = ContextCompat.getDrawable(
                ctx,
                R.drawable.mint_ids_primary_button_mercury
            )
            mercuryLog(
                ctx,
                Event(
                    "ThisMonthBudgetsCardViewedZero"
                )
            )
        }
        cardStateFragmentBinding?.primaryAction?.visibility = View.VISIBLE
        // The two branches differ in the group shown, cardName, button text and click target; both
        // end with the root card delegating to the primary action.
        if (appState == State.ZERO) {
            updateZeroDataDisplayStatus(MercuryHeroFragment.Companion.State.DATA)
            cardName = "BudgetsZeroStateCard"
            cardStateFragmentBinding?.primaryAction?.text =
                getString(R.string.mintAccount_zero_primary_action)
            // On the flag-on path only reportEngaged runs; the legacy path sends the page event,
            // beacon and log instead. The add-connection launch happens in both.
            cardStateFragmentBinding?.primaryAction?.setOnClickListener {
                if (budgetsViewModel.isIncomeRevampEnabled()) {
                    reportEngaged(
                        budgetsViewModel.heroData.value,
                        true,
                        cardStateFragmentBinding?.primaryAction?.text?.toString()
                    )
                } else {
                    Segment.getInstance().sendPageEvent(activity, "fi_search", "this_month")
                    context?.let { ctx ->
                        BeaconingManager.filterSingleEvent(
                            ctx,
                            "Features.ThisMonthCards.Cards.tapBudgets",
                            mutableMapOf(
                                "ui_object_detail" to "go_forward|budget_card",
                                "screen_object_state" to getSegmentCardState()
                            )
                        )
                        mercuryLog(ctx, Event("ThisMonthBudgetsCardConnectAccount"))
                    }
                }
                IDXWidgetRouter.launchAddConnectionIdxWidget(activity, "this_month", null)
            }
            cardStateFragmentBinding?.rootCardState?.setOnClickListener {
                if (budgetsViewModel.isIncomeRevampEnabled()) {
                    reportEngaged(
                        budgetsViewModel.heroData.value,
                        false,
                        cardStateFragmentBinding?.primaryAction?.text?.toString()
                    )
                } else {
                    context?.let {
                        BeaconingManager.filterSingleEvent(
                            it,
                            "Features.ThisMonthCards.Cards.tapBudgets",
                            mutableMapOf(
                                "ui_object_detail" to "go_forward|budget_card",
                                "screen_object_state" to getSegmentCardState()
                            )
                        )
                        mercuryLog(it, Event("ThisMonthBudgetsCardConnectAccount"))
                    }
                }
                // After its own reporting, a tap on the card replays the primary action click, so
                // the primary action's listener does the navigation.
                cardStateFragmentBinding?.primaryAction?.performClick()
            }
        } else {
            updateZeroDataDisplayStatus(MercuryHeroFragment.Companion.State.ZERO)
            cardName = "BudgetsZeroDataStateCard"
            cardStateFragmentBinding?.primaryAction?.text =
                getString(R.string.mintBudgets_zero_primary_action)
            cardStateFragmentBinding?.primaryAction?.setOnClickListener {
                if (budgetsViewModel.isIncomeRevampEnabled()) {
                    reportEngaged(
                        budgetsViewModel.heroData.value,
                        false,
                        cardStateFragmentBinding?.primaryAction?.text?.toString()
                    )
                }
                // isZeroState makes navigateToBudgetDetails add the launchAddDialog extra.
                navigateToBudgetDetails(isZeroState = true)
            }
            cardStateFragmentBinding?.rootCardState?.setOnClickListener {
                if (budgetsViewModel.isIncomeRevampEnabled()) {
                    reportEngaged(
                        budgetsViewModel.heroData.value,
                        true,
                        cardStateFragmentBinding?.primaryAction?.text?.toString()
                    )
                } else {
                    context?.let {
                        BeaconingManager.filterSingleEvent(
                            it,
                            "Features.ThisMonthCards.Cards.tapBudgets",
                            mutableMapOf(
                                "ui_object_detail" to "go_forward|budget_card",
                                "screen_object_state" to getSegmentCardState()
                            )
                        )
                        mercuryLog(it, Event("ThisMonthBudgetsCardCreateBudget"))
                    }
                }
                cardStateFragmentBinding?.primaryAction?.performClick()
            }
        }
    }

    /**
     * Does nothing when heroData has no value yet; otherwise it reports with the same app-state
     * adjustment that getDataState applies to rendering.
     */
    private fun reportEngaged(heroData: HeroData?, isCard: Boolean, text: String?) {
        heroData?.let { data ->
            budgetsViewModel.reportEngaged(
                getDataState(data),
                isCard,
                text
            )
        }
    }

    override fun renderDataState() {
        if (budgetsViewModel.isIncomeRevampEnabled()) {
            return
        }
        renderDataStateInternal()
    }

    /**
     * Builds the spent-of-budgeted line, the days-left subtitle and the animated bar from budget.
     * A missing amount hides the progress line.
     */
    private fun renderDataStateInternal() {
        cardName = "BudgetsDataStateCard"

        updateZeroDataDisplayStatus(MercuryHeroFragment.Companion.State.DATA)
        cardStateFragmentBinding?.titleView?.text =
            String.format(getString(R.string.mintBudgets_month), MintFormatUtils.formatDateFullMonth(Date()))

        var isSpentAmountEmpty = false

        // spent is budgeted minus remaining, and is null if either is missing. For example,
        // budgeted 500 and remaining 200 give 300; remaining -50 gives 550.
        val spent = safeLet(budget?.amountBudgeted, budget?.amountRemaining) { budgeted, remaining ->
            budgeted.minus(remaining).toDouble()
        }
        // Absolute value, so the total shown is never negative even when amountBudgeted is.
        val totalBudgeted = budget?.amountBudgeted?.abs()?.toDouble()

        if ((spent != null) && (totalBudgeted != null)) {
            val amountSpentText = String.format(
                getString(R.string.amount_spent_of_amount_budgeted),
                MintFormatUtils.formatCurrencyNoCentsNoDollarSign(spent),
                MintFormatUtils.formatCurrencyNoCentsNoDollarSign(totalBudgeted)
            )

            requireView().findViewById<TextView>(R.id.budgetProgress)?.let { spentView ->
                spentView.text = amountSpentText
            }

            // Works on the text just set. If the first space is at index 3 of the formatted line,
            // characters 3 to the end are greyed and drawn at 75% size, which leaves the leading
            // amount prominent.
            requireView().findViewById<TextView>(R.id.budgetProgress)?.text?.let { spentView ->
                // index of first space
                val firstSpaceIdx = spentView.indexOf(" ")

                if (firstSpaceIdx != -1) {
                    // grey out and shrink everything after the spent amount
                    context?.let { ctx ->
                        requireView().findViewById<TextView>(R.id.budgetProgress)?.text = SpannableString(
                            spentView
                        ).apply {
                            setSpan(
                                ForegroundColorSpan(ContextCompat.getColor(ctx, R.color.mercury_gray_03)),
                                firstSpaceIdx,
                                spentView.length,
                                0
                            )

                            setSpan(
                                RelativeSizeSpan(0.75f),
                                firstSpaceIdx,
                                spentView.length,
                                0
                            )
                        }

                        requireView().findViewById<TextView>(R.id.budgetProgress)?.visibility = View.VISIBLE
                    }
                } else {
                    // A formatted line with no space is treated as empty and hidden, not shown
                    // unstyled.
                    isSpentAmountEmpty = true
                    requireView().findViewById<TextView>(R.id.budgetProgress)?.visibility = View.GONE
                }
            } ?: run {
                isSpentAmountEmpty = true
            }
        } else {
            isSpentAmountEmpty = true
        }

        // Catches every path that set the flag, including missing amounts, where the view was
        // never hidden inside the branches above.
        if (isSpentAmountEmpty) {
            requireView().findViewById<TextView>(R.id.budgetProgress)?.visibility = View.GONE
        }

        val cal = Calendar.getInstance()
        cal.time = Date()
        val dayOfMonth = cal[Calendar.DAY_OF_MONTH]
        val lastDayOfMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH)
        // Days after today in this month. On the 28th of a 30-day month this is 2, on the 29th it
        // is 1, and on the 30th it is 0; getSubtitle picks a string for each case.
        val remainingDays = lastDayOfMonth - dayOfMonth
        // Absolute value, so an overspent budget with remaining -50 is passed on as 50; the OVER
        // subtitle uses it that way.
        val remainingAmount = budget?.amountRemaining?.abs()?.let { abs ->
            MintFormatUtils.formatCurrencyNoCentsNoDollarSign(abs.toDouble())
        }

        cardStateFragmentBinding?.subtitleView?.visibility = View.GONE
        cardStateFragmentBinding?.rightNavigation?.visibility = View.GONE
        requireView().findViewById<TextView>(R.id.budgetSubtitle)?.text =
            getSubtitle(remainingDays, remainingAmount)
        requireView().findViewById<TextView>(R.id.budgetSubtitle)?.visibility = View.VISIBLE
        budgetBarBinding?.budgetBar?.zeroState = false
        budgetBarBinding?.budgetBar?.setIndicatorFillColor(R.color.light_black)
        budgetBarBinding?.budgetBar?.setAnimationDelay(ANIM_DELAY)
        // setBudget's return value decides whether the bar animates; a missing binding gives
        // false.
        val shouldAnimate = budgetBarBinding?.budgetBar?.setBudget(budget) ?: false
        budgetBarBinding?.budgetBar?.setAnimate(shouldAnimate)
        budgetBarBinding?.budgetBar?.showIndicatorGroup(true)

        cardStateFragmentBinding?.primaryAction?.visibility = View.GONE
        // In the data look the whole card opens budget details with no add dialog, and the primary
        // action stays hidden.
        cardStateFragmentBinding?.rootCardState?.setOnClickListener {
            navigateToBudgetDetails()
        }
        context?.let { mercuryLog(it, Event("ThisMonthBudgetsCardViewedData")) }
    }

    /**
     * Builds the subtitle from the performance status and the days left. UNDER and WARNING yield
     * an outer format string that wraps a detail string holding the amount and, except on the last
     * day, the day count.
     */
    private fun getSubtitle(remainingDays: Int, remainingAmount: String?): String {
        val state = budget?.budgetPerformanceStatus
        val newSubtitle: String
        val amountRemaining = budget?.amountRemaining
        val amountBudgeted = budget?.amountBudgeted
        // Equal remaining and budgeted amounts mean nothing has been spent, and that case takes
        // priority over every status. Two missing amounts also compare equal here.
        if (amountRemaining == amountBudgeted) {
            return resources.getString(R.string.mintBudgets_null_subtitle)
        }

        var stateSta = ""

        if (state != null) {
            stateSta = when (state) {
                BudgetOverallDto.PerformanceStatus.UNDER -> {
                    resources.getString(R.string.mintBudgets_data_subtitle_under)
                }
                BudgetOverallDto.PerformanceStatus.WARNING -> {
                    resources.getString(R.string.mintBudgets_data_subtitle_warning)
                }
                BudgetOverallDto.PerformanceStatus.OVER -> {
                    // OVER returns straight away with only the remaining amount, so the day count
                    // is not used for an overspent budget.
                    return String.format(
                        resources.getString(R.string.mintBudgets_data_subtitle_over),
                        remainingAmount
                    )
                }
                else -> {
                    ""
                }
            }
        }

        // remainingDays picks the detail string. 1 uses the singular form, 0 uses the last-day
        // form (which takes no day count), and any other value, such as 2, uses the plural form
        // with the count.
        newSubtitle = when (remainingDays) {
            1 -> {
                val detailSub = resources.getString(R.string.mintBudgets_data_subtitle_remaining_day)
                String.format(
                    stateSta,
                    String.format(detailSub, remainingAmount, remainingDays.toString())
                )
            }
            0 -> {
                val detailSub = resources.getString(R.string.mintBudgets_data_subtitle_last_day_of_month)
                String.format(stateSta, String.format(detailSub, remainingAmount))
            }
            else -> {
                val detailSub = resources.getString(R.string.mintBudgets_data_subtitle_remaining_days)
                String.format(stateSta, String.format(detailSub, remainingAmount, remainingDays.toString()))
            }
        }
        return newSubtitle
    }

    /**
     * Does nothing if the fragment is detached from its activity. The beacon and log are sent
     * before the activity starts, and the survey is shown after startActivity returns.
     */
    private fun navigateToBudgetDetails(isZeroState: Boolean = false) {
        activity?.let { act ->
            BeaconingManager.filterSingleEvent(
                act,
                "Features.ThisMonthCards.Cards.tapBudgets",
                mutableMapOf(
                    "ui_object_detail" to "go_forward|budget_card",
                    "screen_object_state" to getSegmentCardState()
                )
            )
            mercuryLog(act, Event("ThisMonthBudgetsCardDetails"))
            Intent().apply {
                // The target activity is named by a class-name string from MintConstants, so a
                // wrong name only fails when startActivity runs.
                setClassName(act, MintConstants.getBudgetViewerActivity())
                putExtra("source", "this_month")
                putExtra("parent", "this_month")
                putExtra("screen", "budgets")
                if (isZeroState) {
                    // Added only when coming from the zero look; without it, the extra is absent,
                    // not false.
                    putExtra("launchAddDialog", true)
                }
                startActivity(this)
            }
            Survey.getInstance().show(act)
        }
    }

    override fun getMixpanelCardName(): String {
        return cardName
    }

    override fun getContentDescription(): String {
        // getJob returns BUDGETS, so this always yields the budgets label.
        return when (getJob()) {
            Job.BUDGETS -> resources.getString(R.string.mintBudgets)
            else -> ""
        }
    }

    override fun onFirstDrawSinceResume() {
        super.onFirstDrawSinceResume()
        // Attaches tracking to the root view stored in onViewCreated; cardView is still null if no
        // view was created.
        setupTrackingListenerCallback(cardView, "Features.ThisMonthCards.Cards.this_month_budgets")
    }

    override fun getSegmentTrackingName(): String {
        return "budget"
    }

    companion object {
        val TAG: String = BudgetsFragment::class.java.simpleName
    }
}
