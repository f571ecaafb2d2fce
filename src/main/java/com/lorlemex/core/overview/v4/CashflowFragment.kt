/*
 * Shows a swipeable carousel of monthly cash-flow cards, newest month first, as one card state of
 * the overview. getData loads an income/expense grouping for a 13-month window plus the account
 * count, and getStateFromChild turns those into NULL, ZERO or DATA, each with its own render
 * method. The data state starts with the current and previous month; as the user swipes,
 * onSelectionChanged calls ensureIndex to build older months two ahead of the selection, up to
 * thirteen cards. currentIndex is the shared state: -1 means no card has been selected yet, and it
 * picks both the card restored on reload and the month range sent to the details screen on tap.
 */
package com.lorlemex.core.overview.v4

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.lorlemex.core.R
import com.lorlemex.core.cashflow.CashFlowFragment
import com.lorlemex.core.comp.MintCarousel
import com.lorlemex.core.idx.presentation.router.IDXWidgetRouter
import com.lorlemex.data.mm.dao.AccountDao
import com.lorlemex.data.trends.SpendingGroup
import com.lorlemex.data.trends.TrendData
import com.lorlemex.data.util.App
import com.lorlemex.data.util.FilterSpec
import com.lorlemex.data.util.GsonFactory
import com.lorlemex.data.util.MintFormatUtils
import com.lorlemex.data.util.Mixpanel
import com.lorlemex.feature.ApplicationMode
import com.lorlemex.reports.Segment
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.survey.Survey

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Calendar.DAY_OF_MONTH
import java.util.Calendar.MONTH
import java.util.Locale

import kotlin.math.max
import kotlin.math.min

import kotlinx.android.synthetic.main.cash_flow_fragment.*

class CashflowFragment: CardStateFragment(), MintCarousel.OnSelectionChangedListener {

