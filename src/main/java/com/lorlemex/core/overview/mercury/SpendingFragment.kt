package com.lorlemex.core.overview.mercury

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.lorlemex.beaconing.BeaconingManager
import com.lorlemex.core.R
import com.lorlemex.core.comp.CircleLegendView
import com.lorlemex.core.comp.PieChart
import com.lorlemex.core.idx.presentation.router.IDXWidgetRouter
import com.lorlemex.core.trends.CategoryPieProvider
import com.lorlemex.core.trends.TxnPieProvider
import com.lorlemex.data.trends.SpendingGroup
import com.lorlemex.data.trends.TrendData
import com.lorlemex.data.util.App
import com.lorlemex.data.util.FilterSpec
import com.lorlemex.data.util.GsonFactory
import com.lorlemex.data.util.MintFormatUtils
import com.lorlemex.data.util.RateMyAppManager
import com.lorlemex.feature.ApplicationMode
import com.lorlemex.reports.Event
import com.lorlemex.reports.Segment
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.survey.Survey
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

/**
 * Builds the card showing all spending across all accounts.
 */
class SpendingFragment : CardStateFragment() {

    private var cardView: View? = null
    private var filterSpecRange = 1
    private var filSpec: FilterSpec? = null

    private var chart: PieChart? = null
    private var pieProvider: TxnPieProvider? = null
    private var visibleAmount: Double? = null
    private var categoryInfo: TrendData? = null
    private var cardName: String = ""

    override fun getJob(): Job {
        return Job.SPENDING
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.overview_spending_fragment_mercury, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        cardView = view

        // Add the pie chart.
        val chartView = LayoutInflater.from(activity).inflate(
                R.layout.overview_spending_pie_chart_mercury,
                requireView().findViewById<FrameLayout>(R.id.piechart_container))

        // The chart layout was inflated with piechart_container as its root, so it is already
        // attached and only needs to be looked up here.
        chart = chartView.findViewById<PieChart>(R.id.pieChart)
        // Turning clipping off lets the chart draw outside its own bounds.
        chart?.isClipEnabled = false
        // Building the spec here lets getData use it straight away; getData rebuilds it only when
        // it is still null.
        buildFilterSpec()
    }

    override fun onFirstDrawSinceResume() {
        super.onFirstDrawSinceResume()
        setupTrackingListenerCallback(this.cardView, "Features.ThisMonthCards.Cards.this_month_spending")
    }

    /**
     * Loads this month's spending data from TrendData.
     */
    override fun getData() {
        if (filSpec == null) {
            buildFilterSpec()
        }

        // Clearing the old provider's sector groups before reloading keeps stale slices out until
        // a render step installs a new provider.
        pieProvider?.let {
           it.sectorGroups?.clear()
        }
       
        // This is the spec from buildFilterSpec, which the chart and the detail screen also use.
        categoryInfo = TrendData.byGroup(filSpec, 0)

        // Pull the visible total from the data.  This amount is displayed to the user in the center
        // of the pie chart.
        val bd = TrendData.byGroup(FilterSpec.createSpendingFilterSpec(filterSpecRange), 0)
        // If no data comes back, visibleAmount keeps its previous value, or null on first load.
        if (bd != null) {
            visibleAmount = bd.totalAmount
        }
    }

    /**
     * Creates the filter specification for this card.
     */
    protected fun buildFilterSpec() {
        // filterSpecRange is the same value that getData uses for the visible total, so both
        // queries cover the same range.
        filSpec = FilterSpec.createSpendingFilterSpec(filterSpecRange, 4)
    }

    /**
     * Renders this instance of the spending card when the there is no spending data for this month.
     * Creates a placeholder pie chart of 40, 30, 20 and 10 percent slices with filler titles.
     */
    override fun renderZeroState() {
        if (internalSwitchState(State.ZERO)) {
            // Switched to another state instead.
            return
        }

        // cardName backs getMixpanelCardName, which becomes the "source" extra and the IDX widget
        // name; it stays empty until a render method runs.
        cardName = "SpendingZeroStateCard"

        // Set up call to action.
        requireView().findViewById<MintOverviewCardView>(R.id.spendingRootCardState)
                .setOnClickListener { navigateToAddProvider() }

        // Set the title
        val monthName = Calendar.getInstance().getDisplayName(Calendar.MONTH,
                Calendar.LONG, Locale.getDefault())
        val title = getString(R.string.month_category_title)
        requireView().findViewById<TextView>(R.id.titleView).text = String.format(title, monthName)
        // Set the subtitle
        requireView().findViewById<TextView>(R.id.subtitleView).setText(R.string.spending_null_state_subtitle)

        // Create the fake part of the pie chart, using various percentage amounts with filler text
        val fillerSpending: ArrayList<SpendingGroup> = ArrayList()
        fillerSpending.add(createZeroOrNullStateModel(40.0, resources.getString(R.string.empty_legend_value)))
        fillerSpending.add(createZeroOrNullStateModel(30.0, resources.getString(R.string.empty_legend_value)))
        fillerSpending.add(createZeroOrNullStateModel(20.0, resources.getString(R.string.empty_legend_value)))
        fillerSpending.add(createZeroOrNullStateModel(10.0, resources.getString(R.string.empty_legend_value)))
        // When categoryInfo is null the filler list is dropped and the provider receives null
        // data.
        categoryInfo?.spendingList = fillerSpending

        // Create the pie chart provider.
        pieProvider = CategoryPieProvider(categoryInfo, 0.0.toLong()).apply {
            setStartColors(resources.getIntArray(R.array.mint_spending_pie_zero_chart))
            setEndColors(resources.getIntArray(R.array.mint_spending_pie_zero_chart))
            setChartFilterSpec(filSpec)
        }

        // Set up the pie chart.  Chart will display highest percentage amount.
        chart?.setProvider(pieProvider)
        // Sector 0 holds the 40 percent filler slice, the largest one.
        chart?.selectSector(0)
        chart?.invalidate()
        requireView().findViewById<TextView>(R.id.pieAmountView).text = resources
                .getString(R.string.spend_amount_no_spending_data)

        requireView().findViewById<CircleLegendView>(R.id.legendView).setPieProvider(pieProvider)

        // Logging only happens while the fragment is attached to a context.
        context?.let { mercuryLog(it, Event("ThisMonthSpendingCardViewedZeroState")) }
    }

