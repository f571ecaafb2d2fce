/*
 * A dashboard card that shows a swipeable carousel of bill pages and rebuilds them from a bills
 * view model and several feature checks. initCards fetches the model and refills fragmentsList in
 * a fixed order, then onCardAdded tells the pager adapter and redraws the dot indicator. The
 * adapter reads fragmentsList directly, so that list is the state shared between the data
 * callbacks and the ViewPager. A broadcast receiver registered in onStart and a model observer
 * registered in onResume both trigger a rebuild. Page selections report analytics and per-page
 * viewing time, which onResume and onPause start and stop.
 */
package com.lorlemex.core.account

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Parcelable
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.intuit.bpFlow.BPFlow
import com.intuit.bpFlow.bills.BillsActivity
import com.intuit.bpFlow.viewModel.bills.BillViewModel
import com.intuit.bpFlow.viewModel.bills.BillsViewModel
import com.intuit.bpFlow.viewModel.bills.BillsViewModelService
import com.intuit.service.Observer
import com.intuit.service.ServiceCaller
import com.lorlemex.core.R
import com.lorlemex.core.base.BaseCardFragment
import com.lorlemex.core.base.MintBaseFragment
import com.lorlemex.data.util.App
import com.lorlemex.reports.Event
import com.lorlemex.reports.MixpanelEvent
import com.lorlemex.reports.Reporter
import com.lorlemex.survey.Survey

@Keep
class BillsCarouselFragment : BaseCardFragment() {

