/*
 * Shows a full-screen dialog with a line chart of MercuryChartData, a child header fragment, a
 * child timeframe selector and, for spending reports, an optional bottom sheet that opens another
 * activity when it is expanded. Chart data first comes from the arguments bundle written by
 * newInstance, then from the activity-scoped view model, whose Loaded states rebuild the chart
 * through initUi and whose empty or error states switch to zero or error text with an action
 * button. initUi picks the visible controls by report type, builds the data sets, axes and limit
 * lines, and highlights the last point of the "Shadow" set so the scrubber starts there. The
 * internal handleScrubberTracking and onSelected methods trim or restore the "Line" set around a
 * selected x, keeping the cut entries in hiddenPoints, and push the selected value into the
 * header. While the fragment is resumed, the activity's status bar color and toolbar background
 * are swapped for the hero styling, and they are put back on pause.
 */
package com.lorlemex.herographs.graphdetails.view

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Dialog
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.intuit.datalayer.utils.DataState
import com.intuit.herographs.apollo.type.MintMercuryChartTimeframeType
import com.intuit.moneyspotlights.di.MoneySpotlightsFeatureQualifier
import com.intuit.moneyspotlights.presentation.view.activity.MoneySpotlightsActivity
import com.intuit.shared.model.MercuryChartData
import com.intuit.shared.model.MercuryChartPoint
import com.lorlemex.feature.IMintFeature
import com.lorlemex.herographs.R
import com.lorlemex.herographs.graph.MercuryLineChartDataSet
import com.lorlemex.herographs.overviewgraph.view.GraphCustomMarker
import com.lorlemex.herographs.overviewheaderview.model.CategoryType
import com.lorlemex.herographs.overviewheaderview.model.GraphDataType
import com.lorlemex.herographs.timeselector.view.MercuryTimeSelectorView
import com.lorlemex.herographs.utility.CustomXAxisRenderer
import com.lorlemex.herographs.utility.CustomYAxisRenderer
import com.lorlemex.herographs.utility.HeroGraphUtils
import com.lorlemex.herographs.utility.SortableDataset
import com.lorlemex.herographs.utility.extension.view.getScrubber
import com.lorlemex.herographs.viewmodel.MercuryGraphViewModel
import com.lorlemex.logging.Logger
import com.lorlemex.logging.MercuryGraphLoggerQualifier
import com.lorlemex.util.getTAG

import dagger.hilt.android.AndroidEntryPoint

import java.util.Date

import javax.inject.Inject

/**
 * Dialog that shows the hero line graph with its header and timeframe selector
 */

@AndroidEntryPoint
class HeroGraphDetailsFragment : Hilt_HeroGraphDetailsFragment() {

    companion object {
        const val CHART_DATA = "chart_data"
        const val COMPONENT = "HeroGraphDetailsFragment"
        const val DAY_FORMAT = "E"
        /**
         * Extra top padding, in chart offset units, that initUi applies once a "Shadow" set with
         * entries exists, leaving room above the line for the marker.
         */
        const val EXTRA_TOP_OFFSET = 40f
        /**
         * Used as both the dash length and the gap of every limit line, so the lines read as 20
         * on, 20 off.
         */
        const val LINE_SPACE_LENGTH = 20f
        const val LIMIT_LINE_WIDTH = 1f
        const val ZERO = 0f
        const val SUBWEEKLY = 4
        const val MONTHLY = 30
        const val YEAR = 365
        /**
         * Target scale of the pulse view; the animator runs from its current scale (1 for an
         * unscaled view) down to 0.3 and back.
         */
        const val PULSE_ANIMATION_SCALE = 0.3f
        /**
         * Length in milliseconds of one half of the pulse; with REVERSE mode a full
         * shrink-and-grow cycle takes twice this.
         */
        const val PULSE_ANIMATION_DURATION = 1000L
        const val IS_EMBEDDED_TO_CONTAINER = "is_embedded_to_container"
        const val FIT_TO_CONTAINER = "fit_to_container"
        // Factory method that creates the fragment with its arguments bundle

        fun newInstance(
            chartData: MercuryChartData?,
            fitToContainer: Boolean = false,
            isEmbeddedToContainer: Boolean = false
        ): HeroGraphDetailsFragment {
            // On a freshly constructed fragment getArguments() returns null, so a new Bundle is
            // created here; chartData may be null and is stored as such, which onViewCreated
            // treats as an empty chart.
            return HeroGraphDetailsFragment().apply {
                val arguments = getArguments() ?: Bundle()
                arguments.apply {
                    putSerializable(
                        CHART_DATA,
                        chartData
                    )
                    putBoolean(FIT_TO_CONTAINER, fitToContainer)
                    putBoolean(IS_EMBEDDED_TO_CONTAINER, isEmbeddedToContainer)
                }
                setArguments(arguments)
            }
        }
    }