    /**
     * Renders this card when there is no usable spending data.
     * Creates a placeholder pie chart of 40, 30, 20 and 10 percent slices with filler titles.
     */
    override fun renderNullState() {
        // Unlike the zero and data states, the null state skips internalSwitchState and always
        // renders.
        cardName = "SpendingNullStateCard"

        // Set up call to action.
        requireView().findViewById<MintOverviewCardView>(R.id.spendingRootCardState)
                .setOnClickListener { navigateToSpendingDetail() }

        // Set the title
        val monthName = Calendar.getInstance().getDisplayName(Calendar.MONTH,
                Calendar.LONG, Locale.getDefault())
        val title = getString(R.string.month_category_title)
        requireView().findViewById<TextView>(R.id.titleView).text = String.format(title, monthName)
        // Set the subtitle
        requireView().findViewById<TextView>(R.id.subtitleView).setText(R.string.spending_null_state_subtitle)

        // Create the fake part of the pie chart, using various percentage amounts with filler text
        val fillerSpending: ArrayList<SpendingGroup> = ArrayList()
        fillerSpending.add(createZeroOrNullStateModel(40.0, resources.getString(R.string.empty_legend_value)))
        fillerSpending.add(createZeroOrNullStateModel(30.0, resources.getString(R.string.empty_legend_value)))
        fillerSpending.add(createZeroOrNullStateModel(20.0, resources.getString(R.string.empty_legend_value)))
        fillerSpending.add(createZeroOrNullStateModel(10.0, resources.getString(R.string.empty_legend_value)))
        categoryInfo?.spendingList = fillerSpending

        // Create the pie chart provider.
        pieProvider = CategoryPieProvider(categoryInfo, 0.0.toLong()).apply {
            setStartColors(resources.getIntArray(R.array.mint_spending_pie_zero_chart))
            setEndColors(resources.getIntArray(R.array.mint_spending_pie_zero_chart))
            setChartFilterSpec(filSpec)
        }

        // Set up the pie chart.  Chart will display highest percentage amount.
        chart?.setProvider(pieProvider)
        chart?.selectSector(0)
        chart?.invalidate()
        requireView().findViewById<TextView>(R.id.pieAmountView).text = resources
                .getString(R.string.spend_amount_no_spending_data)

        requireView().findViewById<CircleLegendView>(R.id.legendView).setPieProvider(pieProvider)

        context?.let { mercuryLog(it, Event("ThisMonthSpendingCardViewedNullState")) }
    }