    /**
     * Set in onStart when null and cleared either by the receiver itself on its first broadcast or
     * in onStop, so onStop unregisters only a receiver that is still registered.
     */
    private var receiver: BroadcastReceiver? = null
    /**
     * Backing list for the pager adapter, in page order; safeAdd keeps at most one fragment per
     * runtime class.
     */
    private var fragmentsList = ArrayList<MintBaseFragment>()
    private var isSupportCalendar = false
    /**
     * Only initLastSelectedPage assigns this, so each selection event is paired with the
     * upcoming-bills page name set by the latest initCards.
     */
    private var lastSelectedPage: String? = null
    private val UNKNOWN_POSITION = -1
    /**
     * -1 means no page is being timed; onEnterScreen and onExitScreen ignore it, so onResume
     * before the first load starts no timer.
     */
    private var mSelectedFragmentPosition = UNKNOWN_POSITION
    /**
     * Start time, in epoch milliseconds, of the page currently being timed.
     */
    private var mTimeSpendOnFragment: Long = 0
    private val BILLS_CAROUSEL = "bills carousel"
    /**
     * Written only by getData's callbacks and read by shouldDrawFragment; true only after a
     * successful fetch with a non-null model.
     */
    private var dataReady: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bills_carousel, container, false)
    }

    /**
     * The calendar flag must be set before initCards, because its callback reads it. The adapter
     * reads fragmentsList whenever it runs, so the pager shows the built list whether the fetch
     * returns before or after initViewPager.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initIsSupportCalendar()
        initCards()
        initViewPager()
        initAllBilsButton()
    }

    private fun initIsSupportCalendar() {
        isSupportCalendar = App.getDelegate().supports(103)
    }

    override fun onStart() {
        super.onStart()
        val filter = IntentFilter()
        if (receiver == null) {
            // Handles one broadcast per onStart: it unregisters itself and clears the field on any
            // delivery, and rebuilds the cards only for the dismissed action. The filter's
            // category is the app package name, so a sender must add that category to match.
            receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    receiver = null
                    context.unregisterReceiver(this)
                    if (intent.action == CrawlingBillFragment.BILLS_CAROUSEL_DISMISSED_BROADCAST) {
                        initCards()
                    }
                }
            }
            filter.addAction(CrawlingBillFragment.BILLS_CAROUSEL_DISMISSED_BROADCAST)
            filter.addCategory(context?.packageName)
        }
        activity?.registerReceiver(receiver, filter)
    }

    override fun onResume() {
        super.onResume()

        // Paired with the unregister in onPause. onEnterScreen then restarts the timer on the page
        // that was selected before the pause.
        BillsViewModelService.getInstance(activity).register(observer)
        onEnterScreen(mSelectedFragmentPosition)
    }

    /**
     * Every model update rebuilds all pages through initCards.
     */
    internal var observer: Observer<BillsViewModel>? = object : Observer<BillsViewModel>() {
        override fun update(billsViewModel: BillsViewModel) {
            initCards()
        }
    }

    override fun onPause() {
        super.onPause()
        BillsViewModelService.getInstance(activity).unregister(observer)
        // Passing the current position to onExitScreen reports that page's time if it reached one
        // second, then restarts the timer on the same page.
        onExitScreen(mSelectedFragmentPosition)
    }

    override fun onStop() {
        super.onStop()
        if (receiver != null) {
            activity?.unregisterReceiver(receiver)
            receiver = null
        }
    }

    /**
     * Without feature 100002, dataReady stays false and shouldDrawFragment hides the card.
     */
    override fun getData() {
        if (App.getDelegate().supports(100002)) {
            BillsViewModelService.getInstance(activity).get(object : ServiceCaller<BillsViewModel> {
                override fun success(result: BillsViewModel?) {
                    dataReady = result != null
                }

                override fun failure(e: Exception) {
                    dataReady = false
                }
            })
        }
    }

    override fun shouldDrawFragment(): Boolean {
        return dataReady
    }

    override fun getMixpanelCardName(): String {
        return getString(R.string.mint_br_bills_due_title)
    }

    private fun initAllBilsButton() {
        // Opens the bills screen with this carousel as the entry source, then shows the survey.
        findViewById(R.id.bills_carousel_all_bills_cta).setOnClickListener {
            if (activity != null) {
                activity!!.startActivity(
                        BillsActivity.getCreationIntent(
                                activity!!.applicationContext, BILLS_CAROUSEL, "overview", "overview")
                )
            }

            Survey.getInstance().show(activity!!)
        }
    }

    /**
     * Example: utilizations 0.2, null, 0.9, 0.5 and 0.7 lose the null, sort on the negated value
     * to 0.9, 0.7, 0.5 and 0.2, and keep the first min(size, 3), giving 0.9, 0.7 and 0.5. Fewer
     * than three bills return them all; none return an empty list.
     */
    fun getTopUtilizedCreditCards(billsViewModel: BillsViewModel): List<BillViewModel> {
        return billsViewModel.filter { bill -> bill.creditUtilization != null }
                .sortedBy { d: BillViewModel -> -(d.creditUtilization!!) }
                .let { it.subList(0, it.size.coerceAtMost(3)) }
    }

    /**
     * The upcoming and calendar fragments are created before the fetch. isAdded is checked here
     * and again in each callback, because the callback may run after the fragment is detached.
     */
    private fun initCards() {
        if (!isAdded) {
            return
        }
        val upcomingBillsFragment = UpcomingBillsFragment()
        val billsCalendarFragment = BillsCalendarFragment()
        initLastSelectedPage(upcomingBillsFragment)
        BillsViewModelService.getInstance(activity).get(object : ServiceCaller<BillsViewModel> {
            override fun success(bills: BillsViewModel) {
                if (!isAdded) {
                    return
                }
                // The list is emptied only here, in the same pass as onCardAdded's
                // notifyDataSetChanged, so the pager never sees its count change unannounced; a
                // failure keeps the pages shown. The calls below set the page order: upcoming,
                // calendar, utilization, crawling, card summary.
                fragmentsList.clear()
                safeAdd(upcomingBillsFragment)
                handleBillsCalendar(billsCalendarFragment)
                handleCreditUtilization(bills)
                handleCrawlingBills()
                handleCCSummary(bills)
                onCardAdded()
                // On the first load this starts timing page 0. Later, if another page was timed,
                // it reports that page's time and moves the timer to page 0.
                timeSpentOnScreenByUser(0)
            }

            override fun failure(e: Exception) {
                if (!isAdded) {
                    return
                }
                // Failure is only reported, and fragmentsList keeps its previous pages.
                Reporter.getInstance(activity).reportEvent(Event("Init_Bills_OverviewCard_getBills_Failure"))
            }
        })
    }

    private fun handleBillsCalendar(billsCalendarFragment: MintBaseFragment) {
        if (isSupportCalendar) {
            safeAdd(billsCalendarFragment)
        }
    }

    private fun onCardAdded() {
        // the carousel_view_pager may not be available if an async issue happen
        if (!isAdded) {
            return
        }
        // The nullable cast lets a callback that arrives after the view is gone skip the pager
        // update.
        val carousel = findViewById(R.id.carousel_view_pager) as ViewPager?
        if (carousel != null) {
            val layoutParams = carousel.layoutParams
            layoutParams.height = activity!!.resources.getDimensionPixelOffset(R.dimen.mint_bills_carousel_height)
            val adapter = carousel.adapter
            adapter?.notifyDataSetChanged()
            // Clamps the selection to the last page. With currentItem 4 and three pages, the dot
            // at 2 is selected; with an empty list, -1 selects none and the indicator is hidden.
            updatePageIndicator(carousel, if (carousel.currentItem < fragmentsList.size - 1) carousel.currentItem else fragmentsList.size - 1)
        }
    }

    private fun handleCCSummary(bills: BillsViewModel) {
        // Added only when feature 102 is on and at least one bill is a credit card. The second
        // onCardAdded call refreshes the pager again after the extra page.
        if (App.getDelegate().supports(102) &&
                hasCC(bills)) {
            safeAdd(CreditCardMonthSummaryFragment())
            onCardAdded()
        }
    }

    private fun hasCC(bills: BillsViewModel): Boolean {
        return bills.billsList.any { it.isCreditCard }
    }

    private fun handleCrawlingBills() {
        // The in-progress crawl data is passed to the page as a serializable argument; without a
        // running crawl no page is added.
        val crawlingBillData = BPFlow.getInstance(activity).crawlingBillData
        if (crawlingBillData != null && crawlingBillData.isCrawling) {
            val crawlingBillFragment = CrawlingBillFragment()
            crawlingBillFragment.arguments = Bundle()
            crawlingBillFragment.arguments?.putSerializable(CrawlingBillFragment.CRAWLING_BILL_DATA, crawlingBillData)
            safeAdd(crawlingBillFragment)
        }
    }

    /**
     * Drops any fragment of the same runtime class, then appends. Example: [Upcoming, Utilization]
     * plus a new Upcoming gives [Utilization, Upcoming].
     */
    fun safeAdd(fragmentToAdd: MintBaseFragment) {
        fragmentsList.removeAll { isSameClass(it, fragmentToAdd) }
        fragmentsList.add(fragmentToAdd)
    }

    /**
     * Compares exact runtime classes, so a subclass does not count as the same.
     */
    internal fun isSameClass(a: Any, b: Any): Boolean {
        return a.javaClass == b.javaClass
    }

    /**
     * The utilization page appears only if at least one bill has a non-null credit utilization.
     */
    private fun handleCreditUtilization(bills: BillsViewModel) {
        if (!getTopUtilizedCreditCards(bills).isEmpty()) {
            safeAdd(UtilizationFragment())
        }
    }

    private fun initLastSelectedPage(fragment: MintBaseFragment) {
        lastSelectedPage = getClassName(fragment)
    }

    /**
     * With no package, the template yields "null.", which is not found, so the full name is
     * returned unchanged.
     */
    private fun getClassName(fragment: Fragment): String {
        // Strips the package prefix, e.g. "com.lorlemex.core.account.UtilizationFragment" becomes
        // "UtilizationFragment", the form getEventName matches.
        return fragment.javaClass.name.replace("${fragment.javaClass.`package`?.name}.", "")
    }

    /**
     * Only the visible page is resumed. getItem hands out the instance stored in fragmentsList
     * instead of creating one.
     */
    private fun getAdapter(): FragmentStatePagerAdapter {
        return object : FragmentStatePagerAdapter(childFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun saveState(): Parcelable? {
                val bundle = super.saveState() as Bundle?
                if (bundle != null) {
                    // Clearing the saved per-page states makes pages come back from fragmentsList,
                    // not from their saved state.
                    bundle.putParcelableArray("states", null) // Never store fragment states.
                }
                return bundle
            }

            override fun getItem(position: Int): MintBaseFragment {
                return fragmentsList[position]
            }

            override fun getCount(): Int {
                return fragmentsList.size
            }
        }
    }

    private fun initViewPager() {
        val carousel = findViewById(R.id.carousel_view_pager) as ViewPager
        carousel.adapter = getAdapter()
        // Each selection reports the event, redraws the dots and moves the viewing timer, in that
        // order.
        carousel.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                reportPageSelected(position)
                updatePageIndicator(carousel, position)
                timeSpentOnScreenByUser(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        // Jumps to the first page without animation and draws the indicator at once, since no
        // selection callback fires for the initial page.
        carousel.setCurrentItem(0, false)
        updatePageIndicator(carousel, carousel.currentItem)
    }

    /**
     * Reselecting the timed position does nothing, so its timer keeps running.
     */
    private fun timeSpentOnScreenByUser(position: Int) {
        when {
            mSelectedFragmentPosition == UNKNOWN_POSITION -> {
                onEnterScreen(position)
            }
            mSelectedFragmentPosition != position -> {
                onExitScreen(position)
            }
        }
    }

    private fun onEnterScreen(position: Int) {
        if (position > UNKNOWN_POSITION) {
            mSelectedFragmentPosition = position
            mTimeSpendOnFragment = System.currentTimeMillis()
        }
    }

    /**
     * Example: entered at 10000 ms and left at 12500 ms gives 2500, which is reported for the old
     * page. Leaving at 10600 reports nothing but still restarts the timer, so visits under one
     * second are dropped.
     */
    private fun onExitScreen(position: Int) {
        if (position > UNKNOWN_POSITION) {
            val timeSpentOnFragment = System.currentTimeMillis() - mTimeSpendOnFragment

            if (timeSpentOnFragment >= 1000) {
                reportPageSpentTime(mSelectedFragmentPosition, timeSpentOnFragment)
            }

            mSelectedFragmentPosition = position
            mTimeSpendOnFragment = System.currentTimeMillis()
        }
    }

    private fun reportPageSpentTime(position: Int, timeSpent: Long) {
        // Skips positions past the end, e.g. position 3 with three pages, since a rebuild may have
        // shrunk the list.
        if (fragmentsList.size >= position + 1) {
            val simpleName = fragmentsList[position].javaClass.simpleName
            if (simpleName != null) {
                Reporter.getInstance(context).reportEvent(Event("TimeSpent/$simpleName").addProp("timeSpent", timeSpent))
            }
        }
    }

    private fun reportPageSelected(position: Int) {
        val fragment = fragmentsList[position]
        val className = getClassName(fragment)
        // Both the new page and the stored page must map to event names, so selecting the card
        // summary page, which getEventName does not map, reports nothing.
        if (getEventName(className) != null && getEventName(lastSelectedPage) != null) {
            Reporter.getInstance(context).reportEvent(MixpanelEvent(getEventName(className), getEventName(lastSelectedPage)))
        }
    }

    private fun getEventName(className: String?): String? {
        return when (className) {
            "UtilizationFragment" -> "Bills/UtilizationCard"
            "UpcomingBillsFragment" -> "Bills/UpcomingBillsCard"
            "BillsCalendarFragment" -> "Bills/BillsCalendarCard"
            "CrawlingBillFragment" -> "Bills/CrawlingBillCard"
            else -> null
        }
    }

    private fun updatePageIndicator(carousel: ViewPager, selectedPosition: Int) {
        // Rebuilds every dot on each call; the container is hidden when there is no adapter or
        // fewer than two pages.
        val container = findViewById(R.id.carousel_page_indicator) as ViewGroup
        container.removeAllViews()
        val count = carousel.adapter?.count
        if (count != null && count > 1) {
            for (i in 0 until count) {
                val iconView = ImageView(activity)

                iconView.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.page_indicator))
                iconView.isSelected = i == selectedPosition

                val params = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                // 1.5 dp on each side; at density 2.0 that is 3 px, and at 1.5 the 2.25 is
                // truncated to 2 px.
                params.leftMargin = dpToPixels(1.5f)
                params.rightMargin = params.leftMargin
                iconView.layoutParams = params

                container.addView(iconView)

            }

            container.visibility = View.VISIBLE
        } else {
            container.visibility = View.GONE
        }
    }

    fun dpToPixels(dp: Float): Int {
        val displayMetrics: DisplayMetrics = requireContext().resources.displayMetrics
        return (dp * displayMetrics.density).toInt()
    }

    override fun getSegmentTrackingName(): String {
        return "all_bills"
    }

    override fun onDestroyView() {
        // The next view starts with no pages until an initCards fetch succeeds.
        fragmentsList.clear()
        super.onDestroyView()
    }
}
