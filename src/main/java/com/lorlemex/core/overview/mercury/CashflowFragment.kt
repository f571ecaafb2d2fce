/*
 * Shows cash flow as a swipeable carousel of month cards, newest month first, each with income,
 * spending and net for that month. getData loads trend data and counts accounts. getStateFromChild
 * maps that to NULL, ZERO or DATA, and the matching render method fills the carousel. In the data
 * state, configure fills each card and appends that month's amounts and chart view to two parallel
 * lists, so a list position equals the card's carousel position. drawChartBar and resetChartBar
 * read those lists to grow or collapse the bars as cards are selected, and ensureIndex adds older
 * months on demand. A tap opens the cash-flow details screen with a six-month filter around the
 * selected month.
 */
package com.lorlemex.core.overview.mercury

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.lorlemex.beaconing.BeaconingManager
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
import com.lorlemex.reports.Event
import com.lorlemex.reports.Segment
import com.lorlemex.survey.Survey

import kotlinx.android.synthetic.main.cash_flow_fragment_mercury.*

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

/**
 * Also receives the carousel's animation-start and selection callbacks. They are attached only in
 * the data state, so zero and null cards never drive bar animation.
 */
class CashflowFragment : CardStateFragment(), MintCarousel.OnAnimationStartListener, MintCarousel.OnSelectionChangedListener {
    private var cardView: View? = null
    private var filterSpecification: FilterSpec? = null
    private var spendingGroup: SpendingGroup? = null
    /**
     * True when no financial accounts exist. It only matters once spendingGroup is non-null,
     * because a null group yields NULL first.
     */
    private var cashFlowZeroState = true
    /**
     * Full month name in the locale that is current when the fragment is created. It is used for
     * card titles and content descriptions.
     */
    private var sdf = SimpleDateFormat("MMMM", Locale.getDefault())
    /**
     * Selected carousel position, where 0 is the current month and n is n months back. -1 means no
     * data cards exist yet, so renderDataState builds the carousel from scratch.
     */
    private var currentIndex = -1
    /**
     * Position selected before the latest animation start. onSelectionChanged uses it to collapse
     * that card's bars.
     */
    private var previousIndex = -1
    /**
     * Whether the first data render slides from card 1 to card 0. Read from arguments and forced
     * off under automation.
     */
    private var animateOnLaunch = true
    private var swipeEnabled = true
    /**
     * Set by each render method and returned as the Mixpanel card name.
     */
    private var cardName = ""
    /**
     * Amounts per carousel position. It must stay the same size as cashFlowBarRecord, or
     * drawChartBar and resetChartBar do nothing.
     */
    private val cashFlowRecord = ArrayList<ChartflowAmountData>()
    /**
     * Chart layout per carousel position whose bars are resized. It is filled in step with
     * cashFlowRecord.
     */
    private val cashFlowBarRecord = ArrayList<View>()
    /**
     * Makes trackImpression draw the bars only on the first impression.
     */
    private var isFirstSight = true
    /**
     * Number of selectable months, counting both the earliest trend month and the current month.
     * It bounds every index clamp. It stays 13 until getData computes it.
     */
    private var max_months = 13

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.cash_flow_fragment_mercury, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cardView = view
        // Reset so that the next renderDataState rebuilds the cards instead of reconfiguring stale
        // views.
        currentIndex = -1

        arguments?.let {
            animateOnLaunch = it.getBoolean(EXTRA_ANIMATE, animateOnLaunch)
            swipeEnabled = it.getBoolean(EXTRA_SWIPE, swipeEnabled)
        }

