/*
 * Shows a monthly spending card with a pie chart and legend, switching among zero, null and data
 * states. onViewCreated inflates the layout into the card's content area, keeps the chart and
 * builds the top-four filter spec; getData then loads the category breakdown and the overall
 * total. Each render method builds a CategoryPieProvider from categoryInfo and hands it to both
 * chart and legend. internalSwitchState can redirect one state to another before the card is
 * drawn. Each render method also sets cardName, which the tap tracking reports.
 */
package com.lorlemex.core.overview.v4

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.lorlemex.core.R
import com.lorlemex.core.comp.LegendView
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
import com.lorlemex.reports.Segment
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.survey.Survey

import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

class SpendingFragment : CardStateFragment() {
    /**
     * Range argument shared by both spending specs, so the pie categories and the subtitle total
     * cover the same range.
     */
    private var filterSpecRange: Int = 1
    /**
     * Top-four spec; also serialized into the detail screen's intent, so that screen receives the
     * same spec.
     */
    private var filSpec: FilterSpec? = null
    /**
     * Total from the spec without the four-category argument; stays null until getData finds a
     * result, and keeps its old value when a later lookup returns null.
     */
    private var visibleAmount: Double? = null
    /**
     * Breakdown fed to the pie; the zero and null states overwrite its spendingList with
     * placeholder slices.
     */
    private var categoryInfo: TrendData? = null
    /**
     * Last provider given to the chart; the DATA check in internalSwitchState reads its count and
     * totalSpending.
     */
    private var pieProvider: TxnPieProvider? = null
    /**
     * Empty until one of the render methods runs.
     */
    private var cardName: String = ""

    override fun getJob(): Job = Job.SPENDING

    private var chart: PieChart? = null

    // Loads the top four categories for the pie and the total spending shown in the subtitle.
    override fun getData() {
        // Makes sure byGroup receives the top-four spec even when no spec has been built yet.
        if (filSpec == null) {
            buildFilterSpecForTopFourCat()
        }

        // Empties the previous provider's sector groups before the breakdown is replaced.
        if (pieProvider != null && pieProvider!!.sectorGroups != null) {
            pieProvider!!.sectorGroups.clear()
        }
        this.categoryInfo = TrendData.byGroup(filSpec, 0)
        // Built without the four-category argument, so the subtitle total is not limited to the
        // four slices shown.
        val spendingInfo = FilterSpec.createSpendingFilterSpec(filterSpecRange)
        val totalSpendingAmount =
            TrendData.byGroup(spendingInfo, 0)
        if (totalSpendingAmount != null) {
            visibleAmount = totalSpendingAmount.totalAmount
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passing the container as parent attaches the inflated spending layout inside the card's
        // content view.
        val spendingView =
            LayoutInflater.from(activity).inflate(R.layout.overview_spending_fragment, requireView().findViewById<FrameLayout>(R.id.contentView))
        chart = spendingView.findViewById(R.id.ringchart)
        // The chart is optional here; every later use goes through a null check.
        if (chart != null) {
            chart!!.setClipEnabled(false)
        }
        // Rebuilt on each view creation, which replaces any spec getData created earlier.
        buildFilterSpecForTopFourCat()
    }

    protected fun buildFilterSpecForTopFourCat() {
        filSpec = FilterSpec.createSpendingFilterSpec(filterSpecRange, 4)
    }

    override fun renderZeroState() {
        // True means another state was rendered in place of this one, so returning keeps this
        // method from overwriting it.
        val stateChanged = internalSwitchState(State.ZERO)

        if (stateChanged) {
            return
        }

        cardName = "SpendingZeroStateCard"

        // Tapping anywhere on the card triggers the primary button, so both lead to
        // navigateToAddProvider.
        requireView().findViewById<ConstraintLayout>(R.id.rootCardState).setOnClickListener {
            requireView().findViewById<Button>(R.id.primaryAction).performClick()
        }

        val titleView = requireView().findViewById<TextView>(R.id.titleView)
        titleView.setText(R.string.mintTrends)

        var primaryBtn = requireView().findViewById<Button>(R.id.primaryAction)
        primaryBtn.visibility = View.VISIBLE
        requireView().findViewById<Button>(R.id.primaryAction)
            .setText(R.string.mintAccount_zero_primary_action)
        requireView().findViewById<Button>(R.id.primaryAction).setOnClickListener {
            navigateToAddProvider()
        }

        val subTitleView = requireView().findViewById<TextView>(R.id.subtitleView)
        subTitleView.visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.subtitleView)
            .setText(R.string.mintTrends_zero_subtitle)

        // Placeholder slices of 40, 30, 20 and 10 add up to 100, giving a fixed example split.
        val trendList = ArrayList<SpendingGroup?>(4)
        var title = resources.getString(R.string.mintTrends_zero_cat_transportation)
        trendList.add(createZeroOrNullStateModel(40.0, title))
        title = resources.getString(R.string.mintTrends_zero_cat_bills_utilities)
        trendList.add(createZeroOrNullStateModel(30.0, title))
        title = resources.getString(R.string.mintTrends_zero_cat_food_dining)
        trendList.add(createZeroOrNullStateModel(20.0, title))
        title = resources.getString(R.string.mintTrends_zero_cat_shopping)
        trendList.add(createZeroOrNullStateModel(10.0, title))
        // Placeholders are attached only when a breakdown exists; otherwise the provider is built
        // from a null categoryInfo.
        if (categoryInfo != null) {
            categoryInfo!!.spendingList = trendList
        }
        val provider = CategoryPieProvider(categoryInfo, 0L)
        // The same array for start and end colors gives each slice a single color.
        provider.setStartColors(resources.getIntArray(R.array.mint_spending_pie_zero_chart))
        provider.setEndColors(resources.getIntArray(R.array.mint_spending_pie_zero_chart))
        provider.setChartFilterSpec(filSpec)
        pieProvider = provider


        // selectSector(0) highlights the first slice, and invalidate redraws with the new
        // provider.
        chart?.apply {
            this.setProvider(pieProvider as PieChart.PieProvider)
            this.selectSector(0)
            this.invalidate()
        }
        // The legend is required: the non-null assertion throws if the view is missing.
        requireView().findViewById<LegendView>(R.id.legendView)!!
            .setPieProvider(pieProvider as PieChart.PieProvider?)
    }

