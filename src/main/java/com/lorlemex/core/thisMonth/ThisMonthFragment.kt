/*
 * Builds the monthly dashboard as a scroll view filled with card fragments that CoreDelegate
 * produces from the raw modular_this_month_mercury config, or shows an empty text when that list
 * is empty. Each read of cardsList also stamps lastRendered. applyConfigurationChange compares
 * that time against ApplicationConfigModel to decide whether to remove the added cards and rebuild
 * from a fresh list. The fragment listens to its own scroller, marks the visibility scroller
 * active in onActivityCreated and inactive in onDestroy, and shows the survey once scrolling
 * reaches the bottom. setSelected controls whether children count as visible and triggers
 * tracking.
 */
package com.lorlemex.core.thisMonth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentTransaction
import com.intuit.beyond.library.tracking.visibility.views.VisibilityScrollView
import com.intuit.service.Log
import com.lorlemex.core.BaseConfigurableOverviewFragment
import com.lorlemex.core.R
import com.lorlemex.core.base.CardFragmentFactory
import com.lorlemex.core.base.CoreDelegate
import com.lorlemex.core.comp.MintScrollView
import com.lorlemex.data.service.configuration.ApplicationConfigModel
import com.lorlemex.survey.Survey

class ThisMonthFragment : BaseConfigurableOverviewFragment(), MintScrollView.OnScrollListener {
    /**
     * Backs areChildrenVisible and stays false until setSelected(true) is called.
     */
    private var selected = false
    private var hasOverscrolled = false
    /**
     * Wall-clock millis of the last card list read; 0 until cardsList is first read.
     */
    var lastRendered: Long = 0
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.mint_this_month_fragment_parent,
            container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val scroller = view.findViewById<MintScrollView>(R.id.scroller)
        scroller.listener = this
        val cards = cardsList
        if (cards != null) {
            // addFragmentsWithFactories gets its own list, and the cards list as returned is what
            // renderEmptyThisMonthView checks.
            val cardsCopy: MutableList<CardFragmentFactory> = ArrayList(cards.size)
            cardsCopy.addAll(cards)
            addFragmentsWithFactories(cardsCopy, requireView().findViewById(R.id.fragment_parent))
        }
        renderEmptyThisMonthView(cards)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The cast gives null when the view is missing or is not a VisibilityScrollView, and then
        // nothing is activated.
        val scroller = findViewById(R.id.scroller) as? VisibilityScrollView
        scroller?.setIsActive(true)
    }

    private fun renderEmptyThisMonthView(thisMonthFragments: List<CardFragmentFactory>?) {
        val thisMonthEmpty = findViewById(emptyThisMonthTextId) as? TextView
        // Null list and 3 cards both hide the text; only 0 cards makes it visible.
        if (thisMonthFragments == null || thisMonthFragments.isNotEmpty())
        {
            // Only an empty card list shows the empty text
            thisMonthEmpty?.visibility = View.GONE
            addFragmentsWithFactories(
                thisMonthFragments,
                view!!.findViewById(R.id.fragment_parent)
            )
        } else {
            thisMonthEmpty?.visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        // Cleared on every resume, so onEndReached sets it again for each visit.
        hasOverscrolled = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Turns off visibility tracking and drops the scroller's listeners when the fragment goes
        // away.
        val scroller = findViewById(R.id.scroller) as? VisibilityScrollView
        scroller?.setIsActive(false)
        val listenerScroll = findViewById(R.id.scroller) as? VisibilityScrollView
        listenerScroll?.removeAllListeners()
    }

    private val cardsList: List<CardFragmentFactory>?
        private get() {
            // The timestamp updates on every read, even when the delegate returns null.
            lastRendered = System.currentTimeMillis()
            return CoreDelegate.getInstance()
                .getPhoneDashboardFragments(R.raw.modular_this_month_mercury)
        }

    fun setSelected(selected: Boolean) {
        this.selected = selected
        if (selected) {
            // Tracking fires only on selection; deselecting just makes areChildrenVisible return
            // false.
            super.trackLocation()
            trackChildImpressions()
        }
    }

    override fun areChildrenVisible(): Boolean {
        return selected
    }

    override fun getFragmentArgs(): Bundle {
        val bundle = Bundle()
        bundle.putString("activityName", "this_month")
        return bundle
    }

    override fun getTrackingName(): String {
        return "this_month"
    }

    override fun getChildScrollerId(): Int {
        return R.id.scroller
    }

    override fun onScrollChanged() {
        super.onScrollChanged()
        if (scroller != null) {
            // canScrollVertically(1) is false once nothing is left below, so the survey is
            // requested on each scroll event while at the bottom.
            if (!scroller!!.canScrollVertically(1)) {
                Survey.getInstance().show(context)
            }
        }
    }

    override fun onEndReached() {
        if (!hasOverscrolled) {
            hasOverscrolled = true
        }
    }

    override fun applyConfigurationChange() {
        Log.d(ApplicationConfigModel::class.java.simpleName, "applyConfigurationChange")
        // Nothing is rebuilt unless the config changed after lastRendered.
        if (ApplicationConfigModel.getInstance().hasChanged(lastRendered)) {
            val cards = addedFragments
            if (cards != null) {
                Log.d(ApplicationConfigModel::class.java.simpleName, "config has changed ")
                val fragmentManager = childFragmentManager
                val transaction: FragmentTransaction = fragmentManager.beginTransaction()
                for (fragment in cards) {
                    // addedFragments holds tags; each tag is looked up in the child manager, and
                    // tags with no fragment are skipped.
                    val frag = fragmentManager.findFragmentByTag(fragment)
                    if (frag != null) {
                        transaction.remove(frag)
                    }
                }
                cards.clear()
                // commitNow removes the old cards right away, so the cards added just after by
                // renderEmptyThisMonthView do not overlap pending removals.
                transaction.commitNow()
            }
            // Reading cardsList here also resets lastRendered, so the next check compares against
            // this rebuild.
            renderEmptyThisMonthView(cardsList)
        } else {
            Log.d(ApplicationConfigModel::class.java.simpleName, "config hasn't changed")
        }
    }

    private val emptyThisMonthTextId: Int
        /**
         * Uses the platform empty-view id, so the layout's empty TextView must carry
         * android.R.id.empty.
         */
        private get() = android.R.id.empty

    override fun getMixpanelLocation(): String {
        return "this_month"
    }

    override fun getMixpanelSourceName(): String {
        return "this_month"
    }

    companion object
}