    /**
     * Renders this instance when there is valid spending data and shows the real data in the legend,
     * pie chart and central pie chart title and title.
     */
    override fun renderDataState() {
        // The provider is built before the state check because internalSwitchState(State.DATA)
        // reads pieProvider to decide whether to fall back to the null state.
        pieProvider = CategoryPieProvider(categoryInfo, 0.0.toLong()).apply {
            setStartColors(resources.getIntArray(R.array.mint_spending_pie_data_chart_mercury_overview))
            setEndColors(resources.getIntArray(R.array.mint_spending_pie_data_chart_mercury_overview))
            setChartFilterSpec(filSpec)
        }
        // Switched to another state instead.
        if (internalSwitchState(State.DATA)) {
            return
        }

        cardName = "SpendingDataStateCard"

        // Set the title
        val monthName = Calendar.getInstance().getDisplayName(Calendar.MONTH,
                Calendar.LONG, Locale.getDefault())
        val title = getString(R.string.month_category_title)
        requireView().findViewById<TextView>(R.id.titleView).text = String.format(title, monthName)

        // Onclick listener
        requireView().findViewById<MintOverviewCardView>(R.id.spendingRootCardState)
                .setOnClickListener { navigateToSpendingDetail() }

        // Set the subtitle
        var visibleAmountString: String? = null
        // With no total loaded, the string stays null and is still passed to the subtitle and
        // center text.
        if (visibleAmount != null) {
            // Format with dollar sign, without cents.
            visibleAmountString = MintFormatUtils.formatCurrencyNoCents(visibleAmount!!)
        }

        requireView().findViewById<TextView>(R.id.subtitleView).text = String.format(resources
                .getString(R.string.mintTrends_data_subtitle), visibleAmountString)

        // Set up the chart.
        chart?.setProvider(pieProvider)
        chart?.selectSector(0)
        chart?.invalidate()

        // Show the visible total in the center of the chart.
        requireView().findViewById<TextView>(R.id.pieAmountView).text = visibleAmountString

        //These text views tend to disappear under the pie chart, bringing them to same z-index as the piechart fixes this
        requireView().findViewById<TextView>(R.id.pieCategoryView).bringToFront()
        // Both center labels are raised, not only the amount, because either can end up hidden
        // behind the chart.
        requireView().findViewById<TextView>(R.id.pieAmountView).bringToFront()

        requireView().findViewById<CircleLegendView>(R.id.legendView).setPieProvider(pieProvider)

        context?.let { mercuryLog(it, Event("ThisMonthSpendingCardViewed")) }
    }

    override fun internalSwitchState(currentState: State): Boolean {
        return when {
            currentState == State.ZERO -> {
                // A missing view model counts as zero transactions and keeps the zero state.
                val txnCount = accountsStateViewModel?.transactionCount ?: 0
                if (txnCount > 0) {
                    // Existing transactions override the zero state, so the chain can run ZERO to
                    // DATA to NULL within one render call.
                    renderDataState()
                    true
                } else{
                    super.internalSwitchState(currentState)
                }
            }
            // Any of a missing provider, no sectors, zero total spending, or a null or zero
            // visible total sends the card to the null state, so a DATA render never draws an
            // empty pie.
            currentState == State.DATA && (pieProvider == null || pieProvider?.count == 0 || (pieProvider?.totalSpending == 0.0) ||
                (pieProvider != null && (pieProvider?.visibleTotal == null || pieProvider!!.visibleTotal == 0.0))) -> {
                // renderNullState never calls internalSwitchState, so this redirect cannot bounce
                // back and loop.
                renderNullState()
                true
            }
            else -> super.internalSwitchState(currentState)
        }
    }

    /**
     * Creates a spending group model with title and expense to display in the card.
     */
    private fun createZeroOrNullStateModel(exp: Double, ti: String): SpendingGroup {
        // The expense value is used as the slice's share, so 40, 30, 20 and 10 add up to a full
        // pie of 100.
        val model = SpendingGroup()
        model.expense = exp
        model.title = ti
        return model
    }

    private fun navigateToAddProvider() {
        Segment.getInstance().sendPageEvent(activity, "fi_search", "this_month")
        context?.let { ctx ->
            mercuryLog(ctx, Event("ThisMonthSpendingCardAddProvider"))
            //Beaconing
            BeaconingManager.filterSingleEvent(
                ctx,
                "Features.ThisMonthCards.Cards.tapSpending",
                mutableMapOf(
                    "ui_object_detail" to "go_forward|spending_card",
                    "screen_object_state" to getSegmentCardState())
            )
        }

        // This still launches after the context check, with whatever activity is current.
        IDXWidgetRouter.launchAddConnectionIdxWidget(activity, mixpanelCardName,
                "this_month")
    }

    private fun navigateToSpendingDetail() {
        SegmentInOnePlace.trackPageEvent(activity, "this_month",
                "monthly_spending", "spendings", "Transactions")
        RateMyAppManager.getInstance().updateImpression("trends")
        val gson = GsonFactory.getInstance()
        // Without an activity, only the page event and the impression update take effect; no
        // screen is opened.
        activity?.let {
            mercuryLog(it, Event("ThisMonthSpendingCardEngaged"))
            //Beaconing
            BeaconingManager.filterSingleEvent(
                it,
                "Features.ThisMonthCards.Cards.tapSpending",
                mutableMapOf(
                    "ui_object_detail" to "go_forward|spending_card",
                    "screen_object_state" to getSegmentCardState())
            )

            val intent = Intent().apply {
                putExtra("source", mixpanelCardName)

                val appMode = ApplicationMode.getInstance(App.getInstance())
                // The target screen class comes from ApplicationMode for the "Spending" feature
                // rather than a fixed class.
                setClassName(it, appMode.getByFeature("Spending"))

                // The filter spec travels as JSON, so the detail screen shows the same range as
                // this card.
                putExtra("filter_spec", gson.toJson(filSpec))
                putExtra("parent", "this_month")
                putExtra("screen", "monthly_spending")
            }
            it.startActivity(intent)
            // The survey is shown after the detail screen has been started.
            Survey.getInstance().show(it)
        }
    }

    override fun getMixpanelCardName(): String {
        return cardName
    }

    override fun getSegmentTrackingName(): String {
        return "spendings"
    }

    companion object
}
