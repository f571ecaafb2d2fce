/*
 * Fragment that shows the header of the hero graph details screen: a row of report-type chips, a
 * total value, and a delta line made of an amount, a time-range text and an up or down icon. Chart
 * data reaches it in two ways: as a serialized argument when the view is created, and through the
 * activity-scoped view model's LiveData. Both paths end in initUi, which also stores the model for
 * later beacon payloads. Tapping a chip, or an activity result with REQUEST_CODE, saves the chosen
 * report type as a preference and starts an IO fetch; the new data comes back through the
 * observer. The chip map and the viewable type list are filled in onViewCreated and must be in
 * place before initUi can check a chip or scroll to it.
 */
package com.lorlemex.herographs.graphdetails.view

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.intuit.datalayer.utils.DataState
import com.intuit.shared.model.MercuryChartData
import com.lorlemex.beaconing.BeaconingManager
import com.lorlemex.data.mm.dao.AccountDao
import com.lorlemex.data.mm.dto.AccountDto
import com.lorlemex.data.util.FilterSpec
import com.lorlemex.data.util.GsonFactory
import com.lorlemex.herographs.R
import com.lorlemex.herographs.operation.OverviewGraphDataOperation
import com.lorlemex.herographs.overviewheaderview.model.GraphDataType
import com.lorlemex.herographs.utility.HeroGraphUtils
import com.lorlemex.herographs.utility.UserPreferenceUtil
import com.lorlemex.herographs.viewmodel.MercuryGraphViewModel
import com.lorlemex.logging.Logger
import com.lorlemex.logging.MercuryGraphLoggerQualifier
import com.lorlemex.navigation.Navigator
import com.lorlemex.util.TAG
import com.lorlemex.util.safeLet
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Hilt injects the fragment when it attaches, so the lateinit logger is set before any click
 * handler below can run.
 */
@AndroidEntryPoint
class HeroGraphDetailsHeaderFragment : Hilt_HeroGraphDetailsHeaderFragment(R.layout.hero_graphs_details_header) {

    @MercuryGraphLoggerQualifier
    @Inject
    lateinit var logger: Logger
    /**
     * Scoped to the host activity, so this fragment shares one instance with the activity and its
     * other fragments. The results of fetchOverviewGraphData reach the header only through its
     * mercuryGraphData observer.
     */
    private val mercuryGraphViewModel: MercuryGraphViewModel by activityViewModels()

    /**
     * Holds the model from the last initUi call and is null before that call. The dismiss and
     * value-tap handlers read it when the click happens to build their beacon properties.
     */
    var mercuryChartData: MercuryChartData? = null
    /**
     * Maps each chip's report type to its view id, which is type.id. A selected type with no entry
     * here, such as PROPERTY after it was filtered out, leaves initUi unable to check or scroll to
     * a chip.
     */
    val chipReportTypeMap: MutableMap<GraphDataType, Int> = mutableMapOf()
    /**
     * Starts as NET_WORTH and is replaced by the arguments, the observer or onActivityResult. It
     * becomes null when the cast in onActivityResult fails. It also decides where a tap on the
     * total value navigates.
     */
    var selectedDataType: GraphDataType? = GraphDataType.NET_WORTH
    /**
     * Keeps the order of the chips as they were added. scrollToSelectedChip uses a type's index
     * here to choose how far to scroll.
     */
    var viewableGraphTypes = emptyList<com.lorlemex.herographs.overviewheaderview.model.GraphDataType>()