    override fun renderNullState() {
        // Does not call internalSwitchState, so reaching it from the DATA redirect cannot loop
        // back.
        cardName = "SpendingNullStateCard"

        requireView().findViewById<ConstraintLayout>(R.id.rootCardState).setOnClickListener {
            navigateToSpendingDetail()
        }

        requireView().findViewById<TextView>(R.id.titleView).let {

            // Month name for the current date, in the device's default locale, filled into the
            // title format.
            it.text = String.format(getString(R.string.mintTrends_month),
                Calendar.getInstance().getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault())
            )
        }

        requireView().findViewById<Button>(R.id.primaryAction).apply {
            this.visibility = View.GONE
        }

        requireView().findViewById<TextView>(R.id.subtitleView).let {
            it.visibility = View.VISIBLE
            it.setText(R.string.mintTrends_null_subtitle)
        }

        // Same 40/30/20/10 split as the zero state, but with dashes in place of category names.
        val nullStateList = ArrayList<SpendingGroup?>(4)
        nullStateList.add(createZeroOrNullStateModel(40.00, "- - -"))
        nullStateList.add(createZeroOrNullStateModel(30.00, "- - -"))
        nullStateList.add(createZeroOrNullStateModel(20.00, "- - -"))
        nullStateList.add(createZeroOrNullStateModel(10.00, "- - -"))

        if (categoryInfo != null) {
            categoryInfo!!.spendingList = nullStateList
        }

        val provider = CategoryPieProvider(categoryInfo, 0L)
        provider.setStartColors(resources.getIntArray(R.array.mint_spending_pie_zero_chart))
        provider.setEndColors(resources.getIntArray(R.array.mint_spending_pie_zero_chart))
        provider.setChartFilterSpec(filSpec)
        pieProvider = provider



        chart?.apply {
            this.setProvider(pieProvider as PieChart.PieProvider)
            this.selectSector(0)
            this.invalidate()
        }

