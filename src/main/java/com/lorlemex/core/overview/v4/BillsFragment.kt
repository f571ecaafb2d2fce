/*
 * Shows the overview bills card as a swipeable pager of child fragments, with a header and
 * analytics that follow the page shown. Everything is set up only when
 * `App.getDelegate().supports(100002)` is true: `onViewCreated` inflates the carousel, wires the
 * pager and observes a carousel view model. `getStateFromChild` maps the observed lists to a
 * `State`, and the render method for each state rebuilds `fragmentsList`, which the adapter reads
 * directly. `onCardAdded` must follow each rebuild so the pager and header refresh.
 * `mPreviousPage` and `cardName` are shared with the tracking overrides.
 */
package com.lorlemex.core.overview.v4

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.intuit.bpFlow.bills.BillsActivity
import com.intuit.bpFlow.viewModel.bills.BillViewModel
import com.intuit.bpFlow.viewModel.bills.BillsViewModelService
import com.intuit.bpFlow.viewModel.bills.v4.BillsCarouselViewModel
import com.intuit.bpFlow.viewModel.bills.v4.BillsCarouselViewModelFactory
import com.lorlemex.core.R
import com.lorlemex.core.idx.presentation.router.IDXWidgetRouter
import com.lorlemex.data.util.App
import com.lorlemex.data.util.MintFormatUtils
import com.lorlemex.data.util.Mixpanel
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.Segment
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.survey.Survey

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Also receives the upcoming-bills page callback, so tapping that page's bill list opens the same
 * screen as tapping the card.
 */
