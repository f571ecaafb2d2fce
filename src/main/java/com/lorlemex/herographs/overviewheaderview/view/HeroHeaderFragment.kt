/*
 * Hosts the overview graph header. It shows a row of report-type chips, the headline total, and
 * either a delta line or a stale-data note for the current chart data. Data enters from the
 * fragment arguments, from chip taps, and from activity results. The last two persist the chosen
 * type and ask MercuryGraphViewModel to fetch again. Every result comes back through the view
 * model's LiveData and is drawn by initUi. initUi also records the shown model for the header tap
 * handler. The tap handler opens a transaction or spending screen based on selectedDataType.
 */
package com.lorlemex.herographs.overviewheaderview.view

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.intuit.datalayer.utils.DataState
import com.intuit.shared.dataidentifier.MercuryGraphDataIdentifier
import com.intuit.shared.model.MercuryChartData
import com.lorlemex.beaconing.BeaconingManager
import com.lorlemex.data.mm.dao.AccountDao
import com.lorlemex.data.mm.dto.AccountDto
import com.lorlemex.data.util.FilterSpec
import com.lorlemex.data.util.GsonFactory
import com.lorlemex.herographs.R
import com.lorlemex.herographs.operation.CacheDataState
import com.lorlemex.herographs.operation.OverviewGraphDataOperation
import com.lorlemex.herographs.overviewheaderview.model.GraphDataType
import com.lorlemex.herographs.utility.HeroGraphUtils
import com.lorlemex.herographs.utility.UserPreferenceUtil
import com.lorlemex.herographs.viewmodel.MercuryGraphViewModel
import com.lorlemex.logging.Logger
import com.lorlemex.logging.MercuryGraphLoggerQualifier
import com.lorlemex.navigation.Navigator
import com.lorlemex.util.getTAG
import com.lorlemex.util.safeLet
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Hilt injects the qualified logger into this fragment. The layout herographs_header is passed to
 * the superclass constructor, so the fragment inflates it without overriding onCreateView.
 */
@AndroidEntryPoint
class HeroHeaderFragment : Hilt_HeroHeaderFragment(R.layout.herographs_header) {

    /**
     * The model most recently passed to initUi. The header tap handler reads it when it fires, so
     * its beacon describes the data on screen at tap time, not at the time the listener was set.
     */
    var mercuryChartData: MercuryChartData? = null

    @MercuryGraphLoggerQualifier
    @Inject
    lateinit var logger: Logger

    /**
     * Scoped to this fragment through viewModels(). Chip taps, activity results and the LiveData
     * observer in onViewCreated all share this one instance.
     */
    val mercuryGraphViewModel: MercuryGraphViewModel by viewModels()

    companion object {
        const val PROP_SOURCE = "overview graph header"
        const val CHART_DATA = "chart_data"
        const val REQUEST_CODE = 1

        // The model is stored under CHART_DATA and read back in onViewCreated. A null model is
        // stored as null. The safe cast there then yields null, and the header opens in its zero
        // state.
        fun newInstance(model: MercuryChartData?): HeroHeaderFragment {
            val fragment = HeroHeaderFragment()
            // A freshly constructed fragment has no arguments, so this normally creates a new
            // Bundle. It reuses an existing Bundle only if one was already attached.
            fragment.arguments = (fragment.arguments ?: Bundle()).apply {
                this.putSerializable(CHART_DATA, model)
            }
            return fragment
        }
    }

    //Maps each graph type to the view id of its chip
    val chipReportTypeMap = mutableMapOf<GraphDataType, Int>()
    /**
     * Starts as NET_WORTH unless the arguments or a loaded result name another report type. The
     * header tap handler branches on this value, not on the model's reportType. It can become null
     * after an activity result that carries no usable type.
     */
    var selectedDataType: GraphDataType? = GraphDataType.NET_WORTH

    var viewableGraphTypes: List<GraphDataType> = emptyList()
    /**
     * Seeded from selectedDataType when the view is created. After that, only chip taps change it.
     */
    var currentSelectedGraphDataType: GraphDataType? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading the lazy viewModels() delegate here creates the view model during onCreate,
        // before any view callback uses it.
        mercuryGraphViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The safe cast turns a missing or foreign argument into null, not an exception. A report
        // type from the bundle overrides the NET_WORTH default.
        val modelFromBundle = arguments?.getSerializable(CHART_DATA) as? MercuryChartData
        modelFromBundle?.reportType?.let {
            selectedDataType = GraphDataType.safeValueOf(it)
        }
        currentSelectedGraphDataType = selectedDataType

