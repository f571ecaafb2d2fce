/*
 * Shows a goal's contribution history as a scrollable bar chart, with a header and a line of text
 * below it that depend on the goal's status and on the last bar. The goal comes from the fragment
 * arguments. onViewCreated finds the chart and initCard sets the card text. initChart then
 * reverses the contributions, builds the x labels, sizes the y axis (which also computes
 * defaultBarHeight) and builds one data set per bar, in that order. With two or fewer
 * contributions, a blank zero-height bar sits at x = 0, so the labels, label colors and bars are
 * all shifted by one and must stay aligned.
 */
package com.intuit.goals.savings.presentation.fragment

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
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler
import com.intuit.goals.R
import com.intuit.goals.common.presentation.component.savingschart.ColoredLabelXAxisRenderer
import com.intuit.goals.common.presentation.component.savingschart.CustomRoundedBarChartRender
import com.intuit.goals.common.util.GoalsUtil
import com.intuit.goals.common.util.GoalsUtil.Companion.toDollarFormat
import com.intuit.shared.model.Contribution
import com.intuit.shared.model.GoalsData
import com.intuit.shared.model.UserGoalStatus
import com.lorlemex.logging.GoalsLoggerQualifier
import com.lorlemex.logging.Logger
import javax.inject.Inject

class SavingsContributionGraphFragment() : Fragment(R.layout.mint_goals_fragment_savings_goal_in_action) {

    /** The goal goes into the arguments, so a fragment the system re-creates shows it too. */
    constructor(goalData: GoalsData) : this() {
        arguments = Bundle().apply { putSerializable(GOAL_DATA_KEY, goalData) }
    }

    /**
     * Read on first use, in onViewCreated; requireArguments throws if no arguments were set, and
     * the cast fails if the goal key is absent.
     */
    private val goalData: GoalsData by lazy { requireArguments().getSerializable(GOAL_DATA_KEY) as GoalsData }

    /**
     * Size constants count contributions; DEFAULT_BAR_PERCENTAGE is a percent of the largest chart
     * value, used for stub bars that stand for zero amounts.
     */
    companion object {
        private const val GOAL_DATA_KEY = "GOAL_DATA_KEY"
        const val DEFAULT_BAR_PERCENTAGE = 5
        const val TWO_CONTRIBUTIONS = 2
        const val ZERO_CONTRIBUTIONS = 0
        const val SYMBOL_DOLLAR = "$"
        const val LINE_SPACE_LENGTH = 5f
        const val DEFAULT_BAR_LABEL = SYMBOL_DOLLAR + "0"
        const val XAXIS_TEXT_SIZE = 12f
        const val YAXIS_TEXT_SIZE = 18f
        const val ONE_CONTRIBUTION = 1
        const val ZERO = 0f
        const val DEFAULT_BARS_TO_SHOW = 3.25f
    }

    private var rootView: View? = null
    private var bottomTextView: TextView? = null
    var monthlyChart: BarChart?= null

    /**
     * Stub bar height, 5% of the larger of the monthly commitment and the largest actual
     * contribution; serAxisProperties sets it before setData reads it.
     */
    private var defaultBarHeight: Float? = null
    /**
     * Data set indexes of stub bars, which the value formatter labels "$0"; since each bar is its
     * own data set, an index here is also the bar's x position.
     */
    private var defaultBarList: MutableList<Int> = ArrayList()