        requireView().findViewById<LegendView>(R.id.legendView)!!
            .setPieProvider(pieProvider as PieChart.PieProvider?)
    }

    override fun renderDataState() {
        // Provider is built before the state check because the DATA branch of internalSwitchState
        // reads pieProvider; built afterwards, the check would see the previous provider.
        val provider = CategoryPieProvider(categoryInfo, 0L)

        provider.setStartColors(resources.getIntArray(R.array.mint_spending_pie_data_chart))
        provider.setEndColors(resources.getIntArray(R.array.mint_spending_pie_data_chart))
        provider.setChartFilterSpec(filSpec)
        pieProvider = provider

        // On a redirect to the null state, renderNullState replaces this provider with a
        // placeholder one.
        val stateChanged = internalSwitchState(State.DATA)

        if (stateChanged) {
            return
        }

        cardName = "SpendingDataStateCard"

        requireView().findViewById<TextView>(R.id.titleView).let {
            it.text = String.format(getString(R.string.mintTrends_month),
                Calendar.getInstance().getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault())
            )
        }

        requireView().findViewById<Button>(R.id.primaryAction).apply {
            this.visibility = View.GONE
        }

        requireView().findViewById<ConstraintLayout>(R.id.rootCardState).setOnClickListener {
            navigateToSpendingDetail()
        }

        requireView().findViewById<TextView>(R.id.subtitleView).let {
            it.visibility = View.VISIBLE

            // Null when getData found no total, and that null is then passed to the subtitle
            // format.
            val totalAmtStr =
                if (visibleAmount != null) MintFormatUtils.formatCurrencyWithCents(visibleAmount!!) else null

            // Looks up the same subtitle view again rather than using it.
            requireView().findViewById<TextView>(R.id.subtitleView).text = String.format(resources.getString(
                R.string.mintTrends_data_subtitle), totalAmtStr)
        }



        chart?.apply {
            this.setProvider(pieProvider as PieChart.PieProvider)
            this.selectSector(0)
            this.invalidate()
        }
        requireView().findViewById<LegendView>(R.id.legendView)!!
            .setPieProvider(pieProvider as PieChart.PieProvider?)
    }

    /**
     * Returns true when it rendered a different state itself; otherwise the result comes from the
     * base class. Example: ZERO with transactionCount 5 calls renderDataState, whose own DATA
     * check may go on to renderNullState.
     */
    override fun internalSwitchState(currentState: State): Boolean {
        return when (currentState) {
            State.ZERO -> {
                // A missing view model counts as 0 transactions, leaving the zero state to the
                // base class.
                if (accountsStateViewModel?.transactionCount ?: 0
 > 0) {
                    renderDataState()
                    return true
                }
                super.internalSwitchState(currentState)
            }
            State.DATA -> {
                // Null state when there is no provider, no slices, or total spending of exactly
                // 0.0; for example, count 3 with totalSpending 0.0 still gives the null state.
                if (pieProvider == null || (pieProvider != null && (pieProvider!!.count == 0) || pieProvider!!.totalSpending == 0.0)) {
                    renderNullState()
                    return true
                }
                super.internalSwitchState(currentState)
            }
            else -> {
                super.internalSwitchState(currentState)
            }
        }
    }

    /**
     * Placeholder group with only expense and title set, used by both the zero and null layouts.
     */
    private fun createZeroOrNullStateModel(exp: Double, ti: String): SpendingGroup {
        val group = SpendingGroup()
        group.expense = exp
        group.title = ti
        return group
    }

    private fun navigateToAddProvider() {
        // Reports the current cardName, so taps are tracked under the zero-state card name set
        // just before.
        trackCardTapped(mixpanelCardName)
        Segment.getInstance().sendPageEvent(
            activity, "fi_search",
            "overview"
        )
        IDXWidgetRouter.launchAddConnectionIdxWidget(
            activity, mixpanelCardName,
            "overview"
        )
    }

    /**
     * Records the tap in the trackers and counts a rate-my-app impression before opening the
     * detail screen.
     */
    private fun navigateToSpendingDetail() {
        trackCardTapped(mixpanelCardName)
        SegmentInOnePlace.trackPageEvent(activity, "overview", "monthly_spending",
            "spendings", "Transactions")
        RateMyAppManager.getInstance().updateImpression("trends")
        val gson = GsonFactory.getInstance()
        // Local copy shadows the property so the null check covers every use of it while building
        // and starting the intent.
        val activity = activity
        if (activity != null) {
            val intent = Intent()
            intent.putExtra("source", mixpanelCardName)
            // The target class name is resolved from the "Spending" feature through
            // ApplicationMode, not named directly.
            intent.setClassName(
                activity,
                ApplicationMode.getInstance(App.getInstance()).getByFeature("Spending")
            )
            intent.putExtra("filter_spec", gson.toJson(filSpec))
            intent.putExtra("parent", "overview")
            intent.putExtra("screen", "monthly_spending")
            activity.startActivity(intent)
        }

        // Called after the attached check, with the activity as it was read above, whether or not
        // the intent was started.
        Survey.getInstance().show(activity)
    }

    /**
     * Name of the most recently rendered state, empty before any render.
     */
    override fun getMixpanelCardName(): String = cardName

    override fun getSegmentTrackingName(): String = "spendings"
}
