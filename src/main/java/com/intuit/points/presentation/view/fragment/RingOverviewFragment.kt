/*
 * Shows the monthly points ring screen, driven by the ring data LiveData from PointsViewModel: a
 * loading result hides the content behind a spinner, an error shows placeholder text, and a loaded
 * result fills the center ring, its labels and the ring list. View references are looked up once
 * in onViewCreated and kept in nullable fields, so every later update goes through safe calls. The
 * tab pager is set up before the ring request starts. The options menu binds a switch to a stored
 * preference string.
 */
package com.intuit.points.presentation.view.fragment

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.intuit.mint.designsystem.charts.progressring.ProgressRing
import com.intuit.points.R
import com.intuit.points.presentation.util.PointsUtil
import com.intuit.points.presentation.view.adapter.PointsPages
import com.intuit.points.presentation.view.adapter.PointsTabAdapter
import com.intuit.points.presentation.view.adapter.RingAdapter
import com.intuit.points.presentation.view.util.navigate
import com.intuit.points.presentation.viewmodel.PointsViewModel
import com.intuit.shared.model.Result
import com.intuit.shared.model.ResultCompleted
import com.intuit.shared.model.ResultError
import com.intuit.shared.model.ResultLoaded
import com.intuit.shared.model.ResultLoading
import com.intuit.shared.model.points.PaginatedObject
import com.intuit.shared.model.points.RingDataResponse
import com.lorlemex.logging.Logger
import com.lorlemex.logging.PointsLoggerQualifier
import com.lorlemex.shared.cache.MintUserPreference
import com.lorlemex.util.TAG
import dagger.hilt.android.AndroidEntryPoint
import java.util.Date
import javax.inject.Inject
import androidx.navigation.fragment.findNavController

@AndroidEntryPoint
class RingOverviewFragment: Hilt_RingOverviewFragment(R.layout.fragment_ring_overview) {

    /**
     * Hilt injects this when the fragment attaches, so it is set before onViewCreated or an
     * observer callback logs through it.
     */
    @Inject
    @PointsLoggerQualifier
    lateinit var logger: Logger

    private val pointsViewModel: PointsViewModel by viewModels()
    private var centerRingContainer: ConstraintLayout? = null
    private var centerRing: ProgressRing? = null
    private var currentPoints: TextView? = null
    private var pointProgress: TextView? = null
    private var ringList: RecyclerView? = null
    private var loadingSpinner: CircularProgressIndicator? = null
    /**
     * Created on the first tap of the how-it-works text and reused on later taps.
     */
    private var howItWorksBottomSheet: PointsBottomSheet? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the fragment is never asked for menu items, so the piggy bank switch would
        // not appear.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViewPager(view)
        centerRingContainer = view.findViewById(R.id.center_progress_ring_container)
        centerRing = view.findViewById(R.id.center_progress_ring)
        currentPoints = view.findViewById(R.id.current_points)
        pointProgress = view.findViewById(R.id.point_progress_text)
        loadingSpinner = view.findViewById(R.id.loading_spinner)
        ringList = view.findViewById(R.id.ring_list)
        view.findViewById<TextView>(R.id.how_points_work).setOnClickListener {
            if (null != howItWorksBottomSheet) {
                howItWorksBottomSheet!!.show(childFragmentManager, HOW_WORKS_BOTTOM_SHEET)
            } else {
                howItWorksBottomSheet = PointsBottomSheet()
                howItWorksBottomSheet!!.show(childFragmentManager, HOW_WORKS_BOTTOM_SHEET)
            }
        }

