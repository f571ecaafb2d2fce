/*
 * Hosts the phone overview screen: a scrolling column of card fragments built from a raw
 * configuration resource, under a draggable bottom sheet. The sheet's state decides whether the
 * cards scroll, whether swipe-to-refresh may begin, whether the sheet can be dragged and whether
 * the peek label shows. onViewCreated wires the views, the sheet callback and the back handler,
 * then adds the cards and a SummaryFragment child. Sheet state changes route into
 * onBottomSheetExpand and onBottomSheetCollapse, which flip the same flags in opposite directions,
 * while scroll events toggle dragging and the pull indicator. A navigation request from
 * SummaryFragment saves chart preferences, fetches seven-day net worth data on the IO dispatcher
 * and adds a details fragment.
 */
package com.lorlemex.core.overview.summary

import android.animation.LayoutTransition
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.intuit.datalayer.DataLayer
import com.intuit.datalayer.datastore.NetworkedOperationResult
import com.intuit.herographs.apollo.type.MintMercuryChartTimeframeType
import com.intuit.service.Log
import com.intuit.shared.model.MercuryChartData
import com.intuit.shared.view.fragment.DraggableBottomSheetBehavior
import com.intuit.summary.presentation.util.FragmentDestination
import com.intuit.summary.presentation.util.FragmentNavigationHandler
import com.intuit.summary.presentation.view.fragment.SummaryFragment
import com.lorlemex.beaconing.BeaconingHandler
import com.lorlemex.beaconing.DynamicEventing
import com.lorlemex.core.R
import com.lorlemex.core.base.CardFragmentFactory
import com.lorlemex.core.base.CoreDelegate
import com.lorlemex.core.comp.MintScrollView
import com.lorlemex.data.service.configuration.ApplicationConfigModel
import com.lorlemex.herographs.graphdetails.view.HeroGraphDetailsFragment
import com.lorlemex.herographs.operation.OverviewGraphDataOperation
import com.lorlemex.herographs.overviewheaderview.model.GraphDataType
import com.lorlemex.shared.appshell.ext.PerformanceLogger
import com.lorlemex.shared.cache.MintUserPreference
import com.lorlemex.survey.Survey
import com.lorlemex.util.safeLet
import com.nordeLio.OnRefreshCompletedCallback
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Hilt injects beaconingHandler when the fragment attaches, so it is ready before any sheet
 * callback can send a beacon.
 */