    /**
     * Latest data shown; starts from the arguments and is replaced by every non-null Loaded value
     * from the view model, and the zero, error and limit-line code read report type and timeframe
     * from it.
     */
    private var chartData: MercuryChartData? = null
    private var heroGraphDetailsDialog: Dialog? = null
    /**
     * Only set once setUpMoneySpotlightsBottomSheet finds the sheet; until then
     * collapseMsBottomSheet does nothing.
     */
    private var msBottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null
    /**
     * Status bar color and toolbar background saved in onResume so onPause can put the activity's
     * own styling back.
     */
    private var originalStatusBarColor: Int? = null
    private var originalToolbarDrawable: Drawable? = null
    /**
     * Scoped to the hosting activity, so the fragment shares the graph state that the activity and
     * its other fragments see.
     */
    internal val mercuryGraphViewModel: MercuryGraphViewModel by activityViewModels()
    lateinit var lineChartView: LineChart
    lateinit var header: View
    lateinit var headerFragment: HeroGraphDetailsHeaderFragment
    lateinit var timeframeSelector: MercuryTimeSelectorView

    @Inject
    @MercuryGraphLoggerQualifier
    lateinit var logger: Logger

    @Inject
    @MoneySpotlightsFeatureQualifier
    lateinit var msFeature: IMintFeature

    /**
     * Entries cut from the end of the "Line" set while scrubbing left, kept so they can be added
     * back when the scrubber moves right; cleared by initUi because a rebuilt chart holds fresh
     * entries.
     */
    internal val hiddenPoints = mutableListOf<Entry>()
    /**
     * Keys are the raw timeframe values matched against chartData.timeframe; when nothing matches,
     * initUi falls back to the first option, 7D.
     */
    val options = listOf(
        MercuryTimeSelectorView.MercuryTimeSelectorOption(
            "7D", MintMercuryChartTimeframeType._7D.rawValue()
        ),
        MercuryTimeSelectorView.MercuryTimeSelectorOption(
            "30D", MintMercuryChartTimeframeType._30D.rawValue()
        ),
        MercuryTimeSelectorView.MercuryTimeSelectorOption(
            "1Y", MintMercuryChartTimeframeType._1Y.rawValue()
        ),
        MercuryTimeSelectorView.MercuryTimeSelectorOption(
            "All", MintMercuryChartTimeframeType.ALL.rawValue()
        )
    )

    override fun onStart() {
        super.onStart()
        heroGraphDetailsDialog = getDialog()
    }