    @GoalsLoggerQualifier
    @Inject
    lateinit var logger: Logger

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        monthlyChart = view.findViewById<BarChart>(R.id.monthly_contribution_chart)
        initCard(view, goalData)
    }

    /**
     * This function is used to initialize the card data
     *
     * @param rootView
     * @param goal : Goal Data : [GoalsData]
     */
    private fun initCard(rootView: View, goal: GoalsData) {
        this.rootView = rootView

        bottomTextView = rootView.findViewById(R.id.savingsGoalInActionBottomView)
        rootView.findViewById<TextView>(R.id.editAccountsButton).setOnClickListener {
        }
        val isGoalCompleted = goal.status == UserGoalStatus.MET
        if (isGoalCompleted) {
            var cardBottomTextValue: String? = null
            rootView.findViewById<TextView>(R.id.savingsGoalsInActionHeaderView).text = getString(R.string.savings_goal_your_contributions_title)
            // The size is of the unreversed history and may be null, which matches no branch; any
            // count but one or two, including zero, leaves the text null and hides the bottom
            // view, and nothing later makes it visible again.
            when (goal.historicalContribution?.size) {
                ZERO_CONTRIBUTIONS -> {
                    /* no -op*/
                }
                ONE_CONTRIBUTION -> {
                    cardBottomTextValue = getString(R.string.savings_goal_accomplished_fast_first_place)
                }
                TWO_CONTRIBUTIONS -> {
                    cardBottomTextValue = getString(R.string.savings_goal_accomplished_fast)
                }
            }
            if (cardBottomTextValue == null) {
                bottomTextView?.visibility = View.GONE
            } else {
                bottomTextView?.text = cardBottomTextValue
            }
        }
        initChart(goal, isGoalCompleted)
    }

    /**
     * This function is used to initialize the chart
     *
     * @param goal : Goal Data : [GoalsData]
     * @param isGoalCompleted
     */
    private fun initChart(goal: GoalsData, isGoalCompleted: Boolean) {

        monthlyChart?.apply {
            description?.isEnabled = false
            setPinchZoom(false)
            setDrawBarShadow(false)
            isHighlightPerTapEnabled = false
            isHighlightPerDragEnabled = false
            setDrawGridBackground(false)

            // Reverses a copy, so the first source element becomes the last bar, the one that gets
            // the green color, the highlighted label and the bottom text; a null history becomes
            // empty.
            val contributions = goal.historicalContribution?.reversedArray() ?: emptyArray()
            //X Axis
            setXAxisLabels(contributions)
            //Y Axis
            serAxisProperties(contributions, goal.monthlyContribution?.toFloat() ?: ZERO)
            setData(contributions, isGoalCompleted, goal.completed ?: false, goal.monthlyContribution?.toFloat() ?: ZERO)
            animateY(1500)
            val legend = this.legend
            legend.isEnabled = false
            //Screen scroll properties
            val visibleBarsCount = when (goal.historicalContribution?.size) {
                ZERO_CONTRIBUTIONS -> 3f
                ONE_CONTRIBUTION -> 3f
                TWO_CONTRIBUTIONS -> 4f
                else -> DEFAULT_BARS_TO_SHOW
            }
            setVisibleXRangeMaximum(visibleBarsCount)
            setVisibleXRangeMinimum(visibleBarsCount)

            setExtraOffsets(0f, 20f, 0f, 10f)
            renderer = CustomRoundedBarChartRender(this, animator, viewPortHandler)
        }
    }

    /**
     * This function is used to set the X & Y axis based on the value passed
     *
     * @param contributions
     * @param committedContributionVal
     */
    private fun serAxisProperties(
        contributions: Array<Contribution>,
        committedContributionVal: Float,
    ) {
        var largestContributionVal = committedContributionVal
        monthlyChart?.apply {
            xAxis.apply {
                position = XAxis.XAxisPosition.BOTTOM
                setDrawGridLines(false)
                setDrawAxisLine(false)
            }
            val leftAxis = axisLeft
            val rightAxis = axisRight
            rightAxis.setDrawAxisLine(false)
            leftAxis.setDrawAxisLine(false)
            leftAxis.setDrawLabels(false)
            leftAxis.enableGridDashedLine(LINE_SPACE_LENGTH, LINE_SPACE_LENGTH, ZERO)
            rightAxis.setDrawLabels(false)
            rightAxis.enableGridDashedLine(LINE_SPACE_LENGTH, LINE_SPACE_LENGTH, ZERO)
            // Example: commitment 200 and contributions 100 and 400 give largest 400, stub height
            // 5 * 400 / 100 = 20 and an axis top of 400 + 18 = 418; an equal value doesn't replace
            // the commitment because the test is strict.
            defaultBarHeight = DEFAULT_BAR_PERCENTAGE * largestContributionVal / 100
            contributions.forEach {
                if ((it.actualContribution?.toFloat() ?: ZERO) > largestContributionVal) {
                    largestContributionVal = it.actualContribution?.toFloat() ?: ZERO
                    defaultBarHeight = DEFAULT_BAR_PERCENTAGE * largestContributionVal / 100
                }
            }
            val yAxisMax = largestContributionVal + 18f
            leftAxis.axisMaximum = yAxisMax
            rightAxis.axisMaximum = yAxisMax

            leftAxis.axisMinimum = 0f
            rightAxis.axisMinimum = 0f

            // true forces exactly five evenly spaced labels from 0 to the maximum, so both dashed
            // grids get five lines even though the labels are hidden.
            leftAxis.setLabelCount(5, true)
            rightAxis.setLabelCount(5, true)
        }
    }

    /**
     * This function is used to set the data for all the bars
     *
     * @param contributions : Past contribution data
     * @param isGoalCompleted
     * @param goalCompletedSetByUser
     * @param committedContributionVal
     */
    private fun setData(
        contributions: Array<Contribution>, isGoalCompleted: Boolean,
        goalCompletedSetByUser: Boolean, committedContributionVal: Float,
    ) {
        val allContributionCount = contributions.size
        val valueFormatter = getIValueFormatter(allContributionCount)
        val dataSets = ArrayList<IBarDataSet>()
        // The blank bar at x = 0 matches the blank first label from setXAxisLabels; with no
        // contributions, a stub at x = 1 sits under the current month, and its index 1 makes it
        // read "$0".
        when (allContributionCount) {
            ZERO_CONTRIBUTIONS -> {
                //First bar will be as default bar and second bar will show target$
                addBarEntrySet(dataSets, BarEntry(0f, ZERO), valueFormatter, R.color.mint_goals_gray16)
                addBarEntrySet(
                    dataSets,
                    BarEntry(1f, defaultBarHeight ?: DEFAULT_BAR_PERCENTAGE.toFloat()),
                    valueFormatter, R.color.mint_goals_gray16
                )
                defaultBarList.add(1)
                bottomTextView?.text = getString(R.string.savings_goal_target_for_this_month)
            }
            ONE_CONTRIBUTION, TWO_CONTRIBUTIONS -> {
                addBarEntrySet(dataSets, BarEntry(0f, ZERO), valueFormatter, R.color.mint_goals_gray16)
            }
        }
        contributions.forEachIndexed { index, contribution ->

            var color = R.color.gray_400

            // Only an exact 0.0 becomes a stub; a null amount yields null and is drawn as 0 below,
            // and a negative one is clamped to 0. Example: two contributions with a zero at index
            // 0 record index 1, and the bar at x = 1 is drawn at defaultBarHeight labelled "$0".
            val contributedAmount = if (contribution.actualContribution == 0.0) {
                color = R.color.mint_goals_gray16
                if (allContributionCount == ONE_CONTRIBUTION || allContributionCount == TWO_CONTRIBUTIONS) {
                    defaultBarList.add(index + 1)
                } else {
                    defaultBarList.add(index)
                }
                defaultBarHeight ?: DEFAULT_BAR_PERCENTAGE.toFloat()
            } else contribution.actualContribution?.toFloat()?.coerceAtLeast(ZERO)

            // The last bar is green even when it is a stub. Unless the user marked the goal
            // complete, the text compares its amount with the commitment: with 200 committed, 250
            // shows the achieved text with 200, 120 the already-saved text with 120, and 0 the
            // zero-savings text, or the monthly-target text if it is the only contribution.
            if (index == allContributionCount - 1) {
                color = R.color.green_300
                if (!goalCompletedSetByUser) {
                    bottomTextView?.apply {
                        text =
                            if ((contribution.actualContribution?.toFloat() ?: ZERO) >= committedContributionVal) {
                                getString(R.string.savings_goal_achieved_savings_this_month, committedContributionVal.toInt().toDollarFormat())
                            } else {
                                if ((contribution.actualContribution?.toFloat() ?: ZERO) <= ZERO) {
                                    if (allContributionCount > 1) {
                                        getString(R.string.savings_goal_zero_savings_this_month)
                                    } else {
                                        getString(R.string.savings_goal_target_for_this_month)
                                    }
                                } else {
                                    getString(R.string.savings_goal_already_savings_this_month, (contribution.actualContribution?.toInt() ?: 0).toDollarFormat())
                                }
                            }
                    }
                } else {
                    //Change header text
                    rootView?.findViewById<TextView>(R.id.savingsGoalsInActionHeaderView)?.text = getString(R.string.savings_goal_your_contributions_title)
                    //Hide bottom text
                    bottomTextView?.visibility = View.GONE
                }
            }

            // addBarEntrySet runs after the text above, so an unlinked account's text from
            // setBarProperties replaces it.
            if (allContributionCount == ONE_CONTRIBUTION || allContributionCount == TWO_CONTRIBUTIONS) {
                addBarEntrySet(dataSets, BarEntry((index + 1).toFloat(), contributedAmount ?: 0f), valueFormatter, color)
            } else {
                addBarEntrySet(dataSets, BarEntry(index.toFloat(), contributedAmount ?: 0f), valueFormatter, color)
            }
        }

        val data = BarData(dataSets)
        monthlyChart?.apply {
            setData(data)
            setFitBars(true)
            val x = this.left
            // Scrolls so the last bars show: six contributions put the left edge at x = 3, showing
            // bars 3 to 5.
            if (allContributionCount > 3) {
                moveViewToX((allContributionCount - 3).toFloat())
            }
            invalidate()
        }
    }

    /**
     * This function is used to add the [BarEntry] to the list
     *
     * @param dataSets : List of [IBarDataSet]
     * @param bar : values and other properties of Bar
     * @param valueFormatter : format the bar values
     * @param color : color of the bar
     */
    private fun addBarEntrySet(
        dataSets: ArrayList<IBarDataSet>,
        bar: BarEntry,
        valueFormatter: IValueFormatter,
        color: Int,
    ) {
        // One entry per data set gives each bar its own color and makes the formatter's
        // dataSetIndex equal to the bar's x position.
        val dataSet = BarDataSet(mutableListOf(bar), "")
        setBarProperties(dataSet, valueFormatter, color)
        dataSets.add(dataSet)
    }

    /**
     * This function is used to set the bar properties like bar label, color, y-axis value alignment etc
     *
     * @param dataSet : [BarDataSet]
     * @param valueFormatter : format the bar values
     * @param color : color of the bar
     */
    private fun setBarProperties(
        dataSet: BarDataSet?,
        valueFormatter: IValueFormatter,
        color: Int,
    ) {
        if (dataSet == null) return
        dataSet.setDrawValues(true)
        // A null isProviderLinked counts as linked; only an incomplete goal with its provider
        // explicitly unlinked is drawn gray, and that branch rewrites the bottom text for every
        // bar.
        if (goalData.completed == true || goalData.isProviderLinked != false) {
            dataSet.color = resources.getColor(color)
            dataSet.valueTextColor = resources.getColor(color)
        } else {
            //When accounts are delinked from the goal
            dataSet.color = resources.getColor(R.color.gray_400)
            dataSet.valueTextColor = resources.getColor(R.color.gray_400)
            bottomTextView?.text = getString(R.string.savings_goal_account_delinked)
        }
        dataSet.valueFormatter = valueFormatter
        dataSet.valueTextSize = YAXIS_TEXT_SIZE
        dataSet.valueTypeface = Typeface.DEFAULT_BOLD
    }

    /**
     * This function is used to set the X axis values
     *
     * @param contributions : Past contribution data
     */
    private fun setXAxisLabels(contributions: Array<Contribution>) {
        val monthLabel = ArrayList<String>()
        val xAxisLabelTextColors = ArrayList<Int>()
        // Labels and colors are parallel lists indexed by x value; their leading blank entry for
        // two or fewer contributions must match the blank bar in setData.
        when (contributions.size) {
            ZERO_CONTRIBUTIONS -> {
                monthLabel.add("")
                xAxisLabelTextColors.add(resources.getColor(R.color.mint_goals_gray11))
                monthLabel.add(GoalsUtil.getCurrentMonthYear("MMM yyyy"))
                xAxisLabelTextColors.add(resources.getColor(R.color.mint_goals_gray4))
            }
            ONE_CONTRIBUTION, TWO_CONTRIBUTIONS -> {
                monthLabel.add("")
                xAxisLabelTextColors.add(resources.getColor(R.color.mint_goals_gray11))
            }
        }
        contributions.forEachIndexed { index, contribution ->
            monthLabel.add(contribution.contributionDate?.let { GoalsUtil.getMonthYear(it) } ?: "")
            if (index == contributions.size - 1) {
                xAxisLabelTextColors.add(resources.getColor(R.color.mint_goals_gray4))
            } else xAxisLabelTextColors.add(resources.getColor(R.color.mint_goals_gray11))
        }
        val xAxis = monthlyChart?.xAxis
        val xAxisCustomValueFormatter: IAxisValueFormatter =
            object : IAxisValueFormatter {
                override fun getFormattedValue(value: Float, axis: AxisBase): String {
                    // The axis value is truncated to an index; granularity 1 keeps axis values
                    // whole, so each label maps to one bar.
                    return monthLabel[value.toInt()]
                }
            }
        xAxis?.apply {
            position = XAxis.XAxisPosition.BOTTOM
            granularity = 1f
            valueFormatter = xAxisCustomValueFormatter
            textColor = resources.getColor(R.color.mint_goals_gray11)
            textSize = XAXIS_TEXT_SIZE
            typeface = Typeface.DEFAULT_BOLD
            xOffset = 0.0f
        }
        monthlyChart?.apply {
            val viewPortHandler = this.viewPortHandler
            val xAxis = this.xAxis
            val trans: Transformer = this.getTransformer(YAxis.AxisDependency.LEFT)
            val xAxisRenderer =
                ColoredLabelXAxisRenderer(
                    viewPortHandler,
                    xAxis,
                    trans,
                    xAxisLabelTextColors
                )
            this.setXAxisRenderer(xAxisRenderer)
        }
    }

    private fun getIValueFormatter(totalContributionsCount: Int) =
        object : IValueFormatter {
            override fun getFormattedValue(
                value: Float,
                entry: Entry?,
                dataSetIndex: Int,
                viewPortHandler: ViewPortHandler?,
            ): String {
                // Stub bars read "$0"; with two or fewer contributions, a zero-height bar, such as
                // the blank first one, gets no label; others show the truncated amount, so 249.9
                // becomes "$249".
                return if (defaultBarList.contains(dataSetIndex)) {
                    DEFAULT_BAR_LABEL
                } else if (totalContributionsCount <= TWO_CONTRIBUTIONS && entry?.y == 0f) ""
                else SYMBOL_DOLLAR + value.toInt()
            }
        }

}