        // The request starts before the observer is added; LiveData still delivers the latest
        // value once observation begins, and tying it to viewLifecycleOwner stops updates when the
        // view is destroyed.
        pointsViewModel.getRings()
        pointsViewModel.ringData().observe(viewLifecycleOwner, object : Observer<Result<PaginatedObject<RingDataResponse>>> {
            override fun onChanged(result: Result<PaginatedObject<RingDataResponse>>) {
                when (result) {
                    is ResultLoaded -> {
                        initUi(result.data)
                    }
                    is ResultError -> {
                        // The ring list keeps the INVISIBLE state from loadingUi here, so only the
                        // center ring area and placeholder text show after an error.
                        logger.log(TAG, "RingDataResponse request failed")
                        currentPoints?.text = "--"
                        pointProgress?.text = ""
                        centerRingContainer?.visibility = View.VISIBLE
                        loadingSpinner?.visibility = View.GONE
                    }
                    is ResultLoading -> {
                        loadingUi()
                    }
                    is ResultCompleted -> {
                    }
                }
            }
        })
    }

    private fun setUpViewPager(view: View) {
        val viewPager = view.findViewById<ViewPager2>(R.id.bottom_pager)
        val tabs = view.findViewById<TabLayout>(R.id.tabs)
        // The pager is then set to the same page, so the tab and the page start out matching.
        tabs.selectTab(tabs.getTabAt(PointsPages.LEADERBOARD.pageNumber))
        val adapter = PointsTabAdapter(this)
        viewPager.adapter = adapter
        viewPager.setCurrentItem(PointsPages.LEADERBOARD.pageNumber)
        // Only the EARN_POINTS position gets the earn points label; every other position is
        // labelled leaderboard.
        TabLayoutMediator(tabs, viewPager) { tab, position ->
            tab.text =
                if (position == PointsPages.EARN_POINTS.pageNumber) getString(R.string.earn_points)
                else getString(R.string.leaderboard)
        }.attach()
    }

    /**
     * INVISIBLE rather than GONE keeps the ring area and list in the layout, so the screen does
     * not shift when the data arrives.
     */
    private fun loadingUi() {
        centerRingContainer?.visibility = View.INVISIBLE
        loadingSpinner?.visibility = View.VISIBLE
        ringList?.visibility = View.INVISIBLE
    }

    private fun initUi(result: PaginatedObject<RingDataResponse>) {
        val date = PointsUtil.getYearMonth(Date())
        val gradient = PointsUtil.getRingGradient(date)
        logger.log(TAG, "RingDataResponseList=" + result.data.joinToString())
        //apply the gradient for the current month
        centerRing?.setProgressGradientResources(gradient.first, gradient.second)
        // The padded list, not the raw server list, feeds both the current-month lookup and the
        // adapter.
        val paddedResults = PointsUtil.fillRingListGaps(result.data, 12) //grab 12 months worth of data
        // Matches entries by comparing their month to the value getYearMonth returned for today.
        val currentRing = paddedResults.find { it.month == date } ?: null
        if (null != currentRing && null != centerRing) {
            //there is data for this month from the server
            val percent = PointsUtil.getPercent(currentRing.totalPoints, currentRing.trackerProgressTotal)

            currentPoints?.text = currentRing.totalPoints.toString()
            // For example, 40 total points against a tracker total of 100 shows "40 / 100".
            pointProgress?.text = currentRing.totalPoints.toString() + " / " + currentRing.trackerProgressTotal.toString()
            centerRing?.apply {
                setProgress(percent)
                // The listener captures this month's ring, so tapping opens the historical screen
                // with that entry as its argument.
                setOnClickListener {
                    val action = RingOverviewFragmentDirections.actionRingOverviewToHistorical(currentRing)
                    findNavController().navigate(action, R.id.ring_overview_fragment)
                }
            }
        } else {
            currentPoints?.text = "--"
            pointProgress?.text = ""
        }

        // Each loaded result gets a new adapter built from the padded list.
        ringList?.adapter = RingAdapter(paddedResults)
        ringList?.visibility = View.VISIBLE
        centerRingContainer?.visibility = View.VISIBLE
        loadingSpinner?.visibility = View.GONE
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.points_menu, menu)

        //set the state of the piggy bank toggle correctly
        val userHasPigEnabled: Boolean =
            MintUserPreference.getInstance(requireContext())
                .getString("mint.client.points.show_pig").toBoolean()
        val toggle = menu.findItem(R.id.piggy_toggle)
        // Throws if the piggy_toggle item has no action view, so the menu layout must give it one
        // that contains points_switch.
        val switchView = toggle.actionView!!.findViewById<SwitchCompat>(R.id.points_switch)
        switchView.isChecked = userHasPigEnabled
        // The switch saves "true" or "false", which the read above turns back into the same state.
        switchView.setOnCheckedChangeListener { _, isChecked ->
            MintUserPreference.getInstance(requireContext())
                .save("mint.client.points.show_pig", isChecked.toString())
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    companion object {
        /**
         * The fragment manager uses this tag to record the bottom sheet each time it is shown.
         */
        const val HOW_WORKS_BOTTOM_SHEET = "howItWorksBottomSheet"
    }
}