@AndroidEntryPoint
class PhoneOverviewFragment : Hilt_PhoneOverviewFragment(), FragmentNavigationHandler, 
    MintScrollView.OnScrollListener, OnRefreshCompletedCallback {

    /**
     * Set by the host through setSelected; it gates location tracking on first draw and is
     * returned as the children's visibility.
     */
    private var selected = false
    private var fragmentParent: ViewGroup? = null
    /**
     * Label shown only while the sheet is collapsed and no refresh is running; tapping it expands
     * the sheet.
     */
    private var peekText: TextView? = null
    private var bottomSheetHeader: ImageView? = null
    private var bottomSheetView: ConstraintLayout? = null
    private var swipeRefreshLayout: SummarySwipeRefreshLayout? = null
    /**
     * Assigned in onViewCreated; collapseBottomSheet, onResume and onScrollChanged read it, so
     * calling them before the view exists throws UninitializedPropertyAccessException.
     */
    private lateinit var bottomSheetBehavior: DraggableBottomSheetBehavior<ConstraintLayout>
    /**
     * Holds a single listener; registering another replaces the previous one.
     */
    private var bottomSheetListener: BottomSheetListener? = null
    private var summaryScrollView: SummaryScrollView? = null
    private var summaryFragment: SummaryFragment? = null
    /**
     * Milliseconds timestamp of the last card list fetch, which applyConfigurationChange hands to
     * hasChanged to decide whether to rebuild the cards.
     */
    var lastRendered: Long = 0

    @DynamicEventing
    @Inject
    lateinit var beaconingHandler: BeaconingHandler

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.mint_overview_fragment_parent_summary, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /**
         * Enable layout transition to indicate state changes
         */
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        bottomSheetView = view.findViewById(R.id.bottom_sheet_container)
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout)
        // requireNotNull throws IllegalArgumentException if the layout lacks
        // bottom_sheet_container.
        bottomSheetBehavior = DraggableBottomSheetBehavior.from(requireNotNull(bottomSheetView))
        summaryScrollView = view.findViewById(R.id.scroller)
        // Registers this fragment as the scroller's listener so scroll changes and end-of-content
        // events reach it.
        summaryScrollView?.listener = this
        fragmentParent = view.findViewById(R.id.fragment_parent)
        bottomSheetHeader = view.findViewById(R.id.bottom_sheet_header)
        peekText = view.findViewById(R.id.peek_text)

        val coordinatorLayout = view.findViewById<SummaryCoordinatorLayout>(R.id.coordinator_root)
        coordinatorLayout.initialize()

        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            private var shouldSendEvent = false
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        onBottomSheetExpand(shouldSendEvent)
                        shouldSendEvent = true
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        onBottomSheetCollapse()
                    }
                    else -> {
                        // do nothing
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Any drag of the sheet makes sure the summary is shown.
                summaryFragment?.show()
            }
        })

        // Tied to viewLifecycleOwner, so the callback is removed with the view. If the sheet is
        // not collapsed, it disables itself and re-dispatches back so the activity's normal
        // handling runs, and it stays disabled for this view. If the sheet is collapsed, back
        // expands it instead of leaving.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (bottomSheetBehavior.state != BottomSheetBehavior.STATE_COLLAPSED) {
                    this.isEnabled = false
                    requireActivity().onBackPressed()
                } else {
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        })
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        // Returning true consumes every touch on the header, so the header's own touch handling
        // never runs.
        bottomSheetHeader?.setOnTouchListener { _, _ -> true }
        // A tap acts only while the label is visible; a hidden or invisible label does nothing.
        peekText?.setOnClickListener { v ->
            if (v.visibility == View.VISIBLE) {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        // getCardsList also stamps lastRendered with the time of this fetch.
        val cardsList = getCardsList()
        cardsList?.also {
            fragmentParent?.also { fragmentParent ->
               addFragmentsWithFactories(it.toMutableList(), fragmentParent)
            }
        }
        // Decides whether the empty-overview text shows, based on the same list.
        switchEmptyOverviewView(cardsList)

        // A new SummaryFragment is created on each view creation and replaces any existing one in
        // summary_container under its class name tag.
        summaryFragment = SummaryFragment()
        childFragmentManager.beginTransaction()
            .replace(
                R.id.summary_container,
                summaryFragment!!,
                SummaryFragment::class.java.simpleName
            )
            .commit()
        // Lets SummaryFragment call navigateTo on this fragment.
        summaryFragment?.fragmentDestinationHandler = this
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Marks the scroller active; onDestroy marks it inactive and drops its listeners.
        summaryScrollView?.setIsActive(true)
    }

    override fun onResume() {
        super.onResume()
        // Reset on each resume; onEndReached sets it again on the first end reached afterwards.
        overScrolledYet = false
        // Routes refresh start and completion to onRefreshStarted and onRefreshCompleted below.
        enableSwipeRefresh(this@PhoneOverviewFragment.view, true)
            .setRefreshCompletedCallback(this)
        PerformanceLogger.end(activity as Context, "mercury-phoneOverview")
        // Restores the container transition, which a collapse clears.
        fragmentParent?.layoutTransition = layoutTransition
        // Brings the listener in line with the current sheet state. The collapsed path passes
        // false so resuming never sends the tap beacon.
        if (bottomSheetBehavior.state != BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheetListener?.onExpand()
        } else {
            onBottomSheetCollapse(false)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        summaryScrollView?.setIsActive(false)
        summaryScrollView?.removeAllListeners()
    }

    override fun onFirstDrawSinceResume() {
        if (selected) {
            // Location is tracked only when the host has marked this page selected.
            trackLocation()
        }
    }

    fun getCardsList(): List<CardFragmentFactory>? {
        // The stamp is taken before the fetch, so it is set even when the delegate returns null.
        lastRendered = System.currentTimeMillis()
        return CoreDelegate.getInstance()
            .getPhoneDashboardFragments(R.raw.modular_overview_mercury)
    }

    fun setSelected(selected: Boolean) {
        // Selecting tracks location and child impressions at once; deselecting only records the
        // flag.
        this.selected = selected
        if (selected) {
            super.trackLocation()
            trackChildImpressions()
        }
    }

    fun collapseBottomSheet() {
        // Setting the state fires the sheet callback, which runs onBottomSheetCollapse with the
        // beacon enabled.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    fun registerBottomSheetListener(listener: BottomSheetListener) {
        bottomSheetListener = listener
    }

    override fun areChildrenVisible(): Boolean {
        return selected
    }

    override fun getFragmentArgs(): Bundle {
        return Bundle().apply {
            putString("activityName", "overview")
        }
    }

    /**
     * Both this override and getScrollerId return the same scroller id.
     */
    override fun getChildScrollerId() = R.id.scroller

    fun getScrollerId() = R.id.scroller

    override fun onScrollChanged() {
        super.onScrollChanged()
        // Expanded and scrolled away from the top, meaning content lies above, the listener is
        // told, the pull indicator is hidden and dragging is disabled so gestures scroll the
        // cards. Collapsed, the indicator shows and dragging is allowed again.
        when (bottomSheetBehavior.state) {
            BottomSheetBehavior.STATE_EXPANDED -> {
                if (scroller.canScrollVertically(-1)) {
                    bottomSheetListener?.onContainerScroll()
                    view?.findViewById<ImageView?>(R.id.pull_indicator)?.visibility = View.INVISIBLE
                    bottomSheetBehavior.setAllowDragging(false)
                }
            }
            BottomSheetBehavior.STATE_COLLAPSED -> {
                val pullIndicator = view?.findViewById<ImageView?>(R.id.pull_indicator)
                pullIndicator?.visibility = View.VISIBLE
                bottomSheetBehavior.setAllowDragging(true)
            }
            else -> {
                // do nothing
            }
        }

        // The header first gets the hero background. If the scroller is at its top, this is then
        // replaced by the rounded top, and the listener is told the container is at its minimum.
        safeLet(context, scroller) { ctx, scrollerView ->
            bottomSheetHeader?.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.mercury_hero_background))
            // canScrollVertically(1) is false once the bottom is reached, which asks the survey to
            // show.
            if (!scrollerView.canScrollVertically(1)) {
                Survey.getInstance().show(ctx)
            }

            if (!scrollerView.canScrollVertically(-1)) {
                bottomSheetHeader?.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.rounded_top))
                bottomSheetListener?.onContainerScrollMin()
                view?.findViewById<ImageView>(R.id.pull_indicator)?.visibility = View.VISIBLE
            }
        }
    }

    private var overScrolledYet = false
    override fun onEndReached() {
        if (!overScrolledYet) {
            overScrolledYet = true
        }
    }

    /**
     * A non-empty list with a parent hides the empty text and adds the cards. An empty list, or a
     * missing parent, shows the text. A null list hides the text and still passes it on when a
     * parent exists.
     */
    private fun switchEmptyOverviewView(overviewFragments: List<CardFragmentFactory>?) {

        val emptyOverviewTextView = findViewById(getEmptyOverviewTextId()) as TextView
        val fragmentParent = fragmentParent
        if (overviewFragments != null) {
            if (!overviewFragments.isEmpty() && fragmentParent != null) {
                emptyOverviewTextView.visibility = View.GONE
                addFragmentsWithFactories(overviewFragments, fragmentParent)
            } else {
                emptyOverviewTextView.visibility = View.VISIBLE
            }
        } else {
            emptyOverviewTextView.visibility = View.GONE
            if (fragmentParent != null) {
                addFragmentsWithFactories(overviewFragments, fragmentParent)
            }
        }
    }

    override fun applyConfigurationChange() {
        Log.d(ApplicationConfigModel::class.java.simpleName, "applyConfigurationChange")
        // Rebuilds only when the configuration changed after the last fetch time stored in
        // lastRendered.
        if (ApplicationConfigModel.getInstance().hasChanged(lastRendered)) {
            if (addedFragments != null) {
                Log.d(
                    ApplicationConfigModel::class.java.simpleName,
                    "config has changed "
                )
                val fm = getChildFragmentManager()
                val ft = fm.beginTransaction()
                // Removes every previously added card by its tag in one transaction and skips tags
                // that no longer resolve to a fragment.
                for (tag in addedFragments) {
                    val fragment = fm.findFragmentByTag(tag)
                    if (fragment != null) {
                        ft.remove(fragment)
                    }
                }
                addedFragments.clear()
                // commitNow finishes the removal synchronously, before switchEmptyOverviewView
                // adds the new cards.
                ft.commitNow()
            }
            // Fetching again also moves lastRendered forward, so the same change is not applied
            // twice.
            switchEmptyOverviewView(getCardsList())
        } else {
            Log.d(ApplicationConfigModel::class.java.simpleName, "config hasn't changed")
        }
    }

    /**
     * Defaults to true for sheet-driven collapses; onResume passes false.
     */
    private fun onBottomSheetCollapse(shouldSendEvent: Boolean = true) {
        // The container has no transition while collapsed; expanding and resuming put it back.
        fragmentParent?.layoutTransition = null

        if (shouldSendEvent) {
            beaconingHandler.beacon(
                    "TodaysUpdates.ContentEngaged.tappedTodaysUpdates",
                        mutableMapOf("ui_object_detail" to "goto|insights|Todays_Updates"))
        }

        // While collapsed, the cards do not scroll, a new refresh cannot begin and the sheet can
        // be dragged open.
        summaryScrollView?.isScrollingEnabled = false
        swipeRefreshLayout?.beginRefreshEnabled = false
        bottomSheetBehavior.setDraggable(true)
        bottomSheetBehavior.setAllowDragging(true)
        bottomSheetListener?.onCollapse()
        summaryFragment?.show()
        // The label fades in only when a refresh is known not to be running. A running refresh, or
        // a missing refresh layout, leaves it INVISIBLE, which onRefreshCompleted later picks up.
        if (swipeRefreshLayout?.isRefreshing == false) {
            if (peekText?.visibility != View.VISIBLE) {
                val anim = AnimationUtils.loadAnimation(activity, R.anim.fade_in)
                peekText?.startAnimation(anim)
                peekText?.visibility = View.VISIBLE
            }
        } else {
            peekText?.visibility = View.INVISIBLE
        }
    }

    /**
     * Mirrors the collapse path: dragging off, scrolling and refresh on, label gone, transition
     * restored.
     */
    private fun onBottomSheetExpand(shouldSendEvent: Boolean) {
        if (shouldSendEvent) {
            beaconingHandler.beacon("TodaysUpdates.ContentEngaged.tappedBackToOverviewArrow",
                        mutableMapOf())
        }
        bottomSheetBehavior.setDraggable(false)
        bottomSheetBehavior.setAllowDragging(false)
        summaryScrollView?.isScrollingEnabled = true
        swipeRefreshLayout?.beginRefreshEnabled = true
        peekText?.visibility = View.GONE
        fragmentParent?.layoutTransition = layoutTransition
        bottomSheetListener?.onExpand()
    }

    override fun onRefreshStarted() {
        (activity as? OnRefreshCompletedCallback)?.onRefreshStarted()
    }

    override fun onRefreshCompleted() {
        (activity as? OnRefreshCompletedCallback)?.onRefreshCompleted()
        // Only a label left INVISIBLE by the collapse path is faded back in. A label that is GONE
        // after expanding stays hidden.
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
            if (peekText?.visibility == View.INVISIBLE) {
                val anim = AnimationUtils.loadAnimation(activity, R.anim.fade_in)
                // Delays the fade-in by 500 milliseconds after the refresh ends.
                anim.startOffset = 500
                peekText?.startAnimation(anim)
                peekText?.visibility = View.VISIBLE
            }
        }
    }

    override fun navigateTo(destination: FragmentDestination) {
        // The destination is ignored; every request opens the net worth details.
        startHeroDetailsNetworthFragment()
    }

    private fun startHeroDetailsNetworthFragment() {

        // Saves the seven-day timeframe and the net worth report under fixed preference keys
        // before fetching.
        val preference = MintUserPreference.getInstance(requireContext())
        preference.save("mint.client.mercury.timeframe", MintMercuryChartTimeframeType._7D.rawValue())
        preference.save("mint.client.mercury.report", GraphDataType.NET_WORTH.dataType)

        // Runs on the IO dispatcher in the view's lifecycle scope, so destroying the view cancels
        // the fetch.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // Formats the date with the US locale, so the yyyy-MM-dd digits are ASCII whatever the
            // device locale.
            val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
            val operation = OverviewGraphDataOperation(
                    today,
                    GraphDataType.NET_WORTH.dataType,
                    MintMercuryChartTimeframeType._7D
            )

            // Both casts expect the data layer to return a networked result carrying chart data.
            // Any other type ends this coroutine without opening the details.
            val networkedOperationResult = DataLayer.perform(operation.networkOperation) as? NetworkedOperationResult
                    ?: return@launch
            val chartData = networkedOperationResult.networkResponse as? MercuryChartData
                    ?: return@launch
            // Switches back to the main thread for the fragment transaction.
            withContext(Dispatchers.Main) {

                val heroDetailsFrag = HeroGraphDetailsFragment.newInstance(chartData)
                // The fragment is added with a tag and no container id. commitAllowingStateLoss
                // lets the commit go through even if state was already saved while the fetch ran.
                childFragmentManager.beginTransaction()
                        .add(heroDetailsFrag, "heroDetailsFragment")
                        .commitAllowingStateLoss()
            }
        }
    }

    /**
     * Looks up the empty text under the platform's android.R.id.empty id.
     */
    protected fun getEmptyOverviewTextId(): Int = android.R.id.empty

    /**
     * One shared transition instance is applied to the card container in onViewCreated, onResume
     * and onBottomSheetExpand. It is created when the fragment is constructed, so it already
     * exists when onViewCreated runs.
     */
    private val layoutTransition: LayoutTransition = LayoutTransition()


}