    // Bundle argument keys read in onViewCreated; both settings default to true through the field
    // initialisers below.
    private val EXTRA_ANIMATE = "animate"
    private val EXTRA_SWIPE = "swipe"
    // Half a tenth of a cent, used as a symmetric tolerance: any amount strictly between -0.0005
    // and 0.0005 counts as zero in isZero and setTextColor.
    private val ZERO = -0.0005
    // Milliseconds passed to animateCards when the data state is first built.
    private val ANIMATION_DELAY = 1000L
    // Size of the loaded month window and the cap on carousel cards, so card indices run from 0
    // (current month) to 12.
    private val MAX_MONTHS = 13
    // How many older months ensureIndex keeps built beyond the selected card.
    private val PEEK_MONTHS = 2
    private var filterSpecification: FilterSpec? = null
    private var spendingGroup: SpendingGroup? = null
    private var cashFlowZeroState = true
    // Full month name in the device locale, used for card titles and content descriptions.
    private var sdf = SimpleDateFormat("MMMM", Locale.getDefault())
    // Carousel position of the selected month card; -1 means nothing has been selected since the
    // view or state was rebuilt.
    private var currentIndex = -1
    private var animateOnLaunch = true
    private var swipeEnabled = true
    // Analytics name of the state last rendered, returned by getMixpanelCardName and sent when a
    // card is tapped.
    private var cardName = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?{
        return inflater.inflate(R.layout.cash_flow_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reset so a recreated view takes the first-time path in renderDataState instead of
        // reconfiguring cards that no longer exist.
        currentIndex = -1

        arguments?.let {
            animateOnLaunch = it.getBoolean(EXTRA_ANIMATE, animateOnLaunch)
            swipeEnabled = it.getBoolean(EXTRA_SWIPE, swipeEnabled)
        }
        // Automation runs skip the launch animation whatever the arguments say.
        if (App.getDelegate().isAutomation) {
            animateOnLaunch = false
        }
    }

    override fun getJob(): Job {
        return Job.CASH_FLOW
    }

    override fun getStateFromChild(): State {
        // Order matters: a missing spending group yields NULL even when there are no accounts, so
        // ZERO is reported only once data exists.
        return when {
            spendingGroup == null -> State.NULL
            cashFlowZeroState -> State.ZERO
            else -> State.DATA
        }
    }

    override fun getData() {
        if (filterSpecification == null)
            buildFilterSpec()
        // The cached filter is reused, so repeated loads keep the window built on first use.
        spendingGroup = TrendData.byIncome(filterSpecification, 48)
        // A financial account count of zero or below puts the card in the ZERO state.
        cashFlowZeroState = AccountDao.getInstance().fiAccountCount <= 0
    }

    override fun getFilterSpec(): FilterSpec? {
        if (filterSpecification == null)
            buildFilterSpec()
        return filterSpecification
    }

    // The end is the first of next month (exclusive) and the start is 13 months before it. Setting
    // day 1 before adding months keeps both on the first of a month even late in a long month.
    private fun buildFilterSpec() {
        filterSpecification = CashFlowFragment.createFilterSpec()
        val cal: Calendar = Calendar.getInstance()
        cal.set(DAY_OF_MONTH, 1)
        cal.add(MONTH, 1)
        filterSpecification?.endOfDateRangeExclusive = cal.time
        cal.add(MONTH, -MAX_MONTHS)
        filterSpecification?.startOfDateRangeInclusive = cal.time
    }

    // Replaces all cards with one placeholder inviting the user to add an account; the button, the
    // card root and the carousel itself all lead to the same add-connection flow.
    override fun renderZeroState() {
        cardName = "CashFlowZeroStateCard"
        currentIndex = -1
        carouselView.removeAllViewsInLayout()
        val zeroStateCarouselItem: View = LayoutInflater.from(activity).inflate(R.layout.cash_flow_content, null)
        zeroStateCarouselItem.findViewById<TextView>(R.id.titleView).text = getString(R.string.mintCashflow)
        zeroStateCarouselItem.findViewById<TextView>(R.id.subtitleView).visibility = View.VISIBLE
        zeroStateCarouselItem.findViewById<TextView>(R.id.subtitleView).text = getString(R.string.mintCashflow_zero_subtitle)

        zeroStateCarouselItem.findViewById<TextView>(R.id.netAmountView).text = MintFormatUtils.formatCurrencyNoCents(0)
        zeroStateCarouselItem.findViewById<TextView>(R.id.netAmountView).setTextColor(ContextCompat.getColor(context!!, R.color.manatee))

        // Same bar colour codes as the empty-month branch of configure, so empty bars look alike
        // across states.
        zeroStateCarouselItem.findViewById<MintProgressBar>(R.id.incomeProgressBar).setBaseColor(6)
        zeroStateCarouselItem.findViewById<MintProgressBar>(R.id.incomeProgressBar).setProgressColor(0)
        zeroStateCarouselItem.findViewById<MintProgressBar>(R.id.incomeProgressBar).reset()

        zeroStateCarouselItem.findViewById<MintProgressBar>(R.id.expenseProgressBar).setBaseColor(5)
        zeroStateCarouselItem.findViewById<MintProgressBar>(R.id.expenseProgressBar).setProgressColor(0)
        zeroStateCarouselItem.findViewById<MintProgressBar>(R.id.expenseProgressBar).reset()

        zeroStateCarouselItem.findViewById<Button>(R.id.primaryAction).visibility = View.VISIBLE
        zeroStateCarouselItem.findViewById<Button>(R.id.primaryAction).text =  getString(R.string.mintAccount_zero_primary_action)
        zeroStateCarouselItem.findViewById<Button>(R.id.primaryAction)
            .setOnClickListener {
                trackCardTapped(getMixpanelCardName())
                Segment.getInstance().sendPageEvent(activity, "fi_search", "overview")
                IDXWidgetRouter.launchAddConnectionIdxWidget(activity, "overview")
            }
        // Taps anywhere on the card are forwarded to the button so tracking and navigation run
        // from one place.
        zeroStateCarouselItem.findViewById<ConstraintLayout>(R.id.rootCardState).setOnClickListener {
            zeroStateCarouselItem.findViewById<Button>(R.id.primaryAction).performClick()
        }
        zeroStateCarouselItem.setContentDescription(getString(R.string.mint_nav_cashflow) + ", " + sdf.format(Calendar.getInstance().time))
        carouselView.addView(zeroStateCarouselItem)

        // Cleared so swipe tracking and lazy loading in onSelectionChanged do not run on the
        // placeholder.
        carouselView.setOnSelectionChangedListener(null)
        carouselView.reinitialize()
        carouselView.setOnClickListener {
            zeroStateCarouselItem.findViewById<Button>(R.id.primaryAction).performClick()
        }
    }

    // One placeholder card titled with the current month; with no action button, a tap on the card
    // goes straight to the details screen.
    override fun renderNullState() {
        cardName = "CashFlowNullStateCard"
        currentIndex = -1
        carouselView.removeAllViewsInLayout()
        val nullStateCarouselItem: View = LayoutInflater.from(activity).inflate(R.layout.cash_flow_content, null)
        nullStateCarouselItem.findViewById<TextView>(R.id.titleView).text = String.format(getString(R.string.mintCashflow_month), sdf.format(Calendar.getInstance().time))
        nullStateCarouselItem.findViewById<TextView>(R.id.subtitleView).visibility = View.VISIBLE
        nullStateCarouselItem.findViewById<TextView>(R.id.subtitleView).text = getString(R.string.mintCashflow_null_subtitle)

        nullStateCarouselItem.findViewById<TextView>(R.id.netAmountView).text = MintFormatUtils.formatCurrencyNoCents(0)
        nullStateCarouselItem.findViewById<TextView>(R.id.netAmountView).setTextColor(ContextCompat.getColor(context!!, R.color.manatee))

        nullStateCarouselItem.findViewById<MintProgressBar>(R.id.incomeProgressBar).setBaseColor(6)
        nullStateCarouselItem.findViewById<MintProgressBar>(R.id.incomeProgressBar).setProgressColor(0)
        nullStateCarouselItem.findViewById<MintProgressBar>(R.id.incomeProgressBar).reset()

        nullStateCarouselItem.findViewById<MintProgressBar>(R.id.expenseProgressBar).setBaseColor(5)
        nullStateCarouselItem.findViewById<MintProgressBar>(R.id.expenseProgressBar).setProgressColor(0)
        nullStateCarouselItem.findViewById<MintProgressBar>(R.id.expenseProgressBar).reset()

        nullStateCarouselItem.findViewById<Button>(R.id.primaryAction).visibility = View.GONE
        nullStateCarouselItem.findViewById<ConstraintLayout>(R.id.rootCardState).setOnClickListener {
            navigateToCashFlowDetails()
        }
        carouselView.addView(nullStateCarouselItem)

        carouselView.setOnSelectionChangedListener(null)
        nullStateCarouselItem.setContentDescription(getString(R.string.mint_nav_cashflow) + ", " + sdf.format(Calendar.getInstance().time))
        carouselView.reinitialize()
    }

    // The first call builds the current and previous month cards; later calls refresh every
    // existing card in place and restore the selection, so a data reload keeps the user's
    // position.
    override fun renderDataState() {
        cardName = "CashFlowDataStateCard"
        if (currentIndex < 0) {
            // first time selection
            carouselView.removeAllViews()
            var view: View = LayoutInflater.from(activity).inflate(R.layout.cash_flow_content, null)
            configure(view, 0, true)
            carouselView.addView(view)

            // add previous month
            view = LayoutInflater.from(activity).inflate(R.layout.cash_flow_content, null)
            configure(view, 1, true)
            // Inserted at position 1 so the child index equals the month offset, which configure
            // and ensureIndex rely on.
            carouselView.addView(view, 1)

            // Starting on card 1 and animating to card 0 shows the user that an older month sits
            // to the side.
            if (animateOnLaunch)
                carouselView.animateCards(1, 0, ANIMATION_DELAY)
            else
                carouselView.setSelectedCard(0)
        } else {
            // Child i holds month offset i, so passing i re-derives each card's month; newView
            // true re-attaches the click listeners.
            for (i in carouselView.childCount - 1 downTo 0)
                configure(requireView().findViewById<MintCarousel>(R.id.carouselView).getChildAt(i), i, true)
            // Clamping also rebuilds any cards missing up to the restored selection.
            currentIndex = ensureIndex(currentIndex)
        }
        // Set here because the zero and null states clear this listener.
        carouselView.setOnSelectionChangedListener(this)
        if (!swipeEnabled)
            disableSwipe()
    }

    // True only inside the open interval (-0.0005, 0.0005); for example 0.0004 counts as zero
    // while 0.001 does not.
    private fun isZero(amount: Double): Boolean {
        return amount > ZERO && amount < -ZERO
    }

    // Expenses arrive as negative numbers, so income + expense is the net. Example: income 0 and
    // expense -120.50 take the second branch and show 0.00 and 120.50; income 2000 and expense
    // -2500 net -500 and give the unhealthy text.
    private fun getSubtitle(income: Double, expense: Double): String {
        return when {
            isZero(income) && isZero(expense) -> getString(R.string.mintCashflow_null_subtitle)
            isZero(income) || isZero(expense) -> String.format(
                getString(R.string.mintCashflow_data_subtitle_no_earnings),
                MintFormatUtils.formatCurrencyWithCents(max(0.0, income)),
                MintFormatUtils.formatCurrencyWithCents(max(0.0, -expense))
            )
            income + expense > 0 -> getString(R.string.mintCashflow_data_subtitle_healthy)
            income + expense < 0 -> getString(R.string.mintCashflow_data_subtitle_unhealthy)
            else -> getString(R.string.mintCashflow_data_subtitle_breakeven)
        }
    }

    // Fills one month card; index 0 is the month before the filter's exclusive end, which is the
    // current month when the filter was built, and each higher index is one month older.
    private fun configure(newMonthView: View, index: Int, newView: Boolean) {
        if (spendingGroup == null)
            // Nothing is drawn until getData has loaded a group.
            return

        if (newView) {
            newMonthView.setOnClickListener{
                navigateToCashFlowDetails()
            }
        }

        val cal: Calendar = Calendar.getInstance()
        cal.time = getFilterSpec()?.endOfDateRangeExclusive
        // Example: an exclusive end of 1 June gives 1 May for index 0 and 1 April for index 1.
        cal.add(MONTH, -1 - index)

        // Number of days in the target month (28 to 31), passed with the month start to the income
        // and expense lookups.
        val maxDate = cal.getActualMaximum(Calendar.DAY_OF_MONTH)

        // Truncated toward zero at two decimals, so 1234.567 becomes 1234.56 and -80.129 becomes
        // -80.12; a missing value reads as 0.
        val income = BigDecimal.valueOf(spendingGroup?.getIncome(cal, maxDate) ?: 0.0).setScale(
            2,
            RoundingMode.DOWN
        ).toDouble()
        val expense = BigDecimal.valueOf(spendingGroup?.getExpense(cal, maxDate) ?: 0.0)
            .setScale(2, RoundingMode.DOWN).toDouble()
        val incomePositive = max(0.0, income)
        val expensePositive = max(0.0, -expense)
        // Both bars are scaled to the larger magnitude. Example: income 3000 and expense -1500
        // give scale 3000, an income bar of 1.0, an expense bar of 0.5 and a net of 1500.00.
        val scale = max(incomePositive, expensePositive)
        val netAmount = BigDecimal.valueOf(income + expense).setScale(2, RoundingMode.DOWN).toDouble()

        newMonthView.findViewById<TextView>(R.id.titleView).text = String.format(
            getString(R.string.mintCashflow_month),
            sdf.format(cal.time)
        )
        newMonthView.findViewById<TextView>(R.id.subtitleView).visibility = View.VISIBLE
        newMonthView.findViewById<TextView>(R.id.subtitleView)?.text = getSubtitle(income, expense)

        newMonthView.findViewById<MintProgressBar>(R.id.incomeProgressBar).setAnimate(false)
        newMonthView.findViewById<MintProgressBar>(R.id.expenseProgressBar).setAnimate(false)

        // With both amounts near zero the card shows a flat 0 and empty bars, and no division by
        // the zero scale takes place.
        if (isZero(income) && isZero(expense)) {
            newMonthView.findViewById<TextView>(R.id.netAmountView).text = MintFormatUtils.formatCurrencyNoCents(0.toLong())
            newMonthView.findViewById<TextView>(R.id.netAmountView).setTextColor(ContextCompat.getColor(context!!, R.color.manatee))

            newMonthView.findViewById<MintProgressBar>(R.id.incomeProgressBar).setProgressPercent(0.0F)
            newMonthView.findViewById<MintProgressBar>(R.id.incomeProgressBar).setBaseColor(6)
            newMonthView.findViewById<MintProgressBar>(R.id.incomeProgressBar).setProgressColor(0)
            newMonthView.findViewById<MintProgressBar>(R.id.incomeProgressBar).reset()

            newMonthView.findViewById<MintProgressBar>(R.id.expenseProgressBar).setProgressPercent(0.0F)
            newMonthView.findViewById<MintProgressBar>(R.id.expenseProgressBar).setBaseColor(5)
            newMonthView.findViewById<MintProgressBar>(R.id.expenseProgressBar).setProgressColor(0)
            newMonthView.findViewById<MintProgressBar>(R.id.expenseProgressBar).reset()
        } else {
            newMonthView.findViewById<TextView>(R.id.netAmountView).text = MintFormatUtils.formatCurrencyWithCents(netAmount)
            // Colour follows the sign of the net, using the same tolerance as isZero.
            setTextColor(newMonthView.findViewById<TextView>(R.id.netAmountView), netAmount)

            newMonthView.findViewById<MintProgressBar>(R.id.incomeProgressBar).setProgressPercent((incomePositive/scale).toFloat())
            // A side that is zero gets the empty-bar base colour while the other side is drawn in
            // its progress colour.
            newMonthView.findViewById<MintProgressBar>(R.id.incomeProgressBar).setBaseColor(if (isZero(income)) 5 else 0)
            newMonthView.findViewById<MintProgressBar>(R.id.incomeProgressBar).setProgressColor(3)
            newMonthView.findViewById<MintProgressBar>(R.id.incomeProgressBar).reset()

            newMonthView.findViewById<MintProgressBar>(R.id.expenseProgressBar).setProgressPercent((expensePositive/scale).toFloat())
            newMonthView.findViewById<MintProgressBar>(R.id.expenseProgressBar).setBaseColor(if (isZero(expense)) 5 else 0)
            newMonthView.findViewById<MintProgressBar>(R.id.expenseProgressBar).setProgressColor(1)
            newMonthView.findViewById<MintProgressBar>(R.id.expenseProgressBar).reset()
        }

        newMonthView.findViewById<Button>(R.id.primaryAction).visibility = View.GONE
        newMonthView.setContentDescription(getString(R.string.mint_nav_cashflow) + ", " + sdf.format(cal.time))
        newMonthView.requestLayout()
    }

    // Ensures cards exist for every month up to index, clamped to 0..12, and returns the clamped
    // index. Example: with 2 cards and index 4, cards 2, 3 and 4 are inflated and inserted in
    // order; with 5 or more cards nothing is added.
    private fun ensureIndex(index: Int): Int {
        val target = max(0, min(MAX_MONTHS - 1, index))
        var i = carouselView.childCount
        if (i <= target)
            do {
                val view: View = LayoutInflater.from(activity).inflate(R.layout.cash_flow_content, null)
                configure(view, i, true)
                carouselView.addView(view, i)
                carouselView.reinitialize()
            } while (i++ != target)
        return target
    }

    private fun setTextColor(tv: TextView, amount: Double) {
        (context as Context).run {
            tv.setTextColor(when {
                // Above 0.0005 the net uses forest_green, below -0.0005 cinnabar, and anything
                // between vulcan.
                amount > -ZERO -> ContextCompat.getColor(this, R.color.forest_green)
                amount < ZERO -> ContextCompat.getColor(this, R.color.cinnabar)
                else -> ContextCompat.getColor(this, R.color.vulcan)
            })
        }
    }

    override fun onSelectionChanged(position: Int) {
        if (carouselView == null) return

        // The first selection after a rebuild happens while currentIndex is still -1 and is not
        // reported as a swipe.
        if (currentIndex >= 0) {
            Mixpanel.createPropsAndTrack(getMixpanelImpressionProps(), "cardSwiped")
            SegmentInOnePlace.trackEvent(
                context, "overview", "overview", "engaged",
                "card", null, "swiped", "card", null, null, null, null, null, null,
                getSegmentTrackingName()
            )
        }
        // Keeps two older months built past the new position, e.g. selecting card 3 builds up to
        // card 5; near the end the target clamps to 12.
        ensureIndex(position + PEEK_MONTHS)
        currentIndex = max(0, min(MAX_MONTHS - 1, position))
    }

    private fun disableSwipe() {
        // Consuming every touch event keeps the carousel from receiving drags.
        carouselView.setOnTouchListener{ _, _ -> true}
    }

    // Opens the cash-flow details screen with a JSON filter for the months around the selected
    // card; nothing happens when the fragment has no activity.
    private fun navigateToCashFlowDetails() {
        trackCardTapped(cardName)
        SegmentInOnePlace.trackPageEvent(
            activity, "overview",
            "cash_flow", "cash_flow"
        )
        val filterSpec = constructRangeFilterSpec()
        activity?.run {
            val intent = Intent().apply {
                putExtra("filter_spec", GsonFactory.getInstance().toJson(filterSpec))
                // The target activity class is looked up by feature name rather than referenced
                // directly.
                setClassName(this@run, ApplicationMode.getInstance(activity as Context).getByFeature("Cashflow"))
                putExtra("parent", "overview")
                putExtra("screen", "cash_flow")
            }
            this@CashflowFragment.startActivity(intent)
            Survey.getInstance().show(this)
        }
    }

    // Builds a six-month window, counted back from today, that contains the selected month.
    private fun constructRangeFilterSpec(): FilterSpec {
        val filterSpec = FilterSpec()
        // -1 (no selection yet) is treated as the current month.
        var oldestIndex = if (currentIndex == (-1)) 0 else currentIndex
        val cal = Calendar.getInstance()
        var newestIndex = oldestIndex
        // widen the month range around the selected card, older months first
        do {
            // Each pass first extends one month older (up to 12), then one month newer (down to
            // 0), until the ends are five apart. Examples: index 0 gives 5..0, index 6 gives 9..4,
            // index 12 gives 12..7.
            if (oldestIndex < MAX_MONTHS - 1) oldestIndex++
            if (oldestIndex - newestIndex >= 5) break
            if (newestIndex > 0) newestIndex--
        } while (oldestIndex - newestIndex < 5)
        // The month is subtracted before day 1 is set; Calendar clamps the day on the way, so 31
        // March minus one month gives the end of February, and the result still lands on the first
        // of the month.
        cal.add(MONTH, -oldestIndex)
        cal.set(DAY_OF_MONTH, 1)
        filterSpec.startOfDateRangeInclusive = cal.time
        // Adding the span plus one puts the exclusive end on the first of the month after the
        // newest month. Example: oldest 5 and newest 0 give a start five months back and an end on
        // the first of next month.
        cal.add(MONTH, oldestIndex - newestIndex + 1)
        filterSpec.endOfDateRangeExclusive = cal.time
        return filterSpec
    }

    override fun getMixpanelCardName(): String {
        return cardName
    }

    // Fixed tracking name for every state, unlike getMixpanelCardName.
    override fun getSegmentTrackingName(): String {
        return "cash_flow"
    }
}
