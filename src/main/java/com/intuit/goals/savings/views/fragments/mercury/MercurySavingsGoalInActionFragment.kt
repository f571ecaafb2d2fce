/*
 * Draws a savings goal's monthly contribution history as a scrollable bar chart, with a status
 * line beneath it. The goal arrives through the fragment arguments. onViewCreated finds the chart
 * and calls initCard, which sets the header and bottom text for a met goal and then hands off to
 * initChart. initChart reverses the contribution array and runs setXAxisLabels, serAxisProperties
 * and setData in that order; serAxisProperties must come before setData because it fills
 * defaultBarHeight, which placeholder bars use. Each bar is its own data set, so a bar's data set
 * index equals its x position, its label index and the index stored in defaultBarList for the
 * value formatter.
 */
package com.intuit.goals.savings.views.fragments.mercury

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.utils.ViewPortHandler
import com.intuit.goals.R
import com.intuit.goals.common.logging.Logger
import com.intuit.goals.common.presentation.component.savingschart.ColoredLabelXAxisRenderer
import com.intuit.goals.common.presentation.component.savingschart.CustomRoundedBarChartRender
import com.intuit.goals.utils.GoalsUtil
import com.intuit.shared.model.Contribution
import com.intuit.shared.model.GoalsData
import com.intuit.shared.model.UserGoalStatus

import javax.inject.Inject

/**
 * The no-argument constructor lets the system re-create the fragment, and the Fragment base
 * inflates the layout from the given resource id.
 */
class MercurySavingsGoalInActionFragment() : Fragment(R.layout.mint_goals_fragment_savings_goal_in_action) {

    /** The goal goes into the arguments, so a fragment the system re-creates shows it too. */
    constructor(goalData: GoalsData) : this() {
        arguments = Bundle().apply { putSerializable(GOAL_DATA_KEY, goalData) }
    }

    /**
     * Read on first use, in onViewCreated and later in setBarProperties; requireArguments throws
     * if the fragment was built without arguments.
     */
    private val goalData: GoalsData by lazy { requireArguments().getSerializable(GOAL_DATA_KEY) as GoalsData }

    companion object {
        private const val GOAL_DATA_KEY = "GOAL_DATA_KEY"
        const val SYMBOL_DOLLAR = "$"
        /**
         * Percent of the y-scale base (the committed amount or the largest contribution) used as
         * the height of placeholder bars, so they stay visible.
         */
        const val DEFAULT_BAR_PERCENTAGE = 5
        const val DEFAULT_BAR_LABEL = "$0"
        const val XAXIS_TEXT_SIZE = 12f
        const val YAXIS_TEXT_SIZE = 18f
        const val LINE_SPACE_LENGTH = 5f
        /**
         * Visible x width for longer histories; the extra quarter shows a sliver of the
         * neighbouring bar.
         */
        const val DEFAULT_BARS_TO_SHOW = 3.25f
        const val ZERO_CONTRIBUTIONS = 0
        const val ONE_CONTRIBUTION = 1
        const val TWO_CONTRIBUTIONS = 2
        const val ZERO = 0f

    }

