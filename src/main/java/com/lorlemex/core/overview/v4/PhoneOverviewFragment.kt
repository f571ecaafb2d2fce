/*
 * Builds the phone overview as a scrolling column of card fragments made from a raw dashboard
 * configuration resource. When the view is created, the cardsList getter fetches the card
 * factories and records lastRendered. The factories go to the base class, which adds them into
 * fragment_parent, and an empty-state text is shown or hidden to match. applyConfigurationChange
 * compares lastRendered with the application configuration and, when the configuration is newer,
 * removes the tagged child cards and renders them again.
 */
package com.lorlemex.core.overview.v4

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

import java.util.ArrayList

class PhoneOverviewFragment : BaseConfigurableOverviewFragment(), MintScrollView.OnScrollListener {
    /**
     * Set by the host through setSelected; it gates location tracking and is what
     * areChildrenVisible reports.
     */
    private var selected: Boolean = false

    /**
     * Epoch milliseconds of the last cardsList read; hasChanged compares the configuration against
     * it.
     */
    var lastRendered: Long = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater!!.inflate(R.layout.mint_overview_fragment_parent, container, false)
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        // Sends scroll callbacks from the scroll view to onScrollChanged and onEndReached below.
        v.findViewById<MintScrollView>(R.id.scroller)
                       .listener = this
        val cardsList: List<CardFragmentFactory>? = this.cardsList

        var listOfFragments: MutableList<CardFragmentFactory?>? = null
        if (cardsList != null) {
            listOfFragments = ArrayList(cardsList.size)
            listOfFragments.addAll(cardsList)
            addFragmentsWithFactories(listOfFragments, requireView().findViewById(R.id.fragment_parent) as LinearLayout)
        }
        // Called even when the list is null, so the empty-state text always gets a visibility.
        switchEmptyOverviewView(cardsList)
    }

    override fun onResume() {
        super.onResume()
        overScrolledYet = false
        enableSwipeRefresh(getView(), true)
        // Ends the performance timing kept under the phoneOverview key.
        PerformanceLogger.end(requireActivity(), "phoneOverview")
    }

    override fun onFirstDrawSinceResume() {
        if (selected) {
            trackLocation()
        }
    }

    private var overScrolledYet = false

    val cardsList: List<CardFragmentFactory>?
        get() {
            // Every read stamps the time before fetching, so reading the cards also marks them as
            // current for the configuration check.
            lastRendered = System.currentTimeMillis()
            return CoreDelegate.getInstance().getPhoneDashboardFragments(R.raw.modular_overview_4)
        }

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

    protected override fun getFragmentArgs(): Bundle {
        val args = Bundle()
        args.putString("activityName", "overview")
        return args
    }

    protected override fun getChildScrollerId(): Int = R.id.scroller

    override fun onScrollChanged() {
        super.onScrollChanged()
        if (scroller != null) {
            // canScrollVertically(1) is false once the view cannot move further down, so the
            // survey is offered only at the bottom of the list.
            if (!scroller!!.canScrollVertically(1)) {
                Survey.getInstance().show(context)
            }
        }
    }

    override fun onEndReached() {
        if (!overScrolledYet) {
            overScrolledYet = true
        }
    }

    private fun switchEmptyOverviewView(overviewFragments: List<CardFragmentFactory?>?) {
        val v: TextView = findViewById(emptyOverviewTextId) as TextView

        // Non-empty list: hide the text and add the cards; empty list: show the text and add
        // nothing; null: hide the text and still pass null on.
        if (overviewFragments != null) {
            if (overviewFragments.size > 0) {
                v.setVisibility(View.GONE)
                addFragmentsWithFactories(overviewFragments, requireView().findViewById(R.id.fragment_parent) as LinearLayout)
            } else {
                v.setVisibility(View.VISIBLE)
            }
        } else {
            v.setVisibility(View.GONE)
            addFragmentsWithFactories(overviewFragments, requireView().findViewById(R.id.fragment_parent) as LinearLayout)
        }
    }


    override fun applyConfigurationChange() {
        Log.d(ApplicationConfigModel::class.java.simpleName, "applyConfigurationChange")
        if (ApplicationConfigModel.getInstance().hasChanged(lastRendered)) {
            if (addedFragments != null) {
                Log.d(ApplicationConfigModel::class.java.simpleName, "config has changed ")
                val fm = childFragmentManager
                val ft = fm.beginTransaction()

                // Every tag recorded for the current cards is looked up; tags with no fragment
                // left are skipped.
                for (loadedTag in addedFragments!!) {
                    val existingFragment = fm.findFragmentByTag(loadedTag)
                    if (existingFragment != null) {
                        ft.remove(existingFragment)
                    }
                }
                addedFragments!!.clear()
                // commitNow applies the removals at once, so they finish before
                // switchEmptyOverviewView adds the new cards.
                ft.commitNow()
            }
            // Reading cardsList again updates lastRendered, so an unchanged configuration is not
            // rebuilt on the next call.
            switchEmptyOverviewView(cardsList)
        } else {
            Log.d(ApplicationConfigModel::class.java.simpleName, "config hasn't changed")

        }
    }

    protected val emptyOverviewTextId: Int
        get() = android.R.id.empty
}