    companion object {
        const val CHART_DATA = "chart_data"
        const val IS_EMBEDDED_TO_CONTAINER = "is_embedded_to_contianer"
        const val PROP_SOURCE = "details graph header"
        // Only results that carry this request code are handled in onActivityResult.
        const val REQUEST_CODE = 1

        // A freshly built fragment has no arguments, so a new Bundle is made. putSerializable
        // needs MercuryChartData to be Serializable. The embedded flag decides whether the dismiss
        // button finishes the activity or closes the parent dialog.
        fun newInstance(
            model: MercuryChartData?,
            isEmbeddedToContainer: Boolean = false
        ): HeroGraphDetailsHeaderFragment {
            val fragment = HeroGraphDetailsHeaderFragment()
            val args = fragment.arguments ?: Bundle()
            args.putSerializable(CHART_DATA, model)
            args.putBoolean(IS_EMBEDDED_TO_CONTAINER, isEmbeddedToContainer)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Create the activity-scoped view model early
        mercuryGraphViewModel
    }

    /**
     * The chips and the first header fill run only when the arguments hold chart data. Without it
     * no chips are built, but the observer below is still registered and can fill the header
     * later.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.getSerializable(CHART_DATA)?.let {
            // The safe cast can yield null even when a value is present. In that case every chip
            // is still built, none is checked, and initUi(null) shows the zero state.
            val data = it as? MercuryChartData
            data?.reportType?.let { reportType ->
                selectedDataType = com.lorlemex.herographs.overviewheaderview.model.GraphDataType.safeValueOf(
                    reportType
                )
            }
            val chipGroup = view.findViewById<ChipGroup>(R.id.report_type_chip_group)
            // The property graph is only offered when the user has property-like accounts
            val hasRealEstate = AccountDao.getInstance().allDtos.any {
                it.accountType == AccountDto.AccountType.REAL_ESTATE || it.accountType == AccountDto.AccountType.OTHER_PROPERTY || it.accountType == AccountDto.AccountType.VEHICLE
            }
            // With no property-like accounts, only PROPERTY is removed and every other type keeps
            // its order from allDataTypes.
            viewableGraphTypes = if (hasRealEstate) com.lorlemex.herographs.overviewheaderview.model.GraphDataType.allDataTypes() else com.lorlemex.herographs.overviewheaderview.model.GraphDataType
                .allDataTypes()
                .filter { dataType ->
                    dataType != com.lorlemex.herographs.overviewheaderview.model.GraphDataType.PROPERTY
                }.toList()

            // Each chip is inflated against the group so it gets the right layout params.
            // attachToRoot is false, which is why it is added to the group explicitly below.
            viewableGraphTypes.forEach { type ->
                val chip = layoutInflater
                    .inflate(R.layout.graph_chip_layout, chipGroup, false) as Chip
                chip.text = type.title
                chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f)
                // The view id must equal type.id, because ChipGroup.check and findViewById both
                // locate chips by this id. Two types that shared an id would overwrite each
                // other's chips.
                chip.id = type.id
                chipReportTypeMap[type] = chip.id

                chipGroup.addView(chip)
                // The click does not redraw the header itself. It saves the preference, logs,
                // sends a beacon and starts a fetch, and the header changes once the observer
                // receives Loaded data.
                chip.setOnClickListener {
                    UserPreferenceUtil.setGraphReportType(view.context, type.dataType)
                    logger.log(
                        TAG,
                        "HeroGraphBottomSheetReportTypeSelected${type.title}"
                    )
                    // When type.dataType is null, the string template writes the word null, so the
                    // detail becomes "toggle|null".
                    BeaconingManager.filterEvent(
                        it.context,
                        "Features.OverviewCards.Cards.tapHeroTypeChange", mutableMapOf(
                            "ui_object_detail"
                                    to "toggle|${type.dataType?.lowercase(Locale.getDefault())}",
                            "sm_entity_id" to HeroGraphUtils.getSegmentDrawerSelection(type),
                            "screen_object_state" to "card_state:user_data|" + HeroGraphUtils.getSegmentTimeframe(
                                UserPreferenceUtil.getGraphTimeframe(view.context, type)?.rawValue()
                            )
                        )
                    )
                    // The request runs on the IO dispatcher. Today's date is formatted with
                    // Locale.US so the text stays yyyy-MM-dd in ASCII digits on any device locale.
                    // The fetch is tagged with this fragment's tag.
                    CoroutineScope(Dispatchers.IO).launch {
                        mercuryGraphViewModel.fetchOverviewGraphData(
                            OverviewGraphDataOperation(
                                SimpleDateFormat(
                                    "yyyy-MM-dd",
                                    Locale.US
                                ).format(Date()),
                                type.dataType,
                                UserPreferenceUtil.getGraphTimeframe(view.context, type)
                            ),
                            tag
                        )
                    }
                }

                // This pre-checks the chip that matches the report type in the arguments. With
                // null data, no chip is checked.
                if (type.dataType == data?.reportType) {
                    chipGroup.check(chip.id)
                }
            }

            initUi(data)
        }

        // The beacon is sent only while the fragment has a context, but the closing step below
        // always runs.
        view.findViewById<ImageView>(R.id.hero_graph_dismiss_button).setOnClickListener {
            this.context?.let { context ->
                logger.log(
                    TAG,
                    "HeroGraphDetailsDismiss"
                )

                // It reads mercuryChartData, so the properties describe the model from the last
                // initUi call.
                BeaconingManager.filterSingleEvent(
                    context,
                    "Features.OverviewCards.Cards.tapHeroHide",
                    mutableMapOf(
                        "ui_object"
                                to "dismiss|X",
                        "sm_entity_id" to HeroGraphUtils.getSegmentReportType(mercuryChartData),
                        "screen_object_state" to "${HeroGraphUtils.getSegmentCardState(mercuryChartData)}|${HeroGraphUtils.getSegmentTimeframe(
                            mercuryChartData?.timeframe
                        )}"
                    )
                )
            }
            // getBoolean returns false when the key is missing. If the flag is false and the
            // parent is not a DialogFragment, the tap closes nothing.
            if (arguments?.getBoolean(IS_EMBEDDED_TO_CONTAINER) == true) {
                activity?.finish()
            } else {
                (parentFragment as? DialogFragment)?.dismiss()
            }
        }

        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed. States other
        // than Loaded and LoadingError are ignored.
        mercuryGraphViewModel.mercuryGraphData.observe(viewLifecycleOwner, {
            if (it is DataState.Loaded) {
                it.data?.reportType?.let { reportType ->
                    selectedDataType = com.lorlemex.herographs.overviewheaderview.model.GraphDataType.safeValueOf(reportType)
                }
                // Loaded with null data reaches initUi(null), which shows the zero state.
                initUi(it.data)
            } else if (it is DataState.LoadingError) {
                handleErrorState()
            }
        })
    }

    /**
     * The resultCode is not checked; a matching request code with non-null data is enough.
     * selectedDataType is overwritten even when the extra is missing or has another type, which
     * leaves it null and skips the rest.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Unlike the chip click, which passes the fragment's tag, this path tags the fetch with
        // TAG.
        val fragmentTag = TAG
        if (requestCode == REQUEST_CODE && data != null) {
            selectedDataType =
                data.getSerializableExtra(
                    "selectedReportType"
                ) as? com.lorlemex.herographs.overviewheaderview.model.GraphDataType
            selectedDataType?.let { selectedDataType ->
                context?.let { safeContext ->
                    UserPreferenceUtil.setGraphReportType(
                        safeContext,
                        selectedDataType.dataType
                    )
                    CoroutineScope(Dispatchers.IO).launch {
                        mercuryGraphViewModel.fetchOverviewGraphData(
                            OverviewGraphDataOperation(
                                SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date()),
                                selectedDataType.dataType,
                                UserPreferenceUtil.getGraphTimeframe(
                                    safeContext, selectedDataType
                                )
                            ),
                            fragmentTag
                        )
                    }
                }
            }
        }
    }

    /**
     * The chip is synced first, then the header shows either the value and delta or the zero
     * state. A null model and a model with no data points both end in handleZeroState.
     */
    private fun initUi(model: MercuryChartData?) {
        this.mercuryChartData = model
        if (model != null) {
            if (model.reportType != null) {
                // The chip is chosen from selectedDataType, which callers set before calling this
                // method, not from model.reportType. A null model.reportType leaves the chips
                // untouched.
                chipReportTypeMap[selectedDataType]?.let { reportType ->
                    selectedDataType?.let {
                        scrollToSelectedChip(it)
                    }
                    view?.findViewById<ChipGroup>(R.id.report_type_chip_group)?.check(reportType)
                }
            }
            val dataPoints = model.dataPoints
            if (dataPoints != null && dataPoints.isNotEmpty()) {
                view?.findViewById<TextView>(R.id.hero_graph_total_value_tv)?.run {
                    text = HeroGraphUtils.toDollarFormat(model.currentData)
                    // Each initUi call replaces this listener, and mercuryChartData is read when
                    // the tap happens, so the beacon always describes the latest model.
                    setOnClickListener {
                        logger.log(TAG, "HeroGraphDetailsHeaderTapped")
                        if (context != null) {
                            context?.let {
                                BeaconingManager.filterSingleEvent(
                                    it,
                                    "Features.OverviewCards.Cards.tapHeroMainValue",
                                    mutableMapOf(
                                        "ui_object_detail"
                                                to "go_forward|${HeroGraphUtils.getSegmentAmountType(mercuryChartData)}",
                                        "sm_entity_id" to HeroGraphUtils.getSegmentReportType(mercuryChartData),
                                        "screen_object_state" to "${HeroGraphUtils.getSegmentCardState(mercuryChartData)}|${HeroGraphUtils.getSegmentTimeframe(
                                            mercuryChartData?.timeframe
                                        )}"
                                    )
                                )
                            }
                            // NET_WORTH closes the parent dialog and opens the transaction list.
                            // SPENDING opens the spending screen. Every other type logs and sends
                            // the beacon but does not navigate.
                            selectedDataType?.let { selectedDataType ->
                                when (selectedDataType) {
                                    com.lorlemex.herographs.overviewheaderview.model.GraphDataType.NET_WORTH -> {
                                        logger.log(
                                            TAG,
                                            "HeroGraphNavigatedToTxnList"
                                        )
                                        (parentFragment as? DialogFragment)?.dismiss()
                                        Navigator.startTransactionList(
                                            activity, Bundle().apply {
                                                putString("breadCrumbs", "All Transactions")
                                                putString("accountTypeSource", "allAccts")
                                                // The FilterSpec travels as a Gson JSON string under
                                                // "filter_spec", so the receiving screen must parse
                                                // it back.
                                                putString(
                                                    "filter_spec",
                                                    GsonFactory.getInstance().toJson(
                                                        FilterSpec().apply {
                                                            categoriesExcluded = null
                                                            range = 7
                                                        }
                                                    )
                                                )
                                                putString("source", PROP_SOURCE)
                                                putString("parent", "overview")
                                                putString("screen", "transaction")
                                            }
                                        )
                                    }
                                    com.lorlemex.herographs.overviewheaderview.model.GraphDataType.SPENDING -> {
                                        logger.log(
                                            TAG,
                                            "HeroGraphNavigatedToSpending"
                                        )
                                        (parentFragment as? DialogFragment)?.dismiss()
                                        Navigator.startSpending(
                                            activity,
                                            Bundle().apply {
                                                // The spending filter is serialized the same way as
                                                // the transaction-list filter above.
                                                putString(
                                                    "filter_spec",
                                                    GsonFactory.getInstance()
                                                        .toJson(
                                                            FilterSpec.createSpendingFilterSpec(
                                                                1,
                                                                4
                                                            )
                                                        )
                                                )
                                                putString("parent", "overview")
                                                putString("screen", "monthly_spending")
                                            }
                                        )
                                    }
                                    else -> {

                                    }
                                }
                            }
                        }
                    }
                }

                // The delta views are hidden first, so they stay hidden unless all three delta
                // fields below are present. INVISIBLE keeps their space, so the layout does not
                // shift.
                view?.apply {
                    findViewById<TextView>(R.id.hero_graph_remaining_value_tv)?.visibility =
                        View.INVISIBLE
                    findViewById<TextView>(R.id.hero_graph_time_range)?.visibility = View.INVISIBLE
                }
                val deltaIcon = view?.findViewById<ImageView>(R.id.hero_graph_remaining_delta)
                deltaIcon?.visibility = View.INVISIBLE

                // The block gets the three values as non-null parameters. A model without a delta,
                // a subheader or an icon keeps the delta row hidden.
                safeLet(model.delta, model.subheaderText, model.deltaIcon) { delta, deltaString, icon ->
                    view?.apply {
                        findViewById<TextView>(R.id.hero_graph_remaining_value_tv)?.let {
                            it.text = HeroGraphUtils.toDollarFormat(delta)
                            it.visibility = View.VISIBLE
                        }
                        findViewById<TextView>(R.id.hero_graph_time_range)?.let {
                            it.text = deltaString
                            it.visibility = View.VISIBLE
                        }
                    }
                    deltaIcon?.visibility = View.VISIBLE
                    deltaIcon?.setImageResource(icon)
                }
            } else {
                handleZeroState()
            }
        }
        // This null check is separate from the non-null branch above, so a null model also reaches
        // the zero state.
        if (model == null) {
            handleZeroState()
        }
    }

    fun updateTitleAndDelta(value: Double, delta: Int, deltaString: String) {

        view?.apply {
            findViewById<TextView>(R.id.hero_graph_total_value_tv)?.let {
                it.text = HeroGraphUtils.toDollarFormat(value)
                it.visibility = View.VISIBLE
            }
            findViewById<TextView>(R.id.hero_graph_remaining_value_tv)?.let {
                it.text = HeroGraphUtils.toDollarFormat(abs(delta))
                it.visibility = View.VISIBLE
            }
            findViewById<TextView>(R.id.hero_graph_time_range)?.let {
                it.text = deltaString
                it.visibility = View.VISIBLE
            }
        }
        val deltaIcon = view?.findViewById<ImageView>(R.id.hero_graph_remaining_delta)
        val deltaIconSourceId = if (delta > 0) {
            R.drawable.ic_cs_positive_delta
        } else {
            R.drawable.ic_cs_negative_delta
        }

        deltaIcon?.setImageResource(deltaIconSourceId)
        deltaIcon?.visibility = View.VISIBLE
    }

    /**
     * The chip's index in viewableGraphTypes chooses the scroll rule. The when branches are tried
     * in order, so with three types, index 1 matches the first branch before the "last two"
     * branch.
     */
    private fun scrollToSelectedChip(reportType: com.lorlemex.herographs.overviewheaderview.model.GraphDataType) {
        val scrollView = view!!.findViewById<HorizontalScrollView>(R.id.report_type_selector)
        val screenWidth = context?.resources?.displayMetrics?.widthPixels

        safeLet(scrollView, screenWidth) { scrollView, screenWidth ->
            val id = chipReportTypeMap[reportType]
            val reportPosition = viewableGraphTypes.indexOf(reportType)
            id?.let {
                view?.findViewById<Chip>(it)?.let { chipView ->
                    chipView.post {
                        val rect = Rect()
                        chipView.getGlobalVisibleRect(rect)
                        when (reportPosition) {
                            0,
                            1 -> {
                                // For the first two chips the shift is 2 × right − screenWidth.
                                // With right 300 on a 1080 px screen that is 600 − 1080 = −480,
                                // which scrolls left toward the start.
                                scrollView.smoothScrollBy(rect.right - (screenWidth - rect.right), 0)
                            }
                            viewableGraphTypes.lastIndex,
                            viewableGraphTypes.lastIndex - 1 -> {
                                // For the last two chips the scroll moves right by the chip's
                                // right edge in screen coordinates, pushing the row toward its
                                // end.
                                scrollView.smoothScrollBy(rect.right, 0)
                            }
                            else -> {
                                // Middle chips scroll to an absolute offset. With left 900, width
                                // 200 and a 1080 px screen, that is 900 - 540 + 100 = 460.
                                scrollView.smoothScrollTo(chipView.left - (screenWidth / 2) + chipView.width / 2, 0)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only the total text is replaced. The delta views keep whatever visibility and text they had
     * before the error.
     */
    private fun handleErrorState() {
        view?.findViewById<TextView>(R.id.hero_graph_total_value_tv)?.run {
            text = resources.getText(R.string.graph_header_value_zero_state)
        }
    }

    /**
     * Unlike the INVISIBLE used in initUi, GONE removes the delta views from the layout entirely,
     * so the header collapses to the zero-state value.
     */
    private fun handleZeroState() {
        view?.findViewById<TextView>(R.id.hero_graph_total_value_tv)?.run {
            text = resources.getText(R.string.graph_header_value_zero_state)
        }

        view?.findViewById<TextView>(R.id.hero_graph_remaining_value_tv)?.run {
            visibility = View.GONE
        }
        view?.findViewById<TextView>(R.id.hero_graph_time_range)?.run {
            visibility = View.GONE
        }
        view?.findViewById<ImageView>(R.id.hero_graph_remaining_delta)?.run {
            visibility = View.GONE
        }
    }

    /**
     * Update header title
     *
     * @param value Double to display in the header as
     * formatted dollar amount: $0,000.00
     *
     * @param showDelta whether to show delta information or not
     */
    fun updateTitleValue(value: Double, showDelta: Boolean = true) {
        // Only the total text gets the new value. The delta texts and icon keep their old content,
        // and only their visibility changes below.
        view?.findViewById<TextView>(R.id.hero_graph_total_value_tv)?.run {
            text = HeroGraphUtils.toDollarFormat(value)
        }

        view?.run {
            val deltaIcon = findViewById<ImageView>(R.id.hero_graph_remaining_delta)
            val deltaValueTv = findViewById<TextView>(R.id.hero_graph_remaining_value_tv)
            val deltaTimeRangeTv = findViewById<TextView>(R.id.hero_graph_time_range)

            // INVISIBLE keeps the space of the delta views, so toggling showDelta does not move
            // the total value.
            when (showDelta) {
                true -> {
                    deltaIcon.visibility = View.VISIBLE
                    deltaValueTv.visibility = View.VISIBLE
                    deltaTimeRangeTv.visibility = View.VISIBLE
                }
                false -> {
                    deltaIcon.visibility = View.INVISIBLE
                    deltaValueTv.visibility = View.INVISIBLE
                    deltaTimeRangeTv.visibility = View.INVISIBLE
                }
            }
        }
    }
}
