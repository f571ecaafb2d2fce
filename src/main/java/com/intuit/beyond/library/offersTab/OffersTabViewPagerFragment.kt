/*
 * Hosts four offer pages (credit cards, loans, investments, savings) in a swipeable pager with a
 * linked tab strip. newInstance sets the fields and also writes the same values into the arguments
 * bundle. onCreate reads them back, so the settings survive when the fragment is recreated.
 * onCreateView builds the adapter, attaches the page listener and selects the starting tab. From
 * then on the listener keeps the visible page in currentPosition and tells pages when they gain or
 * lose tracking focus, and onResume reselects that recorded page.
 */
package com.intuit.beyond.library.offersTab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.intuit.beyond.library.OnFragmentSwitch
import com.intuit.beyond.library.R
import com.intuit.beyond.library.prequal.models.Form
import java.io.Serializable

class OffersTabViewPagerFragment: Fragment() {
    private var rootView: View? = null
    private var tabLayout: TabLayout? = null
    private var viewPager: ViewPager? = null
    /**
     * Starting tab used by onCreateView; it stays credit cards when no tab argument was stored.
     */
    private var tabToOpen = Tab.CREDIT_CARDS
    private var filterToOpen: String? = null
    /**
     * Stays null when no id argument was stored. onCreate checks this with containsKey, because
     * getInt alone would return 0 for a missing key.
     */
    private var parentViewId: Int? = null
    private lateinit var viewPagerAdapter: OffersTabPagerAdapter
    private var isRegisteredForCs: Boolean = false
    private var form: Form? = null
    /**
     * Index of the page last reported by onPageSelected; it starts at 0, the credit-cards page.
     */
    private var currentPosition = 0

    /**
     * Each position must match the order in which onCreateView adds pages to the adapter, because
     * selectTab uses it directly as the pager index.
     */
    enum class Tab(val title: String, val position: Int): Serializable {
        CREDIT_CARDS("Credit Cards", 0),
        LOANS("Loans", 1),
        INVESTMENTS("Investments", 2),
        SAVINGS("Savings", 3)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            isRegisteredForCs = args.getBoolean(ARG_IS_REGISTERED_FOR_CS, isRegisteredForCs)
            // The stored value is a Tab name written by newInstance, so valueOf maps it back to
            // the same constant.
            args.getString(ARG_TAB_TO_OPEN)?.let { tabToOpen = Tab.valueOf(it) }
            filterToOpen = args.getString(ARG_FILTER_TO_OPEN)
            if (args.containsKey(ARG_PARENT_VIEW_ID)) parentViewId = args.getInt(ARG_PARENT_VIEW_ID)
            // A missing value, or one that is not a Form, leaves form null because of the safe
            // cast.
            form = args.getSerializable(ARG_FORM) as? Form
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_offers_tab_view_pager, container, false)
        tabLayout = rootView?.findViewById(R.id.offers_tab_tab_layout)
        viewPager = rootView?.findViewById(R.id.offers_tab_view_pager)

        viewPagerAdapter = OffersTabPagerAdapter(childFragmentManager)
        viewPagerAdapter.addFragment(
            CreditCardsFragment.newInstance(isRegisteredForCs, filterToOpen, parentViewId),
            Tab.CREDIT_CARDS.title
        )

        // Pages are added in Tab position order: credit cards 0, loans 1, investments 2, savings
        // 3.
        viewPagerAdapter.addFragment(LoansFragment(form), Tab.LOANS.title)
        viewPagerAdapter.addFragment(InvestmentsFragment(), Tab.INVESTMENTS.title)
        viewPagerAdapter.addFragment(SavingsFragment.newInstance(parentViewId), Tab.SAVINGS.title)
        viewPager?.addOnPageChangeListener(setupPageChangeListener())
        viewPager?.adapter = viewPagerAdapter
        // With four pages the limit is 4, so the pager keeps every page alive instead of
        // destroying and rebuilding off-screen pages as the user swipes.
        viewPager?.offscreenPageLimit = viewPagerAdapter.count
        // The tab labels come from the adapter's page titles.
        tabLayout?.setupWithViewPager(viewPager)
        selectTab(tabToOpen)
        return rootView
    }

    override fun onResume() {
        super.onResume()
        // Returns the pager to the page the listener recorded, for example 2 after the user swiped
        // to investments.
        selectTab(currentPosition)
    }

    private fun setupPageChangeListener() = object : ViewPager.OnPageChangeListener {

        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            (viewPagerAdapter.getItem(position) as? BaseOffersTabFragment)?.scrollForTracking()
        }

        override fun onPageSelected(newPosition: Int) {
            // Same-page reports are ignored so tracking is not paused and resumed on the same
            // page. Otherwise the old position is read before it is overwritten: moving from 0 to
            // 3 resumes savings, pauses credit cards, then stores 3.
            if (currentPosition == newPosition) {
                return
            }
            (viewPagerAdapter.getItem(newPosition) as? OnFragmentSwitch)?.onResumeTracking()
            (viewPagerAdapter.getItem(currentPosition) as? OnFragmentSwitch)?.onPauseTracking()
            currentPosition = newPosition
        }
    }

    companion object {
        private const val ARG_IS_REGISTERED_FOR_CS = "arg_is_registered_for_cs"
        private const val ARG_TAB_TO_OPEN = "arg_tab_to_open"
        private const val ARG_FILTER_TO_OPEN = "arg_filter_to_open"
        private const val ARG_PARENT_VIEW_ID = "arg_parent_view_id"
        private const val ARG_FORM = "arg_form"

        /**
         * @param isRegisteredForCs flag to denote if user is registered for Cs or not
         * @param tab tab to open
         *
         * @return new instance of OffersTabViewPagerFragment with provided tab
         */
        fun newInstance(
            isRegisteredForCs: Boolean = false,
            tab: Tab?,
            filter: String? = null,
            @IdRes parentViewId: Int? = null,
            form: Form? = null
        ): OffersTabViewPagerFragment {
            return OffersTabViewPagerFragment().apply {
                this.isRegisteredForCs = isRegisteredForCs
                this.tabToOpen = tab ?: Tab.CREDIT_CARDS
                this.filterToOpen = filter
                this.parentViewId = parentViewId
                this.form = form
                // A freshly built fragment has no arguments, so a new Bundle is normally created
                // here.
                val args = arguments ?: Bundle()
                args.putBoolean(ARG_IS_REGISTERED_FOR_CS, isRegisteredForCs)
                args.putString(ARG_TAB_TO_OPEN, tabToOpen.name)
                args.putString(ARG_FILTER_TO_OPEN, filter)
                // Written only when non-null, so onCreate can tell an absent id from a real one.
                parentViewId?.let { args.putInt(ARG_PARENT_VIEW_ID, it) }
                args.putSerializable(ARG_FORM, form)
                arguments = args
            }
        }
    }

    /**
     * Moves the pager and selects the matching tab in the strip. A position with no tab makes
     * getTabAt return null, so no tab is selected.
     */
    private fun selectTab(position: Int) {
        viewPager?.currentItem = position
        tabLayout?.getTabAt(position)?.select()
    }

    private fun selectTab(tab: Tab) {
        selectTab(tab.position)
    }
}