    var monthlyChart: BarChart? = null
    /**
     * Filled by serAxisProperties before setData reads it; the null fallbacks in setData only
     * apply if no chart view was found.
     */
    private var defaultBarHeight: Float? = null
    private var rootView: View? = null
    private var bottomTextView: TextView? = null
    /**
     * Data set indexes of placeholder bars whose value label should read $0; setData appends to it
     * and the value formatter checks it while drawing.
     */
    private var defaultBarList: MutableList<Int> = mutableListOf()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The chart must be assigned before initCard, because initChart and every helper it calls
        // work through monthlyChart.
        monthlyChart = view.findViewById(R.id.monthly_contribution_chart)
        initCard(view, goalData)
    }

    private fun initCard(view: View, goal: GoalsData) {
        // Kept so setData and setBarProperties can rewrite the header, the bottom text and the
        // edit button later in the same pass.
        rootView = view
        bottomTextView = view.findViewById(R.id.savingsGoalInActionBottomView)
        view.findViewById<TextView>(R.id.editAccountsButton).setOnClickListener {
        }

        val goalCompleteStatus = goal.status == UserGoalStatus.MET
        if (goalCompleteStatus) {

            view.findViewById<TextView>(R.id.savingsGoalsInActionHeaderView).text =
                getString(R.string.savings_goal_your_contributions_title)

            // A null history gives a null size, which falls to else and hides the bottom view;
            // setData or setBarProperties may still write text into it afterwards.
            val bottomText: String? = when (goal.historicalContribution?.size) {
                ONE_CONTRIBUTION -> {
                    getString(R.string.savings_goal_accomplished_fast_first_place)
                }
                TWO_CONTRIBUTIONS -> {
                    getString(R.string.savings_goal_accomplished_fast)
                }
                else -> {
                    null
                }
            }

            if (bottomText == null)
                bottomTextView?.visibility = View.GONE
            else {
                bottomTextView?.text = bottomText.toString()
            }
        }

        // Runs for every status after the texts above, so texts chosen in setData and
        // setBarProperties replace the ones set here.
        initChart(goal, goalCompleteStatus)
    }

    private fun initChart(goal: GoalsData, isGoalCompleted: Boolean) {

        monthlyChart?.apply {
            description.isEnabled = false
            setPinchZoom(false)
            setDrawBarShadow(false)
            isHighlightPerTapEnabled = false
            isHighlightPerDragEnabled = false
            setDrawGridBackground(false)

            // Every later step indexes this reversed array; a null history becomes empty and takes
            // the zero-contributions layout in the helpers.
            var reversedHistoryList: Array<Contribution> = goal.historicalContribution?.reversedArray() ?: arrayOf()
            setXAxisLabels(reversedHistoryList)
            // A null committed monthly amount counts as 0, which makes 0 the starting maximum and
            // the starting placeholder height.
            serAxisProperties(reversedHistoryList, (goal.monthlyContribution ?: 0).toFloat())
            setData(reversedHistoryList, isGoalCompleted, goal.completed == true, (goal.monthlyContribution
                ?: 0).toFloat())
            animateY(1500)

            legend.isEnabled = false

            // Window width follows the bar count including padding: zero or one contribution gives
            // 2 bars in a window of 3, and two contributions give 3 bars in 4. A null history
            // matches no branch and gets 3.25.
            val visibleBarsCount: Float = when (goal.historicalContribution?.size) {
                ZERO_CONTRIBUTIONS -> {
                    3f
                }
                ONE_CONTRIBUTION -> {
                    3f
                }
                TWO_CONTRIBUTIONS -> {
                    4f
                }
                else -> {
                    DEFAULT_BARS_TO_SHOW
                }
            }
            // Equal maximum and minimum fix the window width, so the user scrolls through bars
            // instead of zooming.
            setVisibleXRangeMaximum(visibleBarsCount)
            setVisibleXRangeMinimum(visibleBarsCount)
            setExtraOffsets(0f, 20f, 0f, 10f)


            renderer = CustomRoundedBarChartRender(this, animator, viewPortHandler)


        }
    }

    /**
     * Styles both axes and fixes the y range from 0 to the largest of the committed amount and
     * every actual contribution, plus 18. Example: a committed 200 with contributions 100 and 250
     * gives a maximum of 250, a placeholder height of 12.5 and an axisMaximum of 268.
     */
    private fun serAxisProperties(list: Array<Contribution>, initialContributionVal: Float) {
        monthlyChart?.apply {
            val xAxis: XAxis = this.xAxis
            xAxis.run {
                position = XAxis.XAxisPosition.BOTTOM
                setDrawGridLines(false)
                setDrawAxisLine(false)
            }
            val yAxisLeft: YAxis = axisLeft
            val yAxisRight: YAxis = axisRight
            yAxisRight.setDrawAxisLine(false)
            yAxisLeft.run {
                setDrawAxisLine(false)
                setDrawLabels(false)
                enableGridDashedLine(LINE_SPACE_LENGTH, LINE_SPACE_LENGTH, ZERO)
            }
            yAxisRight.run {
                setDrawLabels(false)
                enableGridDashedLine(LINE_SPACE_LENGTH, LINE_SPACE_LENGTH, ZERO)
            }
            var maxContributionVal = initialContributionVal
            // Starting from the committed amount keeps it as the scale when every month is below
            // target; null actual values count as 0.
            defaultBarHeight = initialContributionVal * DEFAULT_BAR_PERCENTAGE / 100
            list.forEach {
                if ((it.actualContribution?.toFloat() ?: 0f) > maxContributionVal) {
                    maxContributionVal = it.actualContribution?.toFloat() ?: 0f
                    defaultBarHeight =
                        maxContributionVal * DEFAULT_BAR_PERCENTAGE / 100
                }
            }
            maxContributionVal += 18f // headroom above the tallest bar
            yAxisLeft.axisMaximum = maxContributionVal
            yAxisRight.axisMaximum = maxContributionVal
            yAxisLeft.axisMinimum = 0f
            yAxisRight.axisMinimum = 0f
            // Forcing exactly five labels spaces the dashed grid lines evenly over the 0 to
            // maximum range, while the labels themselves stay hidden.
            yAxisLeft.setLabelCount(5, true)
            yAxisRight.setLabelCount(5, true)
        }
    }

    /**
     * Builds the bars and, for the final entry, the bottom status text. Histories of up to two
     * contributions are shifted right by one behind a zero-height padding bar at x 0, matching the
     * blank first label from setXAxisLabels; longer ones start at x 0. Example: contributions of 0
     * and 80 give x 0 (padding), x 1 (gray placeholder, index 1 recorded) and x 2 (gold, 80).
     */
    private fun setData(list: Array<Contribution>, isGoalComplete: Boolean, goalCompletedSetByUser: Boolean, committedContributionVal: Float) {
        val valueFormatter: IValueFormatter = getIValueFormatter(list.size)
        val barDataSets: ArrayList<IBarDataSet> = arrayListOf()
        var i = 0

        when (list.size) {
            ZERO_CONTRIBUTIONS -> {
                addBarEntrySet(barDataSets, BarEntry(0f, 0f), valueFormatter, R.color.mint_goals_gray16)
                // With no history, a gray placeholder stands beside the padding bar and is
                // recorded as a default bar, so it reads $0.
                addBarEntrySet(barDataSets, BarEntry(1f, defaultBarHeight ?: DEFAULT_BAR_PERCENTAGE.toFloat()), valueFormatter, R.color.mint_goals_gray16)
                defaultBarList.add(1)
                bottomTextView?.text = getString(R.string.savings_goal_target_for_this_month)
            }
            ONE_CONTRIBUTION -> {
                addBarEntrySet(barDataSets, BarEntry(0f, 0f), valueFormatter, R.color.mint_goals_gray16)
            }
            TWO_CONTRIBUTIONS -> {
                addBarEntrySet(barDataSets, BarEntry(0f, 0f), valueFormatter, R.color.mint_goals_gray16)
            }
        }
        list.forEach {
            var barColor = R.color.mint_goals_gold
            var barValue: Float?
            if (it.actualContribution == 0.0) {
                barValue = defaultBarHeight ?: DEFAULT_BAR_PERCENTAGE.toFloat()
                barColor = R.color.mint_goals_gray16

                // The +1 mirrors the padding shift, so the recorded index equals this bar's data
                // set index.
                if (list.size == ONE_CONTRIBUTION || list.size == TWO_CONTRIBUTIONS)
                    defaultBarList.add(i + 1)
                else
                    defaultBarList.add(i)
            } else
                barValue = it.actualContribution?.toFloat()

            // Only the final entry sets the color override and the status text. A met goal turns
            // the bar teal, a goal the user has not marked complete gets a message comparing this
            // amount with the committed one, and a user-completed goal gets the marked-as-complete
            // header and text.
            if (i == list.size - 1) {
                when {
                    isGoalComplete -> {
                        barColor = R.color.mint_goals_teal9
                    }

                    !goalCompletedSetByUser -> {

                        bottomTextView?.let { bottomTextView ->
                            val bottomText: String? = when {

                                (it.actualContribution?.toFloat() ?: 0f) >= committedContributionVal -> {
                                    getString(R.string.savings_goal_achieved_savings_this_month, GoalsUtil.toDollarFormat(committedContributionVal.toInt()))
                                }

                                (it.actualContribution?.toFloat() ?: 0f) == 0f -> {
                                    // A single zero-value entry gets the monthly-target wording
                                    // rather than the zero-savings one.
                                    if (list.size > 1)
                                        getString(R.string.savings_goal_zero_savings_this_month)
                                    else
                                        getString(R.string.savings_goal_target_for_this_month)
                                }

                                else -> {
                                    // toInt truncates, so 150.9 is passed as 150.
                                    getString(R.string.savings_goal_already_savings_this_month, GoalsUtil.toDollarFormat(it.actualContribution?.toInt() ?: 0))

                                }
                            }
                            bottomTextView.text = bottomText

                        }
                    }

                    else -> {
                        rootView?.findViewById<TextView>(R.id.savingsGoalsInActionHeaderView)?.text =
                            getString(R.string.savings_goal_your_contributions_title)
                        bottomTextView?.text =
                            getString(R.string.savings_goal_marked_as_complete)
                    }
                }
            }

            // Applies the same one-step shift as the padding bar and the defaultBarList indexes.
            when (list.size) {
                ZERO_CONTRIBUTIONS, ONE_CONTRIBUTION, TWO_CONTRIBUTIONS -> {
                    addBarEntrySet(barDataSets, BarEntry((i + 1).toFloat(), barValue ?: 0f), valueFormatter, barColor)
                }

                else -> {
                    addBarEntrySet(barDataSets, BarEntry((i).toFloat(), barValue ?: 0f), valueFormatter, barColor)

                }
            }
            i++
        }

        monthlyChart?.let {
            val barData = BarData(barDataSets)

            it.data = barData
            // setFitBars widens the x range by half a bar at each end, so the first and last bars
            // are not cut off.
            it.setFitBars(true)

            it.left

            // With more than three bars, the view scrolls so its left edge sits at size minus 3.
            // For five contributions it starts at x 2 and shows the last three bars.
            if (list.size > 3) {
                it.moveViewToX((list.size - 3).toFloat())

            }
            it.invalidate()
        }
    }

    /**
     * Puts one entry in each data set, which gives every bar its own color and keeps the data set
     * index equal to the bar's position.
     */
    private fun addBarEntrySet(
        dataSets: ArrayList<IBarDataSet>,
        bar: BarEntry,
        formatter: IValueFormatter?,
        colorRes: Int
    ) {
        val barDataSet = BarDataSet(arrayListOf(bar), "")
        setBarProperties(barDataSet, formatter, colorRes)
        dataSets.add(barDataSet)
    }

    /**
     * Colors the bar unless the goal is neither completed nor linked (isProviderLinked false; null
     * counts as linked). In that case every bar turns gray, the edit accounts button appears and
     * the delinked message replaces the bottom text. This runs after setData chooses the final
     * bar's status text, so the delinked message wins.
     */
    private fun setBarProperties(barDataSet: BarDataSet?, formatter: IValueFormatter?, colorRes: Int) {
        barDataSet?.run {
            setDrawValues(true)
            if (goalData.completed == true || goalData.isProviderLinked != false) {
                this.color = resources.getColor(colorRes)
                setValueTextColor(resources.getColor(colorRes))
            } else {
                rootView?.findViewById<TextView>(R.id.editAccountsButton)?.visibility = View.VISIBLE
                this.color = resources.getColor(R.color.mint_goals_gray16)
                setValueTextColor(resources.getColor(R.color.mint_goals_gray16))
                bottomTextView?.text = getString(R.string.savings_goal_account_delinked)
            }

            valueFormatter = formatter
            valueTextSize = YAXIS_TEXT_SIZE
            valueTypeface = Typeface.DEFAULT_BOLD
        }
    }

    /**
     * Builds one label and one color per x position, with the same padding as setData: a blank
     * slot at 0 for up to two contributions, plus the current month for an empty history. The
     * final entry's label uses gray4 and the others gray11, and missing dates become blank labels.
     * The color list goes to ColoredLabelXAxisRenderer, parallel to the labels.
     */
    private fun setXAxisLabels(list: Array<Contribution>) {
        val xAxisLabel: ArrayList<String> = arrayListOf()
        val xAxisLabelColors: ArrayList<Int> = arrayListOf()

        when (list.size) {
            ZERO_CONTRIBUTIONS -> {
                xAxisLabel.add("")
                xAxisLabelColors.add(resources.getColor(R.color.mint_goals_gray11))
                xAxisLabel.add(GoalsUtil.getCurrentMonthYear("MMM yyyy"))
                xAxisLabelColors.add(resources.getColor(R.color.mint_goals_gray4))
            }
            ONE_CONTRIBUTION -> {
                xAxisLabel.add("")
                xAxisLabelColors.add(resources.getColor(R.color.mint_goals_gray11))
            }
            TWO_CONTRIBUTIONS -> {
                xAxisLabel.add("")
                xAxisLabelColors.add(resources.getColor(R.color.mint_goals_gray11))
            }
        }

        var i = 0
        list.forEach {
            if (it.contributionDate != null) {
                xAxisLabel.add(GoalsUtil.getMonthYear(it.contributionDate!!))
                if (i == list.size - 1)
                    xAxisLabelColors.add(resources.getColor(R.color.mint_goals_gray4))
                else
                    xAxisLabelColors.add(resources.getColor(R.color.mint_goals_gray11))
            } else {
                xAxisLabel.add("")
                xAxisLabelColors.add(resources.getColor(R.color.mint_goals_gray11))
            }
            i++
        }
        val xAxis = monthlyChart?.xAxis
        val formatter: IAxisValueFormatter = object : IAxisValueFormatter {
            override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                // Indexes by x position; granularity 1 keeps the values whole, and every x that
                // setData uses has a label here.
                return xAxisLabel[value.toInt()]
            }
        }

        xAxis?.run {
            position = XAxis.XAxisPosition.BOTTOM
            granularity = 1f // minimum axis-step (interval) is 1

            // Set a custom valueFormatter on the XAxis
            valueFormatter = formatter
            textColor = resources.getColor(R.color.mint_goals_gray11)
            textSize = XAXIS_TEXT_SIZE
            typeface = Typeface.DEFAULT_BOLD
            xOffset = 0f
        }

        monthlyChart?.let {
            it.setXAxisRenderer(
                ColoredLabelXAxisRenderer(
                    it.viewPortHandler, it.xAxis, it.getTransformer(YAxis.AxisDependency.LEFT), xAxisLabelColors
                )
            )
        }
    }

    /**
     * Placeholder bars read $0. When there are at most two contributions, zero-height bars such as
     * the padding bar get no label. Any other bar shows a dollar sign and the value truncated to
     * whole dollars, so 249.7 reads $249.
     */
    private fun getIValueFormatter(totalContributionsCount: Int): IValueFormatter {
        val valueFormatter = object : IValueFormatter {
            override fun getFormattedValue(value: Float, entry: Entry?, dataSetIndex: Int, viewPortHandler: ViewPortHandler?): String {
                return if (defaultBarList.contains(dataSetIndex)) {
                    DEFAULT_BAR_LABEL
                } else {
                    if (totalContributionsCount <= TWO_CONTRIBUTIONS && entry != null && entry.y == 0f)
                        ""
                    else
                        "$SYMBOL_DOLLAR${value.toInt()}"

                }

            }
        }

        return valueFormatter
    }

    @Inject
    lateinit var logger: Logger

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

}