class BillsFragment: CardStateFragment(), UpcomingBillsFragment.UpcommingBillsViewInterface{
    /**
     * Index of the last selected page, restored in `initViewPager` and read by
     * `getPageExperience`; it is not reset when `fragmentsList` is rebuilt.
     */
    private var mPreviousPage: Int = 0
    /**
     * Backing list for the pager adapter; after changing it, call `onCardAdded` so the adapter is
     * notified.
     */
    private val fragmentsList = ArrayList<Fragment>()
    /**
     * Set only by its observer and read only by `getStateFromChild` to choose between NULL and
     * ZERO.
     */
    private var billsList: List<BillViewModel>? = null
    /**
     * A non-empty list adds the credit usage page in `updateBillsCarousel`.
     */
    private var creditUtlizationList : List<BillViewModel>? = null
    private var upcomingBills: List<BillViewModel>? = null
    /**
     * Set by each render method and returned as the tracked card name, so taps before any render
     * report an empty name.
     */
    private var cardName: String = ""
    /**
     * Fixed to the US locale so the calendar subtitle always shows an English month name and a
     * four-digit year.
     */
    private val monthYearFormat = SimpleDateFormat("MMMM yyyy", Locale.US)
    private lateinit var newBillsCarouselViewModel: BillsCarouselViewModel
    /**
     * Read by `setTitleSubtitle`, so each render method must set it before the pages are built.
     */
    private var currentCardState:State = State.ZERO
    private val BILLS_CAROUSEL: String = "billsCarousel"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passing the container as parent attaches the inflated carousel to `contentView`
        // immediately.
        LayoutInflater.from(this.activity).inflate(
            R.layout.overview_bills_carousel,
            this.requireView().findViewById<FrameLayout>(R.id.contentView)
        )
        // Must run after the inflate, because the pager only exists in the inflated layout.
        initViewPager()
        if (App.getDelegate().supports(100002)) {
            // Created only behind the feature check, which is why other methods test or depend on
            // this lateinit field.
            newBillsCarouselViewModel = ViewModelProviders.of(
                this, BillsCarouselViewModelFactory(App.getInstance(),
                    BillsViewModelService.getInstance(context))).get(BillsCarouselViewModel::class.java)

            // Only stores the list; nothing is redrawn until the upcoming-bills update arrives.
            newBillsCarouselViewModel.billsListLiveData.observe(viewLifecycleOwner, Observer {
                billsList = it
            })

            newBillsCarouselViewModel.creditUtlizationLiveData.observe(viewLifecycleOwner, Observer {
                creditUtlizationList  = it
            })

            newBillsCarouselViewModel.upcomingBillsLiveData.observe(viewLifecycleOwner, Observer {
                upcomingBills = it
                // The upcoming-bills update is the only redraw trigger, so the state is chosen
                // from whatever the other two lists hold at that moment.
                drawFragment()
            })

            newBillsCarouselViewModel.itemClicked.observe(viewLifecycleOwner, Observer{
                // Item taps on any page count as card taps under the current card name.
                trackCardTapped(getMixpanelCardName())
            })
        }
    }

    override fun getJob(): Job {
        return Job.BILLS
    }

    override fun getData() {
        if (App.getDelegate().supports(100002)) {
            // Guarded like `onViewCreated`, because the view model is never created when the
            // feature is off.
            newBillsCarouselViewModel.fetchBills(activity as Context)
        }
    }

    override fun shouldDrawFragment(): Boolean {
        // The card is shown or hidden with the same flag that is returned.
        setCardVisible(App.getDelegate().supports(100002))
        return App.getDelegate().supports(100002)
    }

    /**
     * Returns DATA if there are any upcoming bills (`take(3)` does not change emptiness). Returns
     * NULL if there are none but `billsList` has items, otherwise ZERO, including when both are
     * null. Example: upcoming empty and `billsList` of two gives NULL.
     */
    override fun getStateFromChild(): State {
        when {
            upcomingBills?.take(3)?.isNotEmpty() == true ->
                return State.DATA
            !billsList.isNullOrEmpty() ->
                return State.NULL
            else ->
                return State.ZERO
        }
    }

    /**
     * Builds a single calendar page with no indicator and a button that starts adding a
     * connection.
     */
    override fun renderZeroState() {
        cardName = "BillsZeroStateCard"
        fragmentsList.clear()
        currentCardState = State.ZERO

        val pageIndicator = requireView().findViewById<TabLayout>(R.id.pageIndicator)
        pageIndicator.visibility = View.GONE

        // Sets the calendar to today's month.
        newBillsCarouselViewModel.currentMonthPostion.value = newBillsCarouselViewModel.getTodayPosition()
        // Number of date cells divided by seven gives the calendar rows, e.g. 35 cells give 5
        // rows; six rows keep the full height.
        val weekOfMonth = newBillsCarouselViewModel.getDates(newBillsCarouselViewModel.getTodayPosition()).size / 7
        if(weekOfMonth < 6){ // Months with fewer than six calendar rows get a shorter pager
            val contentHeight = resources.getDimensionPixelSize(R.dimen.calendar_row_height) +
                    resources.getDimensionPixelSize(R.dimen.margin_16dp) +
                    resources.getDimensionPixelSize(R.dimen.mint_bills_carousel_page_indicator_height)
            // Shrinks the pager by the 16dp margin, one calendar row, another 16dp margin and the
            // indicator height.
            val heightToUse = resources.getDimensionPixelSize(R.dimen.mint_bills_carousel_height_v4) -
                    ( resources.getDimensionPixelSize(R.dimen.margin_16dp) + contentHeight )
            setViewPagerHeight(heightToUse)
        }


        safeAdd(BillsCalendarFragment.newInstance(State.ZERO))
        // After the clear, index 0 is the calendar page just added.
        setTitleSubtitle(getClassName(fragmentsList[0]))
        val primaryAction = requireView().findViewById<Button>(R.id.primaryAction)
        primaryAction.visibility = View.VISIBLE
        val primaryActionButton = requireView().findViewById<Button>(R.id.primaryAction)

        primaryActionButton.text = getString(R.string.mintBills_zero_primary_action)
        // Records the tap, sends a page event, then opens the add-connection widget with the card
        // name as source.
        primaryActionButton.setOnClickListener {
            trackCardTapped(getMixpanelCardName())
            Segment.getInstance().sendPageEvent(activity, "fi_search", "overview")
            IDXWidgetRouter.launchAddConnectionIdxWidget(activity, getMixpanelCardName(), "overview")
        }
        onCardAdded()
        // Tapping anywhere on the card runs the button's handler, so both paths share the same
        // tracking.
        requireView().findViewById<ConstraintLayout>(R.id.rootCardState).setOnClickListener {
            requireView().findViewById<Button>(R.id.primaryAction).performClick()
        }
    }

    private fun setViewPagerHeight(height: Int) {
        // Changes the existing layout params in place; `updateBillsCarousel` resets the full
        // height this way.
        val layoutParams = requireView().findViewById<ViewPager>(R.id.billsCarouselContentView).layoutParams
        layoutParams.height = height
    }

    override fun renderNullState() {
        cardName = "BillsNullStateCard"
        currentCardState = State.NULL

        val pageIndicator = requireView().findViewById<TabLayout>(R.id.pageIndicator)
        pageIndicator.visibility = View.VISIBLE
        // NULL and DATA share the same pages; only the state handed to each page and the header
        // text differ.
        updateBillsCarousel(State.NULL)
    }

    override fun renderDataState() {
        cardName = "BillsDataStateCard"
        currentCardState = State.DATA
        val pageIndicator = requireView().findViewById<TabLayout>(R.id.pageIndicator)
        pageIndicator.visibility = View.VISIBLE
        updateBillsCarousel(State.DATA)
    }

    /**
     * Picks the header text from the shown page's class simple name. An unmatched name leaves the
     * title as it was; the subtitle view is made visible either way.
     */
    private fun setTitleSubtitle(name: String?){
        requireView().findViewById<TextView>(R.id.subtitleView).visibility = View.VISIBLE
        when(name){
            UpcomingBillsFragment::class.simpleName -> {
                requireView().findViewById<TextView>(R.id.titleView).text = getString(R.string.mint_br_bills_due_title)
                when(currentCardState){
                    State.NULL -> requireView().findViewById<TextView>(R.id.subtitleView).text =
                        getString(R.string.mintBills_null_subtitle)
                    State.DATA -> {
                        // Null amounts count as zero, e.g. 12.5 and null total 12.5; the formatted
                        // total replaces `#` in the template.
                        val totalAmount = upcomingBills?.sumByDouble { it.displayAmount ?: 0.0 } ?: 0.0
                        requireView().findViewById<TextView>(R.id.subtitleView).text = getString(R.string.mintBills_data_subtitle).replace("#", MintFormatUtils.formatCurrencyWithCents(totalAmount))
                    }
                    else -> {}
                }
            }
            BillsCalendarFragment::class.simpleName -> {
                requireView().findViewById<TextView>(R.id.titleView).text = getString(R.string.mint_br_bills_due_title)
                when(currentCardState){
                    State.ZERO -> requireView().findViewById<TextView>(R.id.subtitleView).text =
                        getString(R.string.mintBills_zero_subtitles)
                    else -> {
                        // Uses today's month position, not the month the calendar page is scrolled
                        // to.
                        val currentPosition = newBillsCarouselViewModel.getTodayPosition()
                        requireView().findViewById<TextView>(R.id.subtitleView).text =
                            monthYearFormat.format(newBillsCarouselViewModel.getCurrentMonthCalendar(currentPosition).time)}
                }
            }
            BillsCreditUtlizationFragment::class.simpleName -> {
                requireView().findViewById<TextView>(R.id.titleView).text = getString(R.string.mintBills_cc_usage_title)
                requireView().findViewById<TextView>(R.id.subtitleView).text = getString(
                    R.string.mintBills_data_cc_utilization_subtitle)
            }
        }
        // Once the subtitle wraps, both min and max lines are fixed at two so the header height
        // stops changing between pages. `lineCount` reflects the last layout pass.
        if (requireView().findViewById<TextView>(R.id.subtitleView).lineCount > 1 && requireView().findViewById<TextView>(R.id.subtitleView).minLines < 2) {
            requireView().findViewById<TextView>(R.id.subtitleView).maxLines = 2
            requireView().findViewById<TextView>(R.id.subtitleView).minLines = 2
        }
    }

    /**
     * Restores the full pager height, which may have been shrunk in ZERO state, then builds the
     * pages in order: upcoming, calendar, then credit usage if present. The credit event is
     * reported on every rebuild that adds that page.
     */
    private fun updateBillsCarousel(state: State) {
        setViewPagerHeight(resources.getDimensionPixelSize(R.dimen.mint_bills_carousel_height_v4))
        fragmentsList.clear()
        val upcomingBillsFragment = UpcomingBillsFragment.newInstance(state)
        // Lets the upcoming page call back into `onBillListClicked`.
        upcomingBillsFragment.setUpcommingBillsViewInterface(this)

        val billsCalendarFragment = BillsCalendarFragment.newInstance(state)
        safeAdd(upcomingBillsFragment)
        safeAdd(billsCalendarFragment)
        if (!creditUtlizationList.isNullOrEmpty()) {
            val billsCreditUtlizationFragment = BillsCreditUtlizationFragment.newInstance(state)
            safeAdd(billsCreditUtlizationFragment)
            Reporter.getInstance(activity).reportEvent(
                Event("BillsCCUtilization"))
        }
        onCardAdded()
        requireView().findViewById<ConstraintLayout>(R.id.rootCardState).setOnClickListener(View.OnClickListener {
            onRootCardClicked()
        })
        val primaryActionButton = requireView().findViewById<Button>(R.id.primaryAction)
        // These states have no call to action; the card itself is the tap target.
        primaryActionButton.visibility = View.GONE
    }

    /**
     * Tracks the tap, opens the bills screen tagged with overview as its source, then asks the
     * survey to show.
     */
    private fun onRootCardClicked(){
        trackCardTapped(getMixpanelCardName())
        if(activity != null) {
            activity?.startActivity(BillsActivity.getCreationIntent(requireActivity().applicationContext, "overview", "overview", "bills"))
        }
        Survey.getInstance().show(
            activity)
    }

    /**
     * Refreshes the pager and sets the header for its current item after `fragmentsList` changes.
     */
    private fun onCardAdded() {
        if (requireView().findViewById<ViewPager>(R.id.billsCarouselContentView) != null) {
            requireView().findViewById<ViewPager>(R.id.billsCarouselContentView).adapter?.notifyDataSetChanged()
            setTitleSubtitle(
                getClassName(
                    fragmentsList[
                            requireView().findViewById<ViewPager>(R.id.billsCarouselContentView).currentItem
                    ]))
        }
    }

    /**
     * Keeps at most one fragment of each class; a new one replaces the old and moves to the end of
     * the list.
     */
    private fun safeAdd(fragmentToAdd: Fragment) {
        fragmentsList.removeAll { it.javaClass == fragmentToAdd.javaClass }
        fragmentsList.add(fragmentToAdd)
    }

    private fun getClassName(fragment: Fragment):String{
        return fragment.javaClass.simpleName
    }

    /**
     * The adapter reads `fragmentsList` live, so its count and items are whatever the list holds
     * at the time it is queried.
     */
    private fun getAdapter() : FragmentStatePagerAdapter{
        return object : FragmentStatePagerAdapter(childFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

            override fun getItem(position: Int): Fragment {
                return fragmentsList[position]
            }

            override fun getCount(): Int {
                return fragmentsList.size
            }

            override fun saveState(): Parcelable? {
                // Keeps the default saved bundle but drops the array of child fragment states, so
                // pages are not restored from saved state.
                return super.saveState()?.apply {
                    this as Bundle
                    putParcelableArray("states", null)
                }
            }

            override fun getItemPosition(`object`: Any): Int {
                // Reporting every item as gone makes the pager rebuild all pages on each
                // `notifyDataSetChanged`, which is needed because the list is replaced with new
                // fragments.
                return PagerAdapter.POSITION_NONE
            }
        }
    }

    private fun initViewPager(){
        requireView().findViewById<ViewPager>(R.id.billsCarouselContentView).adapter = getAdapter()
        requireView().findViewById<ViewPager>(R.id.billsCarouselContentView).addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                setTitleSubtitle(getClassName(fragmentsList[position]))
                Mixpanel.createPropsAndTrack(getMixpanelImpressionProps(), "cardSwiped")
                SegmentInOnePlace.trackEvent(context, "overview", "overview", "engaged", "card", null, "swiped", "card", null, null, null, null, null, getPageExperience(), getSegmentTrackingName())
                // Stored before `trackImpression` so `getPageExperience` reports the newly
                // selected page.
                mPreviousPage = position
                trackImpression()
            }

        })
        // Restores the last page without animation.
        requireView().findViewById<ViewPager>(R.id.billsCarouselContentView).setCurrentItem(mPreviousPage, false)
    }

    override fun onDestroyView() {
        fragmentsList.clear()
        // Needed because the view model exists only when the feature check passed.
        if (::newBillsCarouselViewModel.isInitialized) {
            newBillsCarouselViewModel.billsListLiveData.removeObservers(viewLifecycleOwner)
            newBillsCarouselViewModel.creditUtlizationLiveData.removeObservers(viewLifecycleOwner)
            newBillsCarouselViewModel.upcomingBillsLiveData.removeObservers(viewLifecycleOwner)
            newBillsCarouselViewModel.currentMonthPostion.removeObservers(viewLifecycleOwner)
        }
        super.onDestroyView()
    }

    override fun getMixpanelCardName(): String {
        return cardName
    }

    /**
     * Maps the current page's class to a tracking label; returns null when the stored index is
     * past the list end or the class is unknown.
     */
    override fun getPageExperience(): String? {
        return if (fragmentsList.size > mPreviousPage) {
            when (getClassName(fragmentsList[mPreviousPage])) {
                UpcomingBillsFragment::class.simpleName -> "bills"
                BillsCalendarFragment::class.simpleName -> "calendar"
                BillsCreditUtlizationFragment::class.simpleName -> "credit_card_usage"
                else -> null
            }
        }
        else null
    }

    override fun onBillListClicked(view: View) {
        // Handled exactly like a tap on the whole card.
        onRootCardClicked()
    }

    override fun getSegmentTrackingName(): String {
        return "bills"
    }
}