        val delegate = App.getDelegate()
        // Automated runs skip the launch animation, so the first card is selected immediately.
        if (delegate.isAutomation()) {
            animateOnLaunch = false
        }
    }

    override fun getJob(): Job {
        return Job.CASH_FLOW
    }

    /**
     * Checks in order: no spending group gives NULL, no accounts gives ZERO, and anything else
     * gives DATA.
     */
    override fun getStateFromChild(): State {
        if (spendingGroup == null) {
            return State.NULL
        }

        return if (cashFlowZeroState) {
            State.ZERO
        } else State.DATA
    }

    override fun getData() {
        // The spec is built only once, using whatever max_months holds at that moment. On the
        // first call that is still 13, because max_months is recomputed below.
        if (filterSpecification == null) {
            buildFilterSpec()
        }
        val trends = TrendData(filterSpecification, 3, 48, true)
        // Only the first spending group is used. Its income and expense per month feed every card.
        spendingGroup = trends.spendingList[0]

        val earliestMonth = trends.earliestCal
        val currentMonth = Calendar.getInstance()
        // Both calendars are moved to day 1 so only the year and month affect the count below.
        earliestMonth.set(Calendar.DATE, 1)
        currentMonth.set(Calendar.DATE, 1)
        // Inclusive month count. For example, with the earliest month in March of year Y and today
        // in January of Y+2: (2 × 12) + 0 − 2 + 1 = 23, since Calendar.MONTH is zero-based.
        max_months = (currentMonth.get(Calendar.YEAR) - earliestMonth.get(Calendar.YEAR)) * MONTHS_IN_A_YEAR + currentMonth.get(Calendar.MONTH) - earliestMonth.get(Calendar.MONTH) + 1

        cashFlowZeroState = AccountDao.getInstance().fiAccountCount <= 0
    }

    override fun getFilterSpec(): FilterSpec? {
        if (filterSpecification == null) {
            buildFilterSpec()
        }
        return filterSpecification
    }

    /**
     * Builds a range ending at the start of next month. With max_months = 13, the start is moved
     * back 12 months from there, so the range runs from 11 months ago through the current month.
     */
    private fun buildFilterSpec() {
        filterSpecification = CashFlowFragment.createFilterSpec()
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.DATE, 1)
        // End is exclusive, so advancing to day 1 of next month includes all of the current month.
        calendar.add(Calendar.MONTH, 1)
        filterSpecification?.endOfDateRangeExclusive = calendar.time
        // The calendar now sits at next month, so adding 1 − max_months lands max_months − 1
        // months earlier.
        calendar.add(Calendar.MONTH, 1 - max_months)
        filterSpecification?.startOfDateRangeInclusive = calendar.time
    }

    /**
     * Shown when the spending group exists but no accounts do. It is a single unpadded card with
     * placeholder bars, and tapping it starts adding a connection.
     */
    override fun renderZeroState() {
        cardName = "CashFlowZeroStateCard"
        // Clears the data-state position so a later renderDataState rebuilds the data cards.
        currentIndex = -1
        carouselView.setCarouselPad(0, 0)
        // Removes any data cards left from an earlier render before the single placeholder card is
        // added.
        carouselView.removeAllViewsInLayout()

        val cardInflater = LayoutInflater.from(activity)
        val newMonthContentView = cardInflater.inflate(R.layout.cash_flow_content_zero_mercury, null)

        val titleView = newMonthContentView.findViewById<AppCompatTextView>(R.id.titleView)
        val month = String.format(getString(R.string.mintCashflow_month), sdf.format(Calendar.getInstance().time))
        titleView.text = month

        val subtitleView = newMonthContentView.findViewById<AppCompatTextView>(R.id.subtitleView)
        subtitleView.visibility = View.VISIBLE
        subtitleView.text = getString(R.string.mintCashflow_null_subtitle_mercury)

        val cashFlowLayout = LayoutInflater.from(activity).inflate(R.layout.cash_flow_chart, null)
        cashFlowLayout.findViewById<View>(R.id.spend_bar).setBackgroundResource(R.drawable.cash_flow_spend_bar_none_mercury)
        cashFlowLayout.findViewById<View>(R.id.earn_bar).setBackgroundResource(R.drawable.cash_flow_earn_bar_none_mercury)
        val spendBar = cashFlowLayout.findViewById<View>(R.id.spend_bar)
        val nullStateHeight = resources.getDimension(R.dimen.overview_cash_flow_bar_null_height).toInt()
        spendBar.layoutParams.height = nullStateHeight
        val earnBar = cashFlowLayout.findViewById<View>(R.id.earn_bar)
        // The earn placeholder takes the full maximum height while the spend placeholder uses the
        // null height. The bar labels are hidden.
        earnBar.layoutParams.height = resources.getDimension(R.dimen.overview_cash_flow_bar_max_height).toInt()
        cashFlowLayout.findViewById<TextView>(R.id.spend_text).visibility = View.INVISIBLE
        cashFlowLayout.findViewById<TextView>(R.id.earn_text).visibility = View.INVISIBLE

        InstrumentationCallbacks.setOnClickListenerCalled(newMonthContentView.findViewById(R.id.rootCardState), object : View.OnClickListener {
            override fun onClick(v: View) {
                val segment = Segment.getInstance()
                segment.sendPageEvent(activity, "fi_search", "overview")
                context?.let {
                    mercuryLog(it, Event("ThisMonthCashflowCardAddProvider"))
                    BeaconingManager.filterSingleEvent(it, "Features.ThisMonthCards.Cards.tapCashFlow",
                            mutableMapOf("ui_object_detail" to "go_forward|cash_flow_card",
                                    "screen_object_state" to getSegmentCardState()))
                }
                IDXWidgetRouter.launchAddConnectionIdxWidget(activity, "this_month", null)
            }
        })

        newMonthContentView.findViewById<FrameLayout>(R.id.cashFlowChart).addView(cashFlowLayout)

        carouselView.addView(newMonthContentView)
        // Listeners are detached so swiping or selecting this lone card cannot call drawChartBar
        // or ensureIndex against empty records.
        carouselView.setOnSelectionChangedListener(null)
        carouselView.setOnAnimationStartListener(null)
        carouselView.setSelectedCard(0)
        newMonthContentView.setContentDescription(getString(R.string.mint_nav_cashflow) + ", " + sdf.format(Calendar.getInstance().time))
        carouselView.reinitialize()

        context?.let {
            mercuryLog(it, Event("ThisMonthCashflowCardViewedZeroState"))
        }
    }

    /**
     * Shown when no spending group was loaded. The layout matches the zero state, but tapping
     * opens the cash-flow details instead of adding a connection.
     */
    override fun renderNullState() {
        cardName = "CashFlowNullStateCard"
        currentIndex = -1
        carouselView.setCarouselPad(0, 0)
        carouselView.removeAllViewsInLayout()

        val cardInflater = LayoutInflater.from(activity)
        val newMonthContentView = cardInflater.inflate(R.layout.cash_flow_content_zero_mercury, null)

        val titleView = newMonthContentView.findViewById<AppCompatTextView>(R.id.titleView)
        val month = String.format(getString(R.string.mintCashflow_month), sdf.format(Calendar.getInstance().time))
        titleView.text = month

        val subtitleView = newMonthContentView.findViewById<AppCompatTextView>(R.id.subtitleView)
        subtitleView.visibility = View.VISIBLE
        subtitleView.text = getString(R.string.mintCashflow_null_subtitle_mercury)

        val cashFlowLayout = LayoutInflater.from(activity).inflate(R.layout.cash_flow_chart, null)
        cashFlowLayout.findViewById<View>(R.id.spend_bar).setBackgroundResource(R.drawable.cash_flow_spend_bar_none_mercury)
        cashFlowLayout.findViewById<View>(R.id.earn_bar).setBackgroundResource(R.drawable.cash_flow_earn_bar_none_mercury)
        val spendBar = cashFlowLayout.findViewById<View>(R.id.spend_bar)
        val nullStateHeight = resources.getDimension(R.dimen.overview_cash_flow_bar_null_height).toInt()
        spendBar.layoutParams.height = nullStateHeight
        val earnBar = cashFlowLayout.findViewById<View>(R.id.earn_bar)
        earnBar.layoutParams.height = resources.getDimension(R.dimen.overview_cash_flow_bar_max_height).toInt()
        cashFlowLayout.findViewById<TextView>(R.id.spend_text).visibility = View.INVISIBLE
        cashFlowLayout.findViewById<TextView>(R.id.earn_text).visibility = View.INVISIBLE

        InstrumentationCallbacks.setOnClickListenerCalled(newMonthContentView.findViewById(R.id.rootCardState), object : View.OnClickListener {
            override fun onClick(v: View) {
                navigateToCashFlowDetails()
            }
        })

        newMonthContentView.findViewById<FrameLayout>(R.id.cashFlowChart).addView(cashFlowLayout)

        carouselView.addView(newMonthContentView)
        carouselView.setOnSelectionChangedListener(null)
        carouselView.setOnAnimationStartListener(null)
        carouselView.setSelectedCard(0)
        newMonthContentView.setContentDescription(getString(R.string.mint_nav_cashflow) + ", " + sdf.format(Calendar.getInstance().time))
        carouselView.reinitialize()

        context?.let {
            mercuryLog(it, Event("ThisMonthCashflowCardViewedNullState"))
        }
    }

    /**
     * On the first data render, builds the current and previous month cards. Later renders
     * reconfigure the existing cards, rebuild both records in position order, and redraw the
     * selected bars.
     */
    override fun renderDataState() {
        cardName = "CashFlowDataStateCard"

        cashFlowBarRecord.clear()
        cashFlowRecord.clear()
        // currentIndex is negative after onViewCreated or a zero or null render, which means no
        // data cards exist yet.
        if (currentIndex < 0) {
            carouselView.removeAllViews()

            carouselView.setCarouselPad(resources.getDimension(R.dimen.overview_cash_flow_card_data_state_margin).toInt(), resources.getDimension(R.dimen.overview_cash_flow_card_data_state_margin).toInt())

            val card = LayoutInflater.from(activity).inflate(R.layout.cash_flow_content_mercury, null)
            // configure with newView true appends to both records, so cards 0 and 1 fill record
            // positions 0 and 1.
            configure(card, 0, true)
            carouselView.addView(card)

            val nextCard = LayoutInflater.from(activity).inflate(R.layout.cash_flow_content_mercury, null)
            configure(nextCard, 1, true)
            carouselView.addView(nextCard, 1)

            // Bars are not drawn here. They grow later from onFirstDrawSinceResume,
            // trackImpression or onAnimationStart.
            if (animateOnLaunch) {
                carouselView.animateCards(1, 0, ANIMATION_DELAY)
            } else {
                carouselView.setSelectedCard(0)
            }

            currentIndex = 0
        } else {
            cashFlowBarRecord.clear()
            cashFlowRecord.clear()
            // Each child is reconfigured in order with newView true. This re-adds its click
            // listener and re-appends its record entry so that positions stay aligned.
            for (i in 0 until carouselView.childCount) {
                val card = carouselView.getChildAt(i)
                configure(card, i, true)
            }
            // Clamps the position to the month range and adds cards if the carousel is shorter
            // than that position.
            currentIndex = ensureIndex(currentIndex)
            drawChartBar(currentIndex)
        }
        // Attached after the cards exist, so selection callbacks can rely on both records.
        carouselView.setOnSelectionChangedListener(this)
        carouselView.setOnAnimationStartListener(this)

        // When swipe is disabled, every touch on the carousel is consumed.
        if (!swipeEnabled) {
            disableSwipe()
        }

        carouselView.reinitialize()

        context?.let {
            mercuryLog(it, Event("ThisMonthCashflowCardViewed"))
        }
    }

    /**
     * Fills one month card. Index 0 is the current month. When newView is true, it also sets the
     * tap action and appends the month's amounts and chart layout to the records, so callers must
     * pass indexes in ascending order. Does nothing when there is no spending group.
     */
    private fun configure(newMonthContentView: View, index: Int, newView: Boolean) {
        if (spendingGroup == null) return

        val calendar = Calendar.getInstance()
        val filterSpec = getFilterSpec()
        calendar.time = filterSpec?.endOfDateRangeExclusive
        // The spec end is day 1 of next month, so the offset −PEEK_MONTHS + 1 − index = −1 − index
        // gives the current month for index 0 and the previous month for index 1.
        calendar.add(Calendar.MONTH, -PEEK_MONTHS + 1 - index)
        // Number of days in that month, passed with the month to the income and expense lookups.
        val maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)

        // Both amounts are truncated toward zero at cents. For example, 1234.567 becomes 1234.56,
        // and expense −200.009 becomes −200.00. A null group gives 0.0.
        val income = BigDecimal.valueOf(spendingGroup?.getIncome(calendar, maxDay) ?: 0.0).setScale(2, RoundingMode.DOWN).toDouble()
        val expense = BigDecimal.valueOf(spendingGroup?.getExpense(calendar, maxDay) ?: 0.0).setScale(2, RoundingMode.DOWN).toDouble()

        // Expense is negative when money goes out, so its negation is the spending shown. Both
        // values are floored at 0 so bar ratios stay non-negative.
        val bakedIncome = Math.max(0.0, income);
        val bakedExpense = Math.max(0.0, expense * -1);
        // Net is the truncated sum: 1234.56 + (−200.00) gives 1034.56.
        val net = BigDecimal.valueOf(income + expense).setScale(2, RoundingMode.DOWN).toDouble()

        val titleView = newMonthContentView.findViewById<AppCompatTextView>(R.id.titleView)
        val month = String.format(getString(R.string.mintCashflow_month), sdf.format(calendar.time))
        titleView.text = month

        if (newView) {
            InstrumentationCallbacks.setOnClickListenerCalled(newMonthContentView, object : View.OnClickListener {
                override fun onClick(v: View) {
                    navigateToCashFlowDetails()
                }
            })
            // Stores the non-negative amounts, which drawChartBar later compares to size the bars.
            cashFlowRecord.add(ChartflowAmountData(bakedIncome, bakedExpense))
        }

        // Both truncated amounts are 0.00, so the card shows the placeholder subtitle and grey
        // bars instead of a net amount.
        if (isZero(income) && isZero(expense)) {
            val subtitleView = newMonthContentView.findViewById<AppCompatTextView>(R.id.subtitleView)
            subtitleView.visibility = View.VISIBLE
            subtitleView.text = getString(R.string.mintCashflow_null_subtitle_mercury)

            val netView = newMonthContentView.findViewById<AppCompatTextView>(R.id.netAmountView)
            netView.visibility = View.INVISIBLE

            // The chart container is emptied first so that reconfiguring a card does not stack a
            // second chart on the old one.
            newMonthContentView.findViewById<FrameLayout>(R.id.cashFlowChart).removeAllViews();
            val cashFlowLayout = LayoutInflater.from(activity).inflate(R.layout.cash_flow_chart, null)
            cashFlowLayout.findViewById<View>(R.id.spend_bar).setBackgroundResource(R.drawable.cash_flow_spend_bar_none_mercury)
            val spendBar = cashFlowLayout.findViewById<View>(R.id.spend_bar)
            val nullStateHeight = resources.getDimension(R.dimen.overview_cash_flow_bar_null_height).toInt()
            spendBar.layoutParams.height = nullStateHeight
            cashFlowLayout.findViewById<View>(R.id.earn_bar).setBackgroundResource(R.drawable.cash_flow_earn_bar_none_mercury)
            val earnBar = cashFlowLayout.findViewById<View>(R.id.earn_bar)
            // The placeholder bars get fixed heights here. drawChartBar skips all-zero months, so
            // these heights stay.
            earnBar.layoutParams.height = resources.getDimension(R.dimen.overview_cash_flow_bar_max_height).toInt()
            cashFlowLayout.findViewById<TextView>(R.id.spend_text).visibility = View.INVISIBLE
            cashFlowLayout.findViewById<TextView>(R.id.earn_text).visibility = View.INVISIBLE

            newMonthContentView.findViewById<FrameLayout>(R.id.cashFlowChart).addView(cashFlowLayout)
            if (newView) {
                cashFlowBarRecord.add(cashFlowLayout)
            }
        } else {
            // In a month with data, the bar heights are left to drawChartBar, which animates them
            // up from 0.
            val subtitleView = newMonthContentView.findViewById<AppCompatTextView>(R.id.subtitleView)
            subtitleView.visibility = View.INVISIBLE

            val netView = newMonthContentView.findViewById<AppCompatTextView>(R.id.netAmountView)
            netView.text = MintFormatUtils.formatCurrencyWithCents(net)

            newMonthContentView.findViewById<FrameLayout>(R.id.cashFlowChart).removeAllViews();
            val cashFlowLayout = LayoutInflater.from(activity).inflate(R.layout.cash_flow_chart, null)
            val earnAmount = cashFlowLayout.findViewById<TextView>(R.id.earn_amount)
            earnAmount.text = MintFormatUtils.formatCurrencyWithCents(bakedIncome)
            val spendAmount = cashFlowLayout.findViewById<TextView>(R.id.spend_amount)
            spendAmount.text = MintFormatUtils.formatCurrencyWithCents(bakedExpense)
            cashFlowLayout.findViewById<View>(R.id.earn_bar).setBackgroundResource(R.drawable.cash_flow_earn_bar_mercury)
            cashFlowLayout.findViewById<View>(R.id.spend_bar).setBackgroundResource(R.drawable.cash_flow_spend_bar_mercury)

            newMonthContentView.findViewById<FrameLayout>(R.id.cashFlowChart).addView(cashFlowLayout)
            if (newView) {
                cashFlowBarRecord.add(cashFlowLayout)
            }
        }

        newMonthContentView.setContentDescription(getString(R.string.mint_nav_cashflow) + ", " + sdf.format(calendar.time))
        newMonthContentView.requestLayout()
    }

    /**
     * Animates the bars of one record position. The larger amount gets the full scale, and the
     * other gets its ratio to it. For example, income 3000 and expense 1500 give an earn scale of
     * 1 and a spend scale of 0.5.
     */
    private fun drawChartBar(position: Int) {
        // Skipped for -1, out-of-range positions or records out of step. The bar views could then
        // belong to another card.
        if (position < 0 || position >= cashFlowRecord.size || cashFlowRecord.size != cashFlowBarRecord.size) return
        val income = cashFlowRecord[position].income
        val expense = cashFlowRecord[position].expense
        val cashFlowLayout = cashFlowBarRecord[position]
        // An all-zero month keeps its fixed placeholder bars.
        if (!isZero(income) || !isZero(expense)) {
            if (income > expense) {
                val earnBar = cashFlowLayout.findViewById<View>(R.id.earn_bar)
                animateBar(earnBar, 1F)
                val spendBar = cashFlowLayout.findViewById<View>(R.id.spend_bar)
                animateBar(spendBar, expense.toFloat() / income.toFloat())
            } else {
                val foregroundBar = cashFlowLayout.findViewById<View>(R.id.earn_bar)
                foregroundBar.bringToFront()
                val earnBar = cashFlowLayout.findViewById<View>(R.id.earn_bar)
                animateBar(earnBar, income.toFloat() / expense.toFloat())
                val spendBar = cashFlowLayout.findViewById<View>(R.id.spend_bar)
                animateBar(spendBar, 1F)
            }
        }
    }

    /**
     * Collapses both bars of a month with data to zero height, so they grow again the next time
     * that card is drawn.
     */
    private fun resetChartBar(position: Int) {
        if (position < 0 || position >= cashFlowRecord.size || cashFlowRecord.size != cashFlowBarRecord.size) return
        val income = cashFlowRecord[position].income
        val expense = cashFlowRecord[position].expense

        if (!isZero(income) || !isZero(expense)) {
            val cashFlowLayout = cashFlowBarRecord[position]
            val earnBar = cashFlowLayout.findViewById<View>(R.id.earn_bar)
            earnBar.layoutParams.height = 0
            val spendBar = cashFlowLayout.findViewById<View>(R.id.spend_bar)
            spendBar.layoutParams.height = 0

            earnBar.requestLayout()
            spendBar.requestLayout()
        }
    }

    /**
     * Runs when the carousel begins moving to a position. It records the old position and draws
     * the new one right away, rather than waiting for the move to settle.
     */
    override fun onAnimationStart(targetPosition: Int) {
        previousIndex = currentIndex
        // Clamped to 0 through max_months − 1, so positions past the month range select the oldest
        // month.
        currentIndex = Math.max(0, Math.min(max_months - 1, targetPosition))

        if (currentIndex != previousIndex) {
            drawChartBar(currentIndex)
        }
    }

    /**
     * Grows a bar from 0 to a height over CASH_FLOW_BAR_ANIMATION_DURATION. Every frame writes the
     * layout height and requests layout.
     */
    private fun animateBar(bar: View, scale: Float) {

        // The minimum height is added on top of the scale, so a zero ratio still shows a stub. For
        // example, with a 100 px maximum and a 4 px minimum, a scale of 0.5 gives 54 px.
        val height = (scale * resources.getDimension(R.dimen.overview_cash_flow_bar_max_height)) +
                resources.getDimension(R.dimen.overview_cash_flow_bar_min_height)
        val animatedHeight = height.toInt()
        val animator = ValueAnimator.ofInt(0, animatedHeight)
        animator.duration = CASH_FLOW_BAR_ANIMATION_DURATION
        animator.addUpdateListener { animation ->
            bar.layoutParams.height = animation.animatedValue as Int
            bar.requestLayout()
        }
        animator.start()
    }

    /**
     * Clamps an index to the month range and makes sure the carousel has a card at that position.
     * It returns the clamped index.
     */
    private fun ensureIndex(index: Int): Int {
        val ensuredIndex = Math.max(0, Math.min(max_months - 1, index))

        val lastMonth = carouselView.childCount
        // Returns early when the card already exists, so no card is configured twice.
        if (lastMonth > ensuredIndex) return ensuredIndex
        var i = lastMonth
        // Adds every missing card from the current child count up to the index. For example, with
        // 2 children and index 3, cards 2 and 3 are added, in order so the records stay aligned.
        while (i <= ensuredIndex) {
            val card = LayoutInflater.from(activity).inflate(R.layout.cash_flow_content_mercury, null)
            configure(card, i, true)
            carouselView.addView(card, i)
            carouselView.reinitialize()
            i++
        }

        return ensuredIndex
    }

    /**
     * Logs swipes once data cards exist. It then collapses the card that was left and preloads the
     * months past the new selection.
     */
    override fun onSelectionChanged(position: Int) {
        if (carouselView == null) return
        if (currentIndex >= 0) {
            Mixpanel.createPropsAndTrack(mixpanelImpressionProps, "cardSwiped")
            context?.let {
                mercuryLog(it, Event("ThisMonthCashflowCardSwiped"))
            }
        }
        // The card that was left has its bars collapsed so they replay when it is selected again.
        if (currentIndex != previousIndex) {
            resetChartBar(previousIndex)
        }
        // Keeps PEEK_MONTHS older cards ahead of the selection. Selecting position 1 makes sure
        // cards up to 3 exist, limited by max_months − 1.
        ensureIndex(position + PEEK_MONTHS)
    }

    private fun disableSwipe() {
        carouselView.setOnTouchListener { _, _ -> true }
    }

    private fun navigateToCashFlowDetails() {
        context?.let {
            mercuryLog(it, Event("ThisMonthCashflowCardEngaged"))
            BeaconingManager.filterSingleEvent(it, "Features.ThisMonthCards.Cards.tapCashFlow",
                    mutableMapOf("ui_object_detail" to "go_forward|cash_flow_card",
                            "screen_object_state" to getSegmentCardState()))
        }
        // The range is built from currentIndex, so the details screen opens on months around the
        // card that was selected.
        val filterSpec = constructRangeFilterSpec()
        activity?.let {
            val intent = Intent()
            intent.putExtra("filter_spec", GsonFactory.getInstance().toJson(filterSpec))
            intent.putExtra("current_month", currentIndex)
            intent.putExtra("parent", "overview")
            intent.putExtra("screen", "cash_flow")
            // The target screen class is looked up by feature name instead of being referenced
            // directly.
            intent.setClassName(it, ApplicationMode.getInstance(activity!!).getByFeature("Cashflow"))
            startActivity(intent)

            // A survey is offered after the details screen is started.
            val survey = Survey.getInstance()
            survey.show(it)
        }
    }

    /**
     * Builds a range of six months that contains the selected month. Indexes count months back
     * from today. For example, with selection 3 the bounds grow to 1 and 6, so the range starts on
     * day 1 of the month six months back and ends on day 1 of the month before the current one.
     */
    private fun constructRangeFilterSpec(): FilterSpec {
        val filterSpec = FilterSpec()
        // -1 (no data cards yet) is treated as the current month.
        var lowerBound = if (currentIndex == -1) 0 else currentIndex
        var upperBound = lowerBound
        val cal = Calendar.getInstance()

        // Widen the range around the selected month, alternating older and newer months, until it spans six months
        do {
            if (upperBound < max_months - 1) {
                upperBound++
            }

            if (upperBound - lowerBound >= CASH_FLOW_RANGE_LENGTH - 1) {
                break
            }

            if (lowerBound > 0) {
                lowerBound--
            } else {
                // At the newest month the range can only grow older, so the older bound is
                // advanced a second time. Starting at 0, the range becomes 0 through 5.
                if (lowerBound == 0) {
                    upperBound++
                }
            }
        } while (upperBound - lowerBound < CASH_FLOW_RANGE_LENGTH - 1)

        // upperBound is the oldest month, so the start is day 1 of that month.
        cal.add(Calendar.MONTH, -upperBound)
        cal.set(Calendar.DATE, 1)
        filterSpec.startOfDateRangeInclusive = cal.time
        // Moves forward by the span plus one, giving day 1 of the month after lowerBound as the
        // exclusive end.
        cal.add(Calendar.MONTH, upperBound - lowerBound + 1)
        filterSpec.endOfDateRangeExclusive = cal.time
        return filterSpec
    }

    override fun onFirstDrawSinceResume() {
        super.onFirstDrawSinceResume()

        // Redraws the selected bars after each resume. This does nothing while currentIndex is -1
        // or the records are empty.
        drawChartBar(currentIndex)

        setupTrackingListenerCallback(cardView, "Features.ThisMonthCards.Cards.this_month_cash_flow")
    }

    override fun trackImpression() {
        super.trackImpression()
        // Only the first impression draws the bars. Later impressions leave them as they are.
        if (isFirstSight) {
            drawChartBar(currentIndex)
            isFirstSight = false
        }
    }

    override fun getMixpanelCardName(): String {
        return cardName
    }

    /**
     * With ZERO = −0.0005, this is true for amounts strictly between −0.0005 and 0.0005. On values
     * truncated to cents, that means exactly 0.00.
     */
    private fun isZero(amount: Double): Boolean {
        return amount > ZERO && amount < -ZERO
    }

    override fun getSegmentTrackingName(): String {
        return "cash_flow"
    }

    /**
     * Non-negative income and spending for one month, stored in record order.
     */
    data class ChartflowAmountData(val income: Double, val expense: Double)

    companion object {
        const val CASH_FLOW_RANGE_LENGTH = 6
        const val CASH_FLOW_BAR_ANIMATION_DURATION = 500L
        /**
         * A negative tolerance. isZero compares against it and its negation to form a band around
         * zero.
         */
        const val ZERO = -0.0005
        const val ANIMATION_DELAY = 1000L
        /**
         * The month offset used in configure, and the number of cards kept loaded beyond the
         * selected one.
         */
        const val PEEK_MONTHS = 2
        const val MONTHS_IN_A_YEAR = 12
        const val EXTRA_ANIMATE = "animate"
        const val EXTRA_SWIPE = "swipe"
    }
}