        val reportChipGroup = view.findViewById<ChipGroup>(R.id.report_type_chip_group)
        // Only real estate, other property and vehicle accounts count as property. If none exist,
        // the PROPERTY chip is left out. With no accounts at all, the filtered list is empty and
        // the same rule applies.
        val allAccounts = AccountDao.getInstance().allDtos
        val propertyAccounts = allAccounts.filter {
            it.accountType == AccountDto.AccountType.REAL_ESTATE || it.accountType == AccountDto.AccountType.OTHER_PROPERTY || it.accountType == AccountDto.AccountType.VEHICLE
        }
        viewableGraphTypes =
            if (propertyAccounts.isNullOrEmpty()) GraphDataType.allDataTypes()
                .filter { it != GraphDataType.PROPERTY }
            else GraphDataType.allDataTypes()
        // Adds one chip per viewable type, in list order. The index of a type in
        // viewableGraphTypes therefore matches its chip's position, which scrollToSelectedChip
        // relies on.
        viewableGraphTypes.forEach { type ->
            val chip =
                layoutInflater.inflate(R.layout.graph_chip_layout, reportChipGroup, false) as Chip
            chip.text = type.title
            chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            reportChipGroup.addView(chip)
            // The id is the type's own id, and the map records it. initUi can then check the chip
            // in the ChipGroup, and scrollToSelectedChip can find it with findViewById.
            chip.id = type.id
            chipReportTypeMap[type] = chip.id

            // On tap: scroll the chip into place, remember the type, persist it as the graph
            // report type, log, send a beacon, then fetch. The fetch result is drawn later by the
            // observer, not by this listener.
            chip.setOnClickListener {
                scrollToSelectedChip(type)
                currentSelectedGraphDataType = type
                UserPreferenceUtil.setGraphReportType(view.context, type.dataType)
                logger.log(getTAG(this), "HeroGraphBottomSheetReportTypeSelected${type.title}")

                // The beacon reads the timeframe stored for this specific type, so each chip
                // reports its own saved timeframe.
                BeaconingManager.filterEvent(
                    it.context,
                    "Features.OverviewCards.Cards.tapHeroTypeChange",
                    mutableMapOf(
                        "ui_object_detail" to "toggle" + "|" + type.dataType.lowercase(Locale.getDefault()),
                        "sm_entity_id" to HeroGraphUtils.getSegmentDrawerSelection(type),
                        "screen_object_state" to "card_state:user_data" + "|" + HeroGraphUtils.getSegmentTimeframe(
                            UserPreferenceUtil.getGraphTimeframe(
                                view.context,
                                type
                            )?.rawValue()
                        )
                    )
                )

                // The fetch runs on the IO dispatcher with today's date as yyyy-MM-dd in
                // Locale.US, for example 2000-01-31. It uses the type's data type and saved
                // timeframe. The fragment's tag is passed along.
                CoroutineScope(Dispatchers.IO).launch {
                    mercuryGraphViewModel.fetchOverviewGraphData(
                        OverviewGraphDataOperation(
                            SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date()),
                            type.dataType,
                            UserPreferenceUtil.getGraphTimeframe(view.context, type)
                        ),
                        tag
                    )
                }
            }
        }

        // The observer is bound to the view lifecycle, so updates stop once the view is destroyed.
        // On Loaded, selectedDataType is taken from the result before drawing, which keeps the
        // header tap destination in step with the shown data. On LoadingError the zero state is
        // shown. Any other state leaves the current UI unchanged.
        mercuryGraphViewModel.mercuryGraphData.observe(viewLifecycleOwner) {
            when (it) {
                is DataState.Loaded -> {
                    it.data?.reportType?.let { reportType ->
                        selectedDataType = GraphDataType.safeValueOf(reportType)
                    }
                    initUi(it.data)
                }
                is DataState.LoadingError -> {
                    handleZeroAndErrorState()
                }
                else -> {}
            }
        }
        // Draws the bundle model right away. If the bundle held no model, the header starts in the
        // zero state until the observer delivers data.
        initUi(modelFromBundle)
    }

    /**
     * Handles only REQUEST_CODE 1. It reads a GraphDataType from the selectedReportType extra. If
     * the extra is missing or of another type, selectedDataType becomes null and nothing is
     * fetched. Otherwise the type is persisted and fetched, just as a chip tap does.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE) {
            // Computed outside the coroutine and passed to the fetch as its tag. The chip path
            // passes the fragment's tag instead.
            val TAG = getTAG(this)
            data?.let {
                selectedDataType =
                    data.getSerializableExtra("selectedReportType") as? GraphDataType
                selectedDataType?.let { selectedGraphType ->
                    context?.let {
                        UserPreferenceUtil.setGraphReportType(it, selectedGraphType.dataType)
                        CoroutineScope(Dispatchers.IO).launch {
                            mercuryGraphViewModel.fetchOverviewGraphData(
                                OverviewGraphDataOperation(
                                    SimpleDateFormat(
                                        "yyyy-MM-dd",
                                        Locale.US
                                    ).format(Date()),
                                    selectedGraphType.dataType,
                                    UserPreferenceUtil.getGraphTimeframe(it, selectedGraphType)
                                ),
                                TAG
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Scrolls the chip row so that the chip of the given report type comes into view.
     */
    private fun scrollToSelectedChip(reportType: GraphDataType) {
        // post defers the work until the scroll view has been laid out. The inner chipView.post
        // waits once more, so the chip's on-screen bounds are measured after any pending layout.
        view!!.findViewById<HorizontalScrollView>(R.id.report_type_selector)?.post {
            context?.resources?.displayMetrics?.widthPixels?.let { screenWidth ->
                val chipId = chipReportTypeMap[reportType]
                val reportTypeIndex = viewableGraphTypes.indexOf(reportType)
                chipId?.let {
                    view
                        ?.findViewById<Chip>(it)
                        ?.let { chipView ->
                            chipView.post {
                                val visibleRect = Rect()
                                chipView.getGlobalVisibleRect(visibleRect)
                                // Both scrolls are relative. For the first two chips the offset is
                                // right - (screenWidth - right). With screenWidth 1080 and right
                                // 300, that gives -480, a scroll to the left. For the last two
                                // chips the scroll moves right by the chip's right edge.
                                if (reportTypeIndex == 0 || reportTypeIndex == 1) {
                                    view!!.findViewById<HorizontalScrollView>(R.id.report_type_selector)
                                        ?.smoothScrollBy(
                                            visibleRect.right - (screenWidth - visibleRect.right),
                                            0
                                        )
                                } else if (reportTypeIndex == viewableGraphTypes.lastIndex || reportTypeIndex == viewableGraphTypes.lastIndex - 1) {
                                    view!!.findViewById<HorizontalScrollView>(R.id.report_type_selector)
                                        ?.smoothScrollBy(visibleRect.right, 0)
                                } else {
                                    // Middle chips use an absolute position: left - screenWidth/2
                                    // + width. With left 900, width 200 and screenWidth 1080, that
                                    // gives 900 - 540 + 200 = 560.
                                    view!!.findViewById<HorizontalScrollView>(R.id.report_type_selector)
                                        ?.smoothScrollTo(
                                            (chipView.left) - (screenWidth / 2) + (chipView.width),
                                            0
                                        )
                                }
                            }
                        }
                }
            }
        }
    }

    /**
     * Renders one model into the header. The chip whose type matches the model is checked and
     * scrolled to. An empty or null dataPoints shows the zero state. Otherwise the total is shown,
     * the tap handler is set, the secondary views are reset, and then either the delta line or the
     * stale note is shown.
     */
    private fun initUi(model: MercuryChartData?) {
        mercuryChartData = model
        model?.reportType?.let { reportType ->
            val graphDataType = GraphDataType.safeValueOf(reportType)
            // If the model's type has no chip, for example PROPERTY when there are no property
            // accounts, no chip is checked or scrolled. The header values are still drawn.
            chipReportTypeMap[graphDataType]?.let { chipId ->
                view?.findViewById<ChipGroup>(R.id.report_type_chip_group)?.check(chipId)
                scrollToSelectedChip(graphDataType)
            }
        }

        // A null model also lands here, because isNullOrEmpty on a null list is true.
        if (model?.dataPoints.isNullOrEmpty()) {
            handleZeroAndErrorState()
        } else {
            view?.findViewById<TextView>(R.id.hero_graph_total_value_tv)?.text =
                HeroGraphUtils.toDollarFormat(model?.currentData)

            // The listener is replaced on every initUi call that has data points. Nothing happens
            // if the fragment has no context at tap time.
            view?.findViewById<TextView>(R.id.hero_graph_total_value_tv)
                ?.setOnClickListener {
                    context?.let { c ->
                        when (selectedDataType) {
                            GraphDataType.NET_WORTH -> {
                                logger.log(
                                    getTAG(this),
                                    "HeroGraphNavigatedToTxnList"
                                )
                                // NET_WORTH opens the full transaction list. The filter spec is
                                // serialized to JSON with the shared Gson instance and passed in
                                // the Bundle along with breadcrumb and source fields.
                                val filterSpec =
                                    FilterSpec().apply {
                                        this.categoriesExcluded =
                                            null
                                        this.range =
                                            7
                                    }
                                val filterSpecQueryMap = Bundle().apply {
                                    this.putString(
                                        "breadCrumbs",
                                        "All Transactions"
                                    )
                                    this.putString(
                                        "accountTypeSource",
                                        "allAccts"
                                    )
                                    this.putString(
                                        "filter_spec",
                                        GsonFactory.getInstance().toJson(filterSpec)
                                    )
                                    this.putString("source", PROP_SOURCE)
                                    this.putString(
                                        "screen",
                                        "transaction"
                                    )
                                    this.putString(
                                        "parent",
                                        "overview"
                                    )
                                    this.putString(
                                        "caller_screen",
                                        HeroHeaderFragment::class.java.name
                                    )
                                }
                                activity?.let { activity ->
                                    Navigator.startTransactionList(
                                        activity,
                                        filterSpecQueryMap
                                    )
                                }
                            }

                            GraphDataType.SPENDING -> {
                                logger.log(
                                    getTAG(this),
                                    "HeroGraphNavigatedToSpending"
                                )
                                // SPENDING opens the monthly spending screen with a spending
                                // filter spec, also serialized to JSON.
                                val filterSpec =
                                    FilterSpec.createSpendingFilterSpec(
                                        1,
                                        4
                                    )
                                val filterSpecQueryMap = Bundle().apply {
                                    this.putString(
                                        "filter_spec",
                                        GsonFactory.getInstance().toJson(filterSpec)
                                    )
                                    this.putString(
                                        "parent",
                                        "overview"
                                    )
                                    this.putString("screen", "monthly_spending")
                                }
                                Navigator.startSpending(activity, filterSpecQueryMap)
                            }

                            else -> {
                                //Other graph types have no destination.
                            }
                        }
                        // Logging and the beacon run on every header tap, including taps on types
                        // that have no destination.
                        logger.log(
                            getTAG(this),
                            "HeroGraphOverviewHeaderTapped"
                        )
                        BeaconingManager.filterSingleEvent(
                            c,
                            "Features.OverviewCards.Cards.tapHeroMainValue",
                            mutableMapOf(
                                "ui_object_detail" to "go_forward" + "|" + HeroGraphUtils.getSegmentAmountType(
                                    mercuryChartData
                                ),
                                "sm_entity_id" to HeroGraphUtils.getSegmentReportType(
                                    mercuryChartData
                                ),
                                "screen_object_state" to "${
                                    HeroGraphUtils.getSegmentCardState(
                                        mercuryChartData
                                    )
                                }" + "|" +
                                        "${HeroGraphUtils.getSegmentTimeframe(mercuryChartData?.timeframe)}"
                            )
                        )
                    }
                }

            // All four secondary views are hidden first. Then only the branch below that applies
            // makes its own views visible, so nothing from an earlier model stays on screen.
            view?.findViewById<TextView>(R.id.hero_graph_remaining_value_tv)?.visibility =
                View.GONE
            view?.findViewById<TextView>(R.id.hero_graph_time_range)?.visibility = View.GONE
            view?.findViewById<ImageView>(R.id.hero_graph_remaining_delta)?.visibility =
                View.GONE
            view?.findViewById<TextView>(R.id.hero_graph_stale_time)?.visibility = View.GONE

            // The staleness check runs only when safeLet supplies both reportType and timeframe.
            // Otherwise only the total stays visible.
            safeLet(model?.reportType, model?.timeframe) { reportType, timeframe ->
                if (!CacheDataState.isStale(
                        MercuryGraphDataIdentifier(
                            reportType,
                            timeframe
                        )
                    )
                ) {
                    // The delta, subheader and icon are shown together only when safeLet supplies
                    // all three. If any one is missing, all three stay hidden.
                    safeLet(
                        model?.delta,
                        model?.subheaderText,
                        model?.deltaIcon
                    ) { delta, headerText, icon ->
                        view?.findViewById<TextView>(R.id.hero_graph_remaining_value_tv)
                            ?.apply {
                                this.text = HeroGraphUtils.toDollarFormat(delta)
                                this.visibility = View.VISIBLE
                            }
                        view?.findViewById<TextView>(R.id.hero_graph_time_range)
                            ?.apply {
                                this.text = headerText
                                this.visibility = View.VISIBLE
                            }
                        view?.findViewById<ImageView>(R.id.hero_graph_remaining_delta)
                            ?.apply {
                                this.visibility = View.VISIBLE
                                this.setImageResource(icon)
                            }
                    }
                } else {
                    view?.findViewById<TextView>(R.id.hero_graph_stale_time)?.apply {
                        this.visibility = View.VISIBLE
                        // The data's age is now minus the cache date for this report type and
                        // timeframe. The largest whole unit of at least 1 is chosen. For example,
                        // 5,400,000 ms is 0 days and 1 hour, giving 1 and "hour". An age under one
                        // second leaves 0 and an empty unit.
                        val diff = Date().time - CacheDataState.getCacheDateFor(
                            MercuryGraphDataIdentifier(
                                reportType,
                                timeframe
                            )
                        ).time
                        var duration = ""
                        var timeDiff = 0L
                        when {
                            TimeUnit.MILLISECONDS.toDays(diff) >= 1 -> {
                                timeDiff = TimeUnit.MILLISECONDS.toDays(diff)
                                duration = "day"
                                if (timeDiff > 1) {
                                    duration = "days"
                                }
                            }
                            TimeUnit.MILLISECONDS.toHours(diff) >= 1 -> {
                                timeDiff = TimeUnit.MILLISECONDS.toHours(diff)
                                duration = "hour"
                                if (timeDiff > 1) {
                                    duration = "hours"
                                }
                            }
                            TimeUnit.MILLISECONDS.toMinutes(diff) >= 1 -> {
                                timeDiff = TimeUnit.MILLISECONDS.toMinutes(diff)
                                duration = "minute"
                                if (timeDiff > 1) {
                                    duration = "minutes"
                                }
                            }
                            TimeUnit.MILLISECONDS.toSeconds(diff) >= 1 -> {
                                timeDiff = TimeUnit.MILLISECONDS.toSeconds(diff)
                                duration = "second"
                                if (timeDiff > 1) {
                                    duration = "seconds"
                                }
                            }
                        }
                        // The count and unit fill time_diff_format. That string is then inserted
                        // into stale_data_title.
                        this.text =
                            this.resources.getString(
                                R.string.stale_data_title,
                                this.resources.getString(
                                    R.string.time_diff_format, timeDiff.toInt(), duration
                                )
                            )
                    }
                }
            }
        }
    }

    /**
     * Shared by empty data and load errors. It sets the total to the zero-state text and hides the
     * delta, time range, icon and stale note. It does not change the chip selection or the tap
     * listener.
     */
    private fun handleZeroAndErrorState() {
        view?.findViewById<TextView>(R.id.hero_graph_total_value_tv)?.text =
            resources.getText(R.string.graph_header_value_zero_state)
        view?.findViewById<TextView>(R.id.hero_graph_remaining_value_tv)?.visibility = View.GONE
        view?.findViewById<TextView>(R.id.hero_graph_time_range)?.visibility = View.GONE
        view?.findViewById<ImageView>(R.id.hero_graph_remaining_delta)?.visibility = View.GONE
        view?.findViewById<TextView>(R.id.hero_graph_stale_time)?.visibility = View.GONE
    }
}
