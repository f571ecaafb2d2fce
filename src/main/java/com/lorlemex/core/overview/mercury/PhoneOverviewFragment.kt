/*
 * Builds the overview's card column and keeps it in step with the app configuration. onViewCreated
 * makes this fragment the scroller's end listener and fills the column from cardsList, whose
 * getter stamps lastRendered on every read. applyConfigurationChange asks the configuration model
 * whether it changed since that stamp; if so, it removes the tagged child cards and refills the
 * column. The selected flag decides whether location and child impressions are tracked.
 */
package com.lorlemex.core.overview.mercury

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.intuit.service.Log
import com.lorlemex.core.BaseConfigurableOverviewFragment
import com.lorlemex.core.R
import com.lorlemex.core.base.CardFragmentFactory
import com.lorlemex.core.base.CoreDelegate
import com.lorlemex.core.comp.MintScrollView
import com.lorlemex.data.service.configuration.ApplicationConfigModel
import com.lorlemex.shared.appshell.ext.PerformanceLogger
import com.lorlemex.survey.Survey

/**
 * The overview tab of the phone overview (when the summary variant is not assigned): the cards of
 * the mercury overview configuration, in the user's order, in one scrolling column. A change of
 * the configuration rebuilds the cards.
 */
class PhoneOverviewFragment : BaseConfigurableOverviewFragment(), MintScrollView.OnScrollListener {
    private var selected: Boolean = false

    /**
     * Time in milliseconds of the last read of cardsList, which the configuration change check
     * compares against.
     */
    var lastRendered: Long = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.mint_overview_fragment_parent, container, false)
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        // Makes onEndReached run whenever a scroll leaves the scroller unable to move further
        // down.
        v.findViewById<MintScrollView>(R.id.scroller).listener = this
        switchEmptyOverviewView(cardsList)
    }

    override fun onResume() {
        super.onResume()
        // Cleared on each resume, so the first end-of-content scroll after returning sets it
        // again.
        overScrolledYet = false
        enableSwipeRefresh(view, true)
        PerformanceLogger.end(requireActivity(), "mercury-phoneOverview")
    }

    override fun onFirstDrawSinceResume() {
        if (selected) {
            trackLocation()
        }
    }

    private var overScrolledYet = false

    /**
     * Each read stamps lastRendered before fetching the card factories, so reading the list is
     * what marks the column as rendered.
     */
    val cardsList: List<CardFragmentFactory>?
        get() {
            lastRendered = System.currentTimeMillis()
            return CoreDelegate.getInstance().getPhoneDashboardFragments(R.raw.modular_overview_mercury)
        }

    /**
     * Selecting the tab tracks location and child impressions at once; deselecting only clears the
     * flag.
     */
    fun setSelected(selected: Boolean) {
        this.selected = selected
        if (this.selected) {
            trackLocation()
            trackChildImpressions()
        }
    }

    override fun areChildrenVisible(): Boolean {
        return this.selected
    }

    override fun getFragmentArgs(): Bundle {
        val args = Bundle()
        args.putString("activityName", "overview")
        return args
    }

    override fun getChildScrollerId(): Int = R.id.scroller

    /**
     * The scrolling view that the overview walkthrough points at.
     */
    fun getScrollerId(): Int = R.id.scroller

    override fun onScrollChanged() {
        super.onScrollChanged()
        // At the bottom of the cards (or when they fit without scrolling) the survey is offered.
        if (scroller != null && !scroller!!.canScrollVertically(1)) {
            Survey.getInstance().show(context)
        }
    }

    override fun onEndReached() {
        if (!overScrolledYet) {
            overScrolledYet = true
        }
    }

    /**
     * The empty text shows only for an empty list; the cards of a non-empty one are added.
     */
    private fun switchEmptyOverviewView(overviewFragments: List<CardFragmentFactory?>?) {
        val emptyText = findViewById(android.R.id.empty) as TextView
        // A null list does not count as empty here: it takes the else branch and is passed on to
        // addFragmentsWithFactories.
        if (overviewFragments != null && overviewFragments.isEmpty()) {
            emptyText.visibility = View.VISIBLE
        } else {
            emptyText.visibility = View.GONE
            addFragmentsWithFactories(overviewFragments, requireView().findViewById(R.id.fragment_parent) as LinearLayout)
        }
    }

    override fun applyConfigurationChange() {
        Log.d(ApplicationConfigModel::class.java.simpleName, "applyConfigurationChange")
        if (ApplicationConfigModel.getInstance().hasChanged(lastRendered)) {
            val fm = childFragmentManager
            val ft = fm.beginTransaction()
            // Only tags that still resolve to a fragment lead to a removal, and the tag list is
            // cleared either way.
            for (loadedTag in addedFragments) {
                val existingFragment = fm.findFragmentByTag(loadedTag)
                if (existingFragment != null) {
                    ft.remove(existingFragment)
                }
            }
            addedFragments.clear()
            // commitNow carries out the removals synchronously, so they are done before
            // switchEmptyOverviewView adds the new cards.
            ft.commitNow()
            switchEmptyOverviewView(cardsList)
        }
    }
}
