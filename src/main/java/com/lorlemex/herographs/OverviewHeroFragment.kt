/*
 * Shows the overview hero graph and switches it between loaded, empty and error displays. In
 * onViewCreated, data for today's date and the stored report type and timeframe is fetched on the
 * IO dispatcher. The result installs a header child fragment and a graph child fragment, then
 * passes through initUi, which picks the state to show. The activity-scoped view model is shared
 * with a broadcast receiver that is registered in onCreate and unregistered in onDestroy. Its
 * LiveData re-runs initUi only once both child fragments exist. onStart can open a details dialog
 * when the activity intent asks for one, fetching data first if the stored report type differs.
 */
package com.lorlemex.herographs

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.intuit.datalayer.utils.DataState
import com.intuit.shared.model.MercuryChartData
import com.lorlemex.beaconing.BeaconingManager
import com.lorlemex.herographs.core.MercuryChartRefreshReceiver
import com.lorlemex.herographs.graphdetails.view.HeroGraphDetailsFragment
import com.lorlemex.herographs.operation.OverviewGraphDataOperation
import com.lorlemex.herographs.overviewgraph.view.OverviewGraphFragment
import com.lorlemex.herographs.overviewgraph.view.OverviewOptionsBottomSheetDialogFragment
import com.lorlemex.herographs.overviewheaderview.model.GraphDataType
import com.lorlemex.herographs.overviewheaderview.view.HeroHeaderFragment
import com.lorlemex.herographs.utility.HeroGraphUtils
import com.lorlemex.herographs.utility.UserPreferenceUtil
import com.lorlemex.herographs.viewmodel.MercuryGraphViewModel
import com.lorlemex.logging.Logger
import com.lorlemex.logging.MercuryGraphLoggerQualifier
import com.lorlemex.navigation.Navigator
import com.lorlemex.shared.cache.MintUserPreference
import com.lorlemex.util.getTAG
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class OverviewHeroFragment : Hilt_OverviewHeroFragment(R.layout.overview_hero) {
    /**
     * Created and registered in onCreate; onDestroy checks isInitialized before unregistering it.
     */
    lateinit var refreshReceiver: MercuryChartRefreshReceiver
    /**
     * Assigned with graphFragment after the first fetch in onViewCreated; the LiveData observer
     * does nothing until both are set.
     */
    lateinit var headerFragment: HeroHeaderFragment
    /**
     * handleZeroState reassigns this to an instance built from null without attaching it, so the
     * attached graph child stays the one from onViewCreated.
     */
    lateinit var graphFragment: OverviewGraphFragment
    /**
     * Set from each fetch's network response and overwritten in initUi by the data state's data;
     * read for logs, analytics and the details dialog.
     */
    var activeMercuryChartData: MercuryChartData? = null
    /**
     * Resolved from a stored string preference: "true" in any letter case gives true, any other
     * string false, and a missing key or null context true.
     */
    private var showGraph: Boolean = true

    @MercuryGraphLoggerQualifier
    @Inject
    lateinit var logger: Logger

    companion object {
        fun newInstance() = OverviewHeroFragment()

        /**
         * Used both for the add-provider navigation and as the bottom sheet's target request code.
         */
        const val REQUEST_CODE = 1
        const val BOTTOM_SHEET_TAG = "overview_options"
        const val COMPONENT = "OverviewHeroFragment"
    }

    /**
     * Scoped to the activity, so every fragment of the same activity shares one instance.
     */
    internal val mercuryGraphViewModel by activityViewModels<MercuryGraphViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Evaluating the lazy delegate here creates the activity-scoped view model; the receiver
        // below is handed that same instance.
        mercuryGraphViewModel

        refreshReceiver = MercuryChartRefreshReceiver(mercuryGraphViewModel, logger)
        // Registered on the activity, so onDestroy must unregister it on the activity too; with no
        // activity nothing is registered.
        activity?.registerReceiver(refreshReceiver, MercuryChartRefreshReceiver.intentFilter)

        showGraph = context?.let {
            MintUserPreference.getInstance(it).getString("mint.client.mercury.show.graph")?.toBoolean()
        } ?: true
    }

    override fun onResume() {
        super.onResume()

        // On the first resume the fetch started in onViewCreated may not have finished, so the
        // chart data in these events can still be null.
        context?.let {
            logger.log(
                getTAG(this),
                "HeroGraphOverviewViewed:${activeMercuryChartData?.reportType}:${activeMercuryChartData?.timeframe}"
            )
            BeaconingManager.filterSingleEvent(
                it,
                "Features.OverviewCards.Cards.overview_hero",
                mutableMapOf<String, String?>(
                    Pair("sm_entity_id", HeroGraphUtils.getSegmentReportType(activeMercuryChartData)),
                    Pair("screen_object_state", "${HeroGraphUtils.getSegmentCardState(activeMercuryChartData)}|${
                        HeroGraphUtils.getSegmentTimeframe(activeMercuryChartData?.timeframe)}")
                ))
        }
    }

    override fun onStart() {
        super.onStart()
        val ctx = context ?: return

        val selectedReportType = activity?.intent?.getSerializableExtra("selectedReportType") as GraphDataType?
        val shouldLaunchHeroDetail = activity?.intent?.getBooleanExtra("launchHeroDetail", false) ?: false

        // Continues only when the intent asks for details and carries a report type that
        // GraphDataType.allDataTypes() contains.
        if (!shouldLaunchHeroDetail ||
            selectedReportType == null ||
            GraphDataType.allDataTypes().contains(selectedReportType).not()
        ) {
            // Bail!
            return
        }

        val selectedDataType = selectedReportType.dataType
        val activeDataType = UserPreferenceUtil.getGraphReportType(ctx)?.dataType

        // Fast path: the stored report type already matches the requested one and the current data
        // has points, so no fetch is needed.
        if (selectedDataType == activeDataType  && (activeMercuryChartData?.dataPoints != null)) {
            // All set, we are good to launch Hero Details
            activity?.intent?.removeExtra("launchHeroDetail")
            activity?.intent?.removeExtra("selectedReportType")
            HeroGraphDetailsFragment.newInstance(activeMercuryChartData).show(childFragmentManager, "hero_details_tag")
        } else {
            // Set the new report type to prefs
            UserPreferenceUtil.setGraphReportType(requireContext(), selectedReportType.dataType)

            // Fetch new data and show it in Graph
            lifecycleScope.launch {
                val reportType = UserPreferenceUtil.getGraphReportType(ctx)
                val result = withContext(Dispatchers.IO) {
                    mercuryGraphViewModel.getOverviewGraphData(
                        OverviewGraphDataOperation(
                            SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date()),
                            reportType?.dataType,
                            UserPreferenceUtil.getGraphTimeframe(ctx, reportType)
                    ), tag)
                }
                activeMercuryChartData = result.networkResponse
                // The view may already be gone when the fetch returns, so the UI update is skipped
                // then.
                view?.let { initUi(result.dataOperationResult?.data, it) }

                // When the new data has no points the extras are left in place, so the next
                // onStart tries again.
                if (activeMercuryChartData?.dataPoints != null) {
                    // We have new data to show, so launch Hero Details
                    HeroGraphDetailsFragment.newInstance(activeMercuryChartData).also {
                        // The activity check keeps the dialog from being shown through a detached
                        // fragment.
                        if (activity != null) {
                            // Clean intent extras which we are using to re-show the Hero Details
                            activity?.intent?.removeExtra("launchHeroDetail")
                            activity?.intent?.removeExtra("selectedReportType")
                            // Launch Hero Details
                            it.show(childFragmentManager, "hero_details_tag")
                        }
                    }
                }
            }
        }
    }

    /**
     * Re-reads showGraph on every call, so a changed preference applies at the next refresh. A
     * Loaded state with null or empty points goes to the zero state. A Loaded state with points
     * hides the zero-state views, shows the options button and sets the three containers from
     * showGraph. Any other state, including a null one, goes to the error state.
     */
    internal fun initUi(repositoryDataState: DataState<MercuryChartData>?, view: View) {
        showGraph = context?.let {
            MintUserPreference.getInstance(it).getString("mint.client.mercury.show.graph")?.toBoolean()
        } ?: true

        val chartData = repositoryDataState?.data
        activeMercuryChartData = chartData
        when (repositoryDataState) {
            is DataState.Loaded ->
                if (chartData?.dataPoints.isNullOrEmpty()) {
                    logger.log(getTAG(this), "HeroGraphOverviewZeroStateViewed:${activeMercuryChartData?.reportType}:${activeMercuryChartData?.timeframe}")
                    handleZeroState()
                } else {
                    // requireView throws if the fragment's view has been destroyed, unlike the
                    // passed view.
                    requireView().findViewById<Button?>(R.id.connect_account_btn)?.visibility = View.GONE
                    requireView().findViewById<TextView?>(R.id.graph_zero_state_info_tv)?.visibility = View.GONE
                    view.findViewById<ImageView>(R.id.overview_options).visibility = View.VISIBLE
                    // The listener captures this call's chartData, and every initUi call replaces
                    // it with a fresh one.
                    view.findViewById<ImageView>(R.id.overview_options).setOnClickListener {
                        // View.findViewById returns the view itself when its own id matches, so
                        // this is the clicked options button.
                        it.findViewById<ImageView>(R.id.overview_options).let {
                            it.context?.let { context ->
                                BeaconingManager.filterSingleEvent(
                                    context, "Features.OverviewCards.Cards.tapOverviewOptions",
                                    mutableMapOf<String, String?>(
                                        Pair("ui_object_detail", "go_forward|show_or_hide_graph"),
                                        Pair("sm_entity_id", HeroGraphUtils.getSegmentReportType(chartData)),
                                        Pair("screen_object_state", "${HeroGraphUtils.getSegmentCardState(chartData)}|${
                                            HeroGraphUtils.getSegmentTimeframe(chartData?.timeframe)}"),
                                    )
                                )
                            }
                        }
                        // Relies on headerFragment having been assigned; the sheet opens only with
                        // non-null chart data.
                        chartData?.let { mercuryChartData ->
                            openBottomSheet(headerFragment, view.findViewById<ImageView>(R.id.overview_options).rootView, mercuryChartData)
                        }
                    }

                    view.findViewById<FrameLayout?>(R.id.hero_graph_header)?.visibility =
                        if (showGraph) View.VISIBLE else View.GONE
                    view.findViewById<FrameLayout?>(R.id.hero_graph)?.visibility =
                        if (showGraph) View.VISIBLE else View.GONE
                    view.findViewById<View?>(R.id.bottom_fill)?.visibility =
                        if (showGraph) View.VISIBLE else View.GONE

                    logger.log(
                        getTAG(this),
                        "HeroGraphOverviewDataStateViewed:${activeMercuryChartData?.reportType}:${activeMercuryChartData?.timeframe}"
                    )
                }
            else -> handleErrorState()
        }
    }

    /**
     * INVISIBLE keeps the containers' layout space, so nothing shifts when they are shown again.
     */
    private fun startLoading() {
        view?.findViewById<FrameLayout?>(R.id.hero_graph)?.visibility = View.INVISIBLE
        view?.findViewById<FrameLayout?>(R.id.hero_graph_header)?.visibility = View.INVISIBLE
    }

    /**
     * Makes both containers visible even when showGraph is false; initUi runs afterwards and hides
     * them again in that case.
     */
    internal fun stopLoading() {
        // One Animation instance drives the fade on both containers.
        val animation = AnimationUtils.loadAnimation(context, R.anim.fade_in)

        val hero_graph = view?.findViewById<View?>(R.id.hero_graph)
        hero_graph?.startAnimation(animation)
        hero_graph?.visibility = View.VISIBLE

        val hero_graph_header = view?.findViewById<View?>(R.id.hero_graph_header)
        hero_graph_header?.startAnimation(animation)
        hero_graph_header?.visibility = View.VISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (showGraph) {
            // Hide the graph views until the data is loaded, only if the graph is shown
            startLoading()
        }

        context?.let { ctx ->
            val tag = getTAG(this)
            // The view lifecycle scope cancels this fetch when the view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                val result = withContext(Dispatchers.IO) {
                    val reportType = UserPreferenceUtil.getGraphReportType(ctx)
                    mercuryGraphViewModel.getOverviewGraphData(OverviewGraphDataOperation(
                        SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date()),
                        reportType?.dataType,
                        UserPreferenceUtil.getGraphTimeframe(ctx, reportType)
                    ), tag)
                }
                activeMercuryChartData = result.networkResponse
                // Child transactions run only while the fragment is still attached, since
                // childFragmentManager needs a host.
                if (activity != null && isAdded) {
                    val fragmentManager = childFragmentManager
                    stopLoading()

                    headerFragment = HeroHeaderFragment.newInstance(activeMercuryChartData)
                    graphFragment = OverviewGraphFragment.newInstance(activeMercuryChartData)
                    // commitAllowingStateLoss does not throw after state has been saved; the
                    // replacement can then be lost on restore.
                    fragmentManager.beginTransaction()
                        .replace(R.id.hero_graph_header, headerFragment)
                        .commitAllowingStateLoss()
                    fragmentManager.beginTransaction()
                        .replace(R.id.hero_graph, graphFragment)
                        .commitAllowingStateLoss()
                }
                // Runs even when the attach check fails, using the view captured from
                // onViewCreated.
                initUi(result.dataOperationResult?.data, view)
            }
        }

        mercuryGraphViewModel.mercuryGraphData.observe(viewLifecycleOwner) {
            // Skips emissions that arrive before the first fetch has created both child fragments.
            if(::headerFragment.isInitialized && ::graphFragment.isInitialized) {
                initUi(it, view)
            }
        }
    }

    /**
     * Picks a text and a button label from the report type, and shows each view only when
     * HeroGraphUtils returns a resource for it. The options button is always hidden.
     */
    private fun handleZeroState() {
        graphFragment = OverviewGraphFragment.newInstance(null)

        // safeValueOf converts the report type string; let only scopes the result for both
        // lookups.
        GraphDataType.safeValueOf(activeMercuryChartData?.reportType).let { dataType ->
            requireView().findViewById<TextView?>(R.id.graph_zero_state_info_tv)?.let {
                HeroGraphUtils.getZeroStateText(dataType)?.let { infoText ->
                    it.text = getString(infoText)
                    it.visibility = View.VISIBLE
                }
            }

            requireView().findViewById<Button?>(R.id.connect_account_btn)?.let {
                HeroGraphUtils.getZeroStateButton(dataType)?.let { buttonText ->
                    // Set button text, make it visible and setup click listener
                    it.text = getString(buttonText)
                    it.visibility = View.VISIBLE

                    // Opens the add-provider flow with REQUEST_CODE through the hosting activity.
                    it.setOnClickListener {
                        activity?.let { nonNullActivity ->
                            Navigator.startAddProvider(nonNullActivity, null, REQUEST_CODE)
                        }
                    }
                }
            }
        }

        view?.findViewById<ImageView?>(R.id.overview_options)?.visibility = View.GONE
    }

    /**
     * Reuses the zero-state text and button views: the text shows the error title and the button
     * becomes a retry that fetches again.
     */
    private fun handleErrorState() {
        logger.log(getTAG(this), "HeroGraphOverviewErrorStateViewed:${activeMercuryChartData?.reportType}:${activeMercuryChartData?.timeframe}")

        requireView().findViewById<TextView?>(R.id.graph_zero_state_info_tv)?.let {
            it.text = getString(R.string.hero_graph_error_state_title)
            it.visibility = View.VISIBLE
        }

        requireView().findViewById<Button?>(R.id.connect_account_btn)?.let {
            it.text = getString(R.string.try_again)
            it.visibility = View.VISIBLE

            it.setOnClickListener { button ->
                MainScope().launch {
                    val result = withContext(Dispatchers.IO) {
                        val reportType = UserPreferenceUtil.getGraphReportType(button.context)
                        mercuryGraphViewModel.getOverviewGraphData(OverviewGraphDataOperation(
                            SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date()),
                            reportType?.dataType,
                            UserPreferenceUtil.getGraphTimeframe(button.context, reportType)
                        ), getTAG(this@OverviewHeroFragment))
                    }
                    // The retry does not store networkResponse; initUi sets activeMercuryChartData
                    // from the data state instead.
                    view?.let { initUi(result.dataOperationResult?.data, it) }
                }
            }
        }

        view?.findViewById<ImageView?>(R.id.overview_options)?.visibility = View.GONE
    }

    override fun onDestroy() {
        // The receiver is uninitialized only if onCreate did not reach its assignment.
        if (::refreshReceiver.isInitialized.not()) {
            logger.log(COMPONENT, "Error: Refresh receiver was not initialized")
        } else {
            try {
                // unregisterReceiver throws IllegalArgumentException for a receiver that was never
                // registered, for example when onCreate ran without an activity.
                activity?.unregisterReceiver(refreshReceiver)
            } catch (e: IllegalArgumentException) {
                logger.log(COMPONENT, "${refreshReceiver.javaClass.simpleName} was never registered")
            }
        }
        // super.onDestroy runs after unregistering, while the activity reference is still
        // available.
        super.onDestroy()
    }

    /**
     * The non-null assertions throw if rootView or chartData is null. The target fragment and
     * REQUEST_CODE let the sheet address this fragment, and the sheet is shown through the parent
     * fragment manager under BOTTOM_SHEET_TAG.
     */
    internal fun openBottomSheet(headerFragment: HeroHeaderFragment, rootView: View?, chartData: MercuryChartData?) {
        OverviewOptionsBottomSheetDialogFragment(headerFragment, rootView!!, chartData!!).apply {
            @Suppress("DEPRECATION")
            setTargetFragment(this@OverviewHeroFragment, REQUEST_CODE)
            show(this@OverviewHeroFragment.parentFragmentManager, BOTTOM_SHEET_TAG)
        }
    }
}
