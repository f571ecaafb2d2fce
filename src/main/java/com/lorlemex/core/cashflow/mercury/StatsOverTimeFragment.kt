/*
 * Base for a cash-flow card that draws a bar chart of totals over months and switches between a
 * data state and an empty state. onViewCreated reads the optional arguments, which are an
 * animation flag and a filter spec in JSON. It then observes the month index in the
 * activity-scoped view model. Each month change runs the subclass's data loading on the IO
 * dispatcher and then redraws on the main thread. getStateFromChild picks the state from
 * barProvider and reports it to the view model. The data state makes the card open a
 * subclass-named activity with the current filter.
 */
package com.lorlemex.core.cashflow.mercury

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope

import com.intuit.mint.designsystem.charts.BarChart
import com.lorlemex.core.R
import com.lorlemex.core.cashflow.mercury.viewmodel.CashFlowViewModel
import com.lorlemex.core.overview.v4.CardStateFragment
import com.lorlemex.core.trends.SpendingGroupBarProvider
import com.lorlemex.data.util.FilterSpec
import com.lorlemex.data.util.GsonFactory
import com.lorlemex.reports.SegmentInOnePlace

import java.io.Serializable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class StatsOverTimeFragment : CardStateFragment() {
    protected lateinit var cashflowViewModel: CashFlowViewModel

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.stats_over_time_content_mercury, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ConstraintLayout>(R.id.rootCardState).contentDescription =
                contentDescription
        requireView().findViewById<ConstraintLayout>(R.id.rootCardState).tag = contentDescription
        requireView().findViewById<BarChart>(R.id.cashFlowBarChart).setActive(false)
        // Shared with the hosting activity so the selected month is kept across its fragments
        cashflowViewModel = ViewModelProvider(requireActivity()).get(CashFlowViewModel::class.java)

        var playAnimation = true
        if (arguments != null) {
            // The default is true, so the chart animates unless a caller passes false under this
            // key.
            playAnimation = requireArguments().getBoolean(ANIMATE_TREND, true)

            // A missing or empty filter string leaves the subclass's spec as it was.
            if (arguments!!.containsKey("filterSpecArgs") &&
                    !TextUtils.isEmpty(requireArguments().getString("filterSpecArgs"))) {
                val filterSpec = GsonFactory.getInstance().fromJson(arguments!!.getString("filterSpecArgs"),
                        FilterSpec::class.java)
                setFilterSpec(filterSpec)
            }
        }
        // LiveData delivers an already-set value when observation starts, so the first load can
        // happen here as well as on later changes. Observation ends with the view lifecycle.
        cashflowViewModel.monthIndex.observe(viewLifecycleOwner, {
            onMonthUpdated()
        })

        if (playAnimation) {
            requireView().findViewById<BarChart>(R.id.cashFlowBarChart).startAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_in_right))
        }

    }

    override fun getJob(): Job {
        return Job.CASH_FLOW
    }

    override fun getStateFromChild(): State {
        // The result is NULL both before any provider is set and when the loaded data has zero
        // transactions.
        val newState = if (barProvider == null || barProvider!!.grandTotalTransactionCount == 0) {
            State.NULL
        } else State.DATA

        // Each decision is pushed to the shared view model before it is returned.
        cashflowViewModel.updateCashflowState(newState)
        return newState
    }

    override fun renderNullState() {
        requireView().findViewById<BarChart>(R.id.cashFlowBarChart).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.cashFlowAverage).visibility = View.GONE
        requireView().findViewById<AppCompatImageView>(R.id.cashFlowNullIcon).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.cashFlowNullText).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.cashFlowTitle)
                .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        // Clearing the listener means tapping an empty card opens nothing.
        requireView().findViewById<ConstraintLayout>(R.id.rootCardState).setOnClickListener(null)
    }

    /**
     * Stays null, which gives the null state, until a subclass assigns it.
     */
    protected var barProvider: SpendingGroupBarProvider? = null
    override fun renderDataState() {
        requireView().findViewById<BarChart>(R.id.cashFlowBarChart).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.cashFlowAverage).visibility = View.VISIBLE
        requireView().findViewById<BarChart>(R.id.cashFlowBarChart).setBarProvider(barProvider)
        // Resetting and invalidating after the provider is swapped makes the chart redraw from the
        // new data.
        requireView().findViewById<BarChart>(R.id.cashFlowBarChart).resetBars()
        requireView().findViewById<BarChart>(R.id.cashFlowBarChart).invalidate()
        requireView().findViewById<AppCompatImageView>(R.id.cashFlowNullIcon).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.cashFlowNullText).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.cashFlowTitle)
                .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_chevron_gray, 0)
        // The chevron and the click handler are only present in the data state.
        requireView().findViewById<ConstraintLayout>(R.id.rootCardState).setOnClickListener { handleClick() }
    }

    protected abstract fun setFilterSpec(filterSpec: FilterSpec)
    protected abstract fun getClickActivityName(): String
    protected abstract suspend fun initializeDataOnMonthChange()
    protected abstract fun getCurrentFilterSpec(): FilterSpec
    private fun handleClick() {
        SegmentInOnePlace.trackPageEvent(activity, "cash_flow", getSegmentTrackingName(), "cash_flow")
        val filterSpec = getCurrentFilterSpec()
        // The detail screen receives the spec without a category family.
        filterSpec.categoryFamily = null
        val mintSpecificIntent = Intent()
        val answer = activity
        // When the fragment is detached, no activity is started, but the tracking event above has
        // already been sent.
        if (answer != null) {
            mintSpecificIntent.setClassName(answer, getClickActivityName())
            mintSpecificIntent.putExtra("filter_spec", GsonFactory.getInstance().toJson(filterSpec))
            mintSpecificIntent.putExtra("source", mixpanelCardName)
            mintSpecificIntent.putExtra("parent", "cash_flow")
            // The cast selects the Serializable overload of putExtra instead of the int one, so
            // the receiver must read it as Serializable.
            mintSpecificIntent.putExtra("bar_index", generateDefaultMonthIndexForGraph() as Serializable)
            mintSpecificIntent.putExtra("scope_area", "cash_flow")
            answer.startActivity(mintSpecificIntent)
        }
    }

    /**
     * 5 - monthIndex for monthIndexes < 3, otherwise 3
     */
    private fun generateDefaultMonthIndexForGraph() :Int {
        // Examples: index 0 gives 5, 1 gives 4, 2 gives 3, and any index of 3 or more gives 3.
        // monthIndex must already hold a value.
        return if (cashflowViewModel.monthIndex.value!! < 3) 5 - cashflowViewModel.monthIndex.value!! else 3
    }
    private fun onMonthUpdated() {
        // This scope follows the fragment lifecycle, not the view, so the work is cancelled on
        // destroy.
        lifecycle.coroutineScope.launch {
            withContext(Dispatchers.IO) {
                // This runs on the IO dispatcher, so subclasses must not touch views here. The
                // draw below runs only after it returns.
                initializeDataOnMonthChange()
                withContext(Dispatchers.Main) {
                    drawFragment()
                }
            }
        }
    }
    /**
     * Subclasses supply this. It becomes both the content description and the tag of the card
     * root.
     */
    abstract override val contentDescription: String
}