    private fun setUpMoneySpotlightsBottomSheet() {
        val moneySpotlightsBottomSheet = view?.findViewById<ConstraintLayout>(R.id.ms_bottomsheet)
        // Runs only when the layout holds the sheet, so the behavior field stays null for layouts
        // without it.
        moneySpotlightsBottomSheet?.also { bottomSheet ->
            val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
            collapseMsBottomSheet()
            bottomSheetBehavior.setBottomSheetCallback(
                object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        // Expanding the sheet by dragging or by the click listener opens the
                        // spotlights activity; onResume collapses the sheet again, so it is closed
                        // when the user comes back.
                        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                            openMoneySpotlightsActivity()
                        }
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    }
                }
            )
            InstrumentationCallbacks.setOnClickListenerCalled(moneySpotlightsBottomSheet, BottomSheetExpandClickListener(bottomSheetBehavior))
            msBottomSheetBehavior = bottomSheetBehavior
        }
    }

    private fun openMoneySpotlightsActivity() {
        // context is null once the fragment is detached, in which case nothing is started.
        context?.let {
            MoneySpotlightsActivity.startActivity(it, true)
        }
    }

    private fun collapseMsBottomSheet() {
        msBottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    override fun onResume() {
        super.onResume()
        // Saved on every resume; since onPause restores it, the value saved is the activity's own
        // color rather than the hero color.
        originalStatusBarColor = activity?.window?.statusBarColor
        activity?.window?.statusBarColor = ContextCompat.getColor(requireActivity(), R.color.mercury_green_01)
        // Looks up the activity's toolbar by id; if none is found the background is neither
        // replaced nor later restored.
        val actToolbar = activity?.findViewById<Toolbar>(R.id.toolbar)
        originalToolbarDrawable = actToolbar?.background
        actToolbar?.background = AppCompatResources.getDrawable(requireContext(), R.drawable.mercury_hero_background)
        collapseMsBottomSheet()
    }

    override fun onPause() {
        super.onPause()

        originalStatusBarColor?.let {
            activity?.window?.statusBarColor = it
        }

        originalToolbarDrawable?.let {
            val actToolbar = activity?.findViewById<Toolbar>(R.id.toolbar)
            actToolbar?.background = it
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading the delegated property here resolves the activity-scoped view model during
        // onCreate rather than on first use in onViewCreated.
        mercuryGraphViewModel
        setStyle(STYLE_NORMAL, R.style.HeroGraphDialog);
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.hero_graph_details, container, false)
    }

    /**
     * Adds the dialog with commitAllowingStateLoss so showing it after the activity saved its
     * state does not throw; an IllegalStateException from the transaction is logged and the dialog
     * is not shown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
            logger.log(getTAG(), "Error showing dialog; " + e.localizedMessage)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState);
        val window = getDialog()?.getWindow()
        // The enter and exit animations come from a style applied to the dialog's window, which
        // exists only once the dialog has been created.
        window?.attributes?.windowAnimations = R.style.HeroGraphDetailsAnimation;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        chartData = arguments?.getSerializable(CHART_DATA) as? MercuryChartData
        // The header receives the same chart data plus the embedded flag, which defaults to false
        // when there are no arguments.
        headerFragment = HeroGraphDetailsHeaderFragment.newInstance(
            chartData,
            arguments?.getBoolean(IS_EMBEDDED_TO_CONTAINER) ?: false
        )
        childFragmentManager.beginTransaction()
            .replace(R.id.hero_graphs_details_header_layout, headerFragment).commit()

        lineChartView = view.findViewById(R.id.line_chart)
        // lineChartView and timeframeSelector must both be assigned before initUi runs, since
        // initUi selects a timeframe option and redraws the chart.
        setUpChartDefaults(lineChartView)
        header = view.findViewById(R.id.hero_graphs_details_header_layout)
        val tag = getTAG()
        // The initial option may be null here when no key matches; initUi then selects the first
        // option.
        timeframeSelector = MercuryTimeSelectorView.newInstance(
            options,
            options.firstOrNull { it.key == chartData?.timeframe }
        ).apply {
            onSelectListener = TimeframeSelectListener(this@HeroGraphDetailsFragment, view, tag)
        }
        childFragmentManager.beginTransaction().add(R.id.timeframe_selector, timeframeSelector)
            .commit()
        initUi(chartData)

        // Called after initUi so the zero-state text and button set here are not hidden again by
        // the chart rebuild.
        if (chartData?.dataPoints.isNullOrEmpty()) {
            handleZeroState()
        }

        // Bound to viewLifecycleOwner so updates stop when the view is destroyed; Loaded with data
        // rebuilds the chart, Loaded with null or no points shows the zero state for the last
        // known report type, LoadingError shows the retry state, and any other state is ignored.
        mercuryGraphViewModel.mercuryGraphData.observe(viewLifecycleOwner, object : Observer<DataState<MercuryChartData>> {
            override fun onChanged(dataState: DataState<MercuryChartData>) {
                if (dataState is DataState.Loaded) {
                    val data = dataState.data

                    if (data != null) {
                        chartData = data
                        initUi(data)
                        if (data.dataPoints.isNullOrEmpty()) {
                            handleZeroState()
                        }
                    } else {
                        handleZeroState()
                    }
                } else if (dataState is DataState.LoadingError) {
                    handleErrorState()
                }
            }
        })

        val pulseAnimationContainer = requireView().findViewById<FrameLayout>(R.id.pulse_animation_container)
        pulseAnimationContainer.visibility = View.VISIBLE

        val pulseAnimation = requireView().findViewById<FrameLayout>(R.id.pulse_animation)

        // Single-value holders animate from the view's current scale to 0.3; INFINITE with REVERSE
        // makes it pulse back and forth until the view goes away.
        val shadowPulse = ObjectAnimator.ofPropertyValuesHolder(
            pulseAnimation,
            PropertyValuesHolder.ofFloat("scaleX", PULSE_ANIMATION_SCALE),
            PropertyValuesHolder.ofFloat("scaleY", PULSE_ANIMATION_SCALE)
        )
        shadowPulse.duration = PULSE_ANIMATION_DURATION
        shadowPulse.repeatCount = ObjectAnimator.INFINITE
        shadowPulse.repeatMode = ObjectAnimator.REVERSE
        shadowPulse.start()
    }

    /**
     * Rebuilds everything that depends on chartData and may run many times, once from
     * onViewCreated and again for each Loaded update.
     */
    internal fun initUi(chartData: MercuryChartData?) {
        hiddenPoints.clear()
        timeframeSelector.selectOption(
            options.firstOrNull { it.key == chartData?.timeframe }
            ?: options.first()
        )

        val legendImage = getView()?.findViewById<ImageView>(R.id.legend_image)
        val legendText = getView()?.findViewById<TextView>(R.id.legend_text)
        val msBottomSheetTitle = getView()?.findViewById<LinearLayout>(R.id.ms_bottom_sheet_layout)

        // Spending charts hide the timeframe selector, show the legend only when custom points
        // exist, and show the bottom sheet when the feature is enabled; every other type shows the
        // selector and hides the legend and sheet.
        if (GraphDataType.safeValueOf(chartData?.reportType) == GraphDataType.SPENDING) {
            getView()?.findViewById<View>(R.id.timeframe_selector)?.visibility = View.GONE
            if (chartData?.customDataPoints.isNullOrEmpty()) {
                legendImage?.visibility = View.INVISIBLE
                legendText?.visibility = View.INVISIBLE
            } else {
                legendImage?.visibility = View.VISIBLE
                legendText?.visibility = View.VISIBLE
            }

            if (msFeature.isEnabled()) {
                msBottomSheetTitle?.visibility = View.VISIBLE
                setUpMoneySpotlightsBottomSheet()
            }
        } else {
            getView()?.findViewById<View>(R.id.timeframe_selector)?.visibility = View.VISIBLE
            legendImage?.visibility = View.GONE
            legendText?.visibility = View.GONE
            msBottomSheetTitle?.visibility = View.GONE
            collapseMsBottomSheet()
        }

        context?.let { context ->
            lineChartView.clear()
            lineChartView.setMaxVisibleValueCount(Integer.MAX_VALUE)
            // The scrubber drawable may be null, in which case no marker and no scrubber icon are
            // set below.
            val scrubber = getScrubber(chartData?.scrubberIcon)
            val lineChartDataSet = MercuryLineChartDataSet(chartData, scrubber)
            with(lineChartDataSet) {
                setLineColor(context, R.color.line_color)
                setBackfillColor(context, R.color.line_color)
                setCustomLineColor(context, R.color.custom_line_color)
                setShadowLineColor(context, R.color.shadow_line_color)
                setLineFillDrawable(context, R.drawable.mercury_graph_gradient)
                shadowLineDataset.setDrawVerticalHighlightIndicator(false)
            }
            lineChartView.notifyDataSetChanged()
            lineChartView.axisLeft.resetAxisMinimum()
            lineChartView.setData(LineData(lineChartDataSet.getDataSets()))

            // With auto-scaling, the y range follows the visible values, and the 10 percent top
            // and bottom spaces pad that range.
            lineChartView.setAutoScaleMinMaxEnabled(true)
            lineChartView.axisLeft.spaceTop = 10f
            lineChartView.axisLeft.spaceBottom = 10f

            setUpBottomAxis(lineChartView, lineChartDataSet.labelPoints, chartData, lineChartDataSet.isZeroState)
            setUpLeftAxis(lineChartView, lineChartDataSet.isZeroState)

            lineChartView.setScaleEnabled(false)
            lineChartView.invalidate()
            lineChartView.refreshDrawableState()

            val pulseAnimationContainer =
                requireView().findViewById<FrameLayout>(R.id.pulse_animation_container)
            pulseAnimationContainer.visibility = View.VISIBLE

            // Exact, case-sensitive lookup of the data set labelled "Shadow"; its last entry is
            // taken as the point the scrubber rests on.
            val todayIndex = lineChartView.data.getDataSetByLabel("Shadow", false) as? SortableDataset
            todayIndex?.takeIf { it.getEntries().isNotEmpty() }?.let { shadowLineDataSet ->
                val endEntry = shadowLineDataSet.getEntryForIndex(shadowLineDataSet.entryCount-1)
                scrubber?.also {
                    val pulseAnimationContainer =
                        requireView().findViewById<FrameLayout>(R.id.pulse_animation_container)
                    lineChartView.marker = GraphCustomMarker(
                        context,
                        R.layout.hero_graph_card_marker,
                        pulseAnimationContainer,
                        scrubber,
                        endEntry.x,
                        lineChartView,
                        false
                    )
                    val scrubberIcon = requireView().findViewById<FrameLayout>(R.id.scrubber_icon)
                    scrubberIcon.background = scrubber
                }

                lineChartView.extraTopOffset = EXTRA_TOP_OFFSET
                val datasetIndex= (lineChartView.data as LineData).getIndexOfDataSet(shadowLineDataSet)
                // The final false keeps the selection listener from firing for this programmatic
                // highlight, so the header keeps its initial values.
                lineChartView.highlightValue(
                    endEntry.x,
                    endEntry.y,
                    datasetIndex,
                    false
                )

                // In the zero state the chart takes no touches and the selector is hidden;
                // otherwise the zero-state views are hidden and a touch listener drives the
                // scrubber.
                if (lineChartDataSet.isZeroState) {
                    getView()?.findViewById<View>(R.id.timeframe_selector)?.visibility = View.GONE
                    lineChartView.setTouchEnabled(false)
                    getView()?.findViewById<TextView>(R.id.zero_state_tv)?.visibility = View.VISIBLE
                    getView()?.findViewById<Button>(R.id.connect_account_btn)?.visibility = View.VISIBLE
                } else {
                    getView()?.findViewById<TextView>(R.id.zero_state_tv)?.visibility = View.GONE
                    getView()?.findViewById<Button>(R.id.connect_account_btn)?.visibility = View.GONE
                    lineChartView.setTouchEnabled(true)

                    lineChartView.setOnTouchListener(
                        ChartTouchListener(
                            endEntry,
                            shadowLineDataSet,
                            scrubber,
                            context,
                            lineChartDataSet,
                            this,
                            chartData
                        )
                    )
                }
                 lineChartView.setOnChartValueSelectedListener(ScrubberValueSelectedListener(endEntry, shadowLineDataSet, scrubber, context, lineChartDataSet, this, chartData))
            }
            // Logs the view events only when a "Shadow" set exists, even if it has no entries.
            if (todayIndex != null) {
                logger.log(getTAG(), "HeroGraphDetailsViewed:${chartData?.reportType}:${chartData?.timeframe}")
                logger.log(getTAG(), "HeroGraphDetailsDataStateViewed:${chartData?.reportType}:${chartData?.timeframe}")
            }
        }
    }

    private fun handleZeroState() {
        logger.log(getTAG(), "HeroGraphDetailsZeroStateViewed:${chartData?.reportType}:${chartData?.timeframe}")
        // Picks the text and button by report type; each is shown only when HeroGraphUtils returns
        // a string resource for that type.
        val graphType = GraphDataType.safeValueOf(chartData?.reportType)

        requireView().findViewById<TextView>(R.id.zero_state_tv)?.let { zeroStateTv ->
            val zeroStateText = HeroGraphUtils.getZeroStateText(graphType)
            zeroStateText?.let {
                zeroStateTv.text = getString(it)
                zeroStateTv.visibility = View.VISIBLE
            }
        }

        requireView().findViewById<Button>(R.id.connect_account_btn)?.let { connectAccountButton ->
            val zeroStateButton = HeroGraphUtils.getZeroStateButton(graphType)
            zeroStateButton?.let {
                connectAccountButton.text = getString(it)
                connectAccountButton.visibility = View.VISIBLE
                // The click listener receives the button, this fragment and the graph type, so the
                // action can vary by chart type.
                InstrumentationCallbacks.setOnClickListenerCalled(connectAccountButton, ZeroStateAddProviderClickListener(connectAccountButton, this, graphType))
            }
        }
    }

    private fun handleErrorState() {
        val tag = getTAG()
        logger.log(getTAG(), "HeroGraphDetailsErrorStateViewed:${chartData?.reportType}:${chartData?.timeframe}")
        requireView().findViewById<TextView>(R.id.zero_state_tv)?.let { zeroStateTv ->
            zeroStateTv.text = getString(R.string.hero_graph_error_state_title)
            zeroStateTv.visibility = View.VISIBLE
        }

        requireView().findViewById<Button>(R.id.connect_account_btn)?.let { connectAccountButton ->
            connectAccountButton.text = getString(R.string.try_again)
            connectAccountButton.visibility = View.VISIBLE
            // Unlike the zero state, the text and button here are the same for every report type.
            InstrumentationCallbacks.setOnClickListenerCalled(connectAccountButton, ErrorStateRetryClickListener(connectAccountButton, this, tag))
        }
    }

    private fun setUpChartDefaults(lineChartView: LineChart) {
        // The no-data text set below is what the chart library draws while the chart has no data.
        lineChartView.data = lineChartView.lineData
        lineChartView.minOffset = ZERO
        lineChartView.setBackgroundResource(R.color.transparent)
        lineChartView.setDrawGridBackground(false)
        lineChartView.setDrawBorders(false)
        lineChartView.setDrawMarkers(true)

        lineChartView.xAxis.isEnabled = true
        lineChartView.axisLeft.isEnabled = true
        lineChartView.axisRight.isEnabled = false

        lineChartView.xAxis.setDrawGridLines(false)
        lineChartView.axisLeft.setDrawGridLines(false)
        lineChartView.axisRight.setDrawGridLines(false)

        lineChartView.legend.isEnabled = false
        lineChartView.description.isEnabled = false

        lineChartView.setNoDataText(lineChartView.context.getString(R.string.graph_data_loading_error))
        lineChartView.setNoDataTextColor(Color.WHITE)
        lineChartView.setNoDataTextTypeface(Typeface.SANS_SERIF)

        lineChartView.invalidate()
    }

    private fun setUpBottomAxis(lineChartView: LineChart, labelPoints: List<Date>, chartData: MercuryChartData?, isZeroState: Boolean) {
        val bottomAxis = lineChartView.xAxis
        // Outside the zero state, labels are drawn at the bottom in 14-size white text with
        // granularity 1, so they fall on whole x steps; in the zero state labels are off and the
        // extra bottom offset is removed.
        if (!isZeroState) {
            bottomAxis.setDrawLabels(true)
            chartData?.dataPoints?.let {
                // The custom renderer, which receives the label dates, is installed only when
                // chartData has a point list.
                lineChartView.setXAxisRenderer(CustomXAxisRenderer(
                    lineChartView.getViewPortHandler(),
                    bottomAxis,
                    lineChartView.getTransformer(YAxis.AxisDependency.LEFT),
                    labelPoints,
                    lineChartView.context)
                )
            }

            bottomAxis.setTextColor(Color.WHITE)
            bottomAxis.setTypeface(Typeface.SANS_SERIF)
            bottomAxis.position = XAxis.XAxisPosition.BOTTOM
            bottomAxis.setTextSize(14f)
            bottomAxis.granularity = 1f
            // Format Axis Values
            bottomAxis.valueFormatter = BottomAxisValueFormatter(
                bottomAxis,
                isZeroState,
                chartData,
                lineChartView,
                bottomAxis,
                labelPoints
            )
            lineChartView.setExtraBottomOffset(5f)
        } else {
            lineChartView.setExtraBottomOffset(ZERO)
            bottomAxis.setDrawLabels(false)
        }
    }

    /**
     * Mirrors the scrubber on the "Line" set. Example: entries at x 0 to 9 and a selection at x 6
     * remove 9, 8 and 7 into hiddenPoints; a later selection at x 8 adds 8 and 7 back and leaves 9
     * hidden. The last remaining point then carries the scrubber icon.
     */
    internal fun handleScrubberTracking(
        mercuryDataPoints: MercuryLineChartDataSet,
        todayIndex: Entry,
        selectedEntry: Entry
    ) {
        // The vertical highlight line is drawn only when the selection is away from the resting
        // point at the shadow set's last x.
        mercuryDataPoints.shadowLineDataset.setDrawVerticalHighlightIndicator(selectedEntry.x != todayIndex.x)
        val lineData = lineChartView.data
        // Requires a data set labelled "Line"; first throws when none has that label.
        val lineDataSet = lineData.dataSets.first { it.label == "Line" } as? SortableDataset

        if (lineDataSet != null && lineDataSet.getEntries().isNotEmpty()) {
            var lastEntry = lineDataSet.getEntryForIndex(lineDataSet.entryCount - 1)
            if (lastEntry.x > selectedEntry.x) {
                // Hide the points to the right of the selected entry
                while (lastEntry.x > selectedEntry.x && lineDataSet.entryCount > 1) {
                    lastEntry.icon = null
                    hiddenPoints.add(lastEntry)
                    lineDataSet.removeLast()
                    lastEntry = lineDataSet.getEntryForIndex(lineDataSet.entryCount - 1)
                }
            } else {
                // Restore hidden points up to the selected entry
                lastEntry.icon = null
                // filter returns a new list, so removing from hiddenPoints inside forEach does not
                // disturb the iteration.
                hiddenPoints.filter { it.x <= selectedEntry.x }.forEach {
                    lineDataSet.addEntry(it)
                    hiddenPoints.remove(it)
                }
                (lineChartView.data as LineData).notifyDataChanged()
                lineChartView.notifyDataSetChanged()
                lineChartView.invalidate()
            }

            context?.let {
                // The icon goes on whatever entry is now last, so after trimming or restoring it
                // marks the scrubbed end of the line.
                val lastPoint = lineDataSet.getEntryForIndex(lineDataSet.entryCount - 1)
                lastPoint.icon = getScrubber(chartData?.scrubberIcon)
            }

            lineChartView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        }
    }

    internal fun onSelectedSpendingPoint(mercuryDataPoints: MercuryLineChartDataSet, selectedEntry: Entry) {
        // The selected entry's index in the shadow set is used to pick its delta, so deltaList is
        // expected to line up with the shadow entries.
        val entryIndex = (lineChartView.data.dataSets.first { it.label == "Shadow" } as SortableDataset).getEntryIndex(selectedEntry)
        if (mercuryDataPoints.deltaList.isNotEmpty()) {
            val delta = mercuryDataPoints.deltaList[entryIndex].toInt()
            // Any delta above 0 reads as more than last month; 0 or below reads as less, so a
            // delta of 0 shows less than last month.
            headerFragment.updateTitleAndDelta(selectedEntry.y.toDouble(), delta,
                if (delta > 0) "more than last month" else "less than last month")
        } else {
            headerFragment.updateTitleValue(selectedEntry.y.toDouble(), false)
        }
    }

    internal fun onSelectedAssetPoint(selectedEntry: Entry) {
        val graphLine = lineChartView.data.dataSets.first { it.label == "Line" } as? SortableDataset
        // The flag passed to the header is true only when no points are hidden, meaning the line
        // runs up to its last entry.
        headerFragment.updateTitleValue(selectedEntry.y.toDouble(), hiddenPoints.isEmpty())

        if (graphLine != null && graphLine.getEntries().isNotEmpty()) {
            val lastPoint = graphLine.getEntryForIndex(graphLine.entryCount - 1)
            lastPoint.icon = getScrubber(chartData?.scrubberIcon)
        }
    }

    internal fun onSelectLiabilityPoint(selectedEntry: Entry) {
        val graphLine = lineChartView.data.dataSets.first { it.label == "Line" } as? SortableDataset
        // The value is negated before display, so an entry at y -250 shows as 250.
        headerFragment.updateTitleValue(
            -selectedEntry.y.toDouble(),
            hiddenPoints.isEmpty()
        )

        if (graphLine != null && graphLine.getEntries().isNotEmpty()) {
            val lastPoint = graphLine.getEntryForIndex(graphLine.entryCount - 1)
            lastPoint.icon = getScrubber(chartData?.scrubberIcon)
        }
    }

    private fun setUpLeftAxis(lineChartView: LineChart, isZeroState: Boolean) {
        // Liability charts set a fixed axis minimum in setUpLimitLines. initUi resets it before
        // setting the data, so a rebuilt chart scales from its own data again.
        lineChartView.axisLeft.resetAxisMinimum()
        val leftAxis = lineChartView.axisLeft

        lineChartView.setRendererLeftYAxis(
            CustomYAxisRenderer(
                lineChartView.viewPortHandler,
                leftAxis,
                lineChartView.getTransformer(YAxis.AxisDependency.LEFT),
                ContextCompat.getColor(lineChartView.context, R.color.mercury_gray_01),
                ContextCompat.getColor(lineChartView.context, R.color.white)
            )
        )
        leftAxis.setDrawLabels(true)
        leftAxis.setDrawAxisLine(false)
        leftAxis.setDrawGridLines(false)
        leftAxis.setDrawZeroLine(false)
        // Color 0 makes the axis' own label color transparent; the custom renderer installed above
        // receives its own gray and white colors.
        leftAxis.textColor = 0
        // Limit lines are removed first so repeated calls to initUi do not stack duplicates.
        leftAxis.removeAllLimitLines()
        leftAxis.setDrawLimitLinesBehindData(false)
        leftAxis.position = YAxis.YAxisLabelPosition.INSIDE_CHART
        if (!isZeroState) {
            setUpLimitLines(leftAxis)
        }
    }

    private fun setUpLimitLines(leftAxis: YAxis) {
        var targetDatapoint: MercuryChartPoint? = null
        val graphType = GraphDataType.safeValueOf(chartData?.reportType)

        if (graphType.categoryType == CategoryType.LIABILITY) {
            // Sets the minimum below zero by a fifth of the computed range, so an axis running 0
            // to 500 gets a minimum of -100 and the zero limit line is drawn above the bottom
            // edge.
            leftAxis.axisMinimum = -((leftAxis.axisMaximum - leftAxis.axisMinimum) / 5)
            leftAxis.addLimitLine(configureLimitLine(0f))

            // Liability charts mark the largest data point and half of it; spending charts do the
            // same with the custom points. Example: a maximum of 800 gives lines at 800 and 400.
            targetDatapoint = chartData?.dataPoints?.maxByOrNull { it.point }
        } else if (graphType == GraphDataType.SPENDING) {
            targetDatapoint = chartData?.customDataPoints?.maxByOrNull { it.point }
        }

        // Other report types, or charts with no points, get no target lines.
        targetDatapoint?.point?.let {
            leftAxis.addLimitLine(configureLimitLine(it.toFloat()))
            leftAxis.addLimitLine(configureLimitLine(it.toFloat()/2))
        }
    }

    private fun configureLimitLine(target: Float): LimitLine {
        // The empty label and the transparent text color keep a line from showing any caption.
        val startLimit = LimitLine(target, "")
        startLimit.lineWidth = LIMIT_LINE_WIDTH
        startLimit.enableDashedLine(
            LINE_SPACE_LENGTH,
            LINE_SPACE_LENGTH,
            ZERO
        )
        startLimit.lineColor = ContextCompat.getColor(lineChartView.context, R.color.white_60)
        startLimit.setTextSize(50f)
        startLimit.textColor = ContextCompat.getColor(lineChartView.context, R.color.transparent)
        return startLimit
    }
}
