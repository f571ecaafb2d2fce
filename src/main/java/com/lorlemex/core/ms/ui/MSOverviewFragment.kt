/*
 * Shows a swipeable carousel of insight cards with a row of indicator dots, and rebuilds the
 * carousel whenever the card state or the stored insights change. onCreate reads the card state
 * view model and the insight data provider, onActivityCreated subscribes to both, embeds the app
 * bar child fragment and calls setupContainer. setupContainer picks the card list, hands it to a
 * new pager adapter and wires a page-change listener that reports swipes and redraws the
 * indicator. lastSelectedPosition is shared by that listener, setIndicator, cardName and
 * sendSegmentSwipeEvent, and only setIndicator moves it forward.
 */
package com.lorlemex.core.ms.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.intuit.service.Log
import com.lorlemex.core.R
import com.lorlemex.core.base.BaseParentFragment
import com.lorlemex.core.comp.MSCarouselView
import com.lorlemex.core.ms.MSCardFragment
import com.lorlemex.core.ms.core.ICardViewListener
import com.lorlemex.core.ms.core.MSFactory
import com.lorlemex.core.ms.core.MintSights
import com.lorlemex.core.ms.ui.min.MSOverviewAppBarFragment
import com.lorlemex.core.util.MintUtils
import com.lorlemex.data.mm.dao.InsightDao
import com.lorlemex.data.ms.InsightDataProvider
import com.lorlemex.data.ms.State
import com.lorlemex.data.ms.vm.MSCardStateViewModel
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.Segment
import java.util.Observable
import java.util.Observer

class MSOverviewFragment : BaseParentFragment(), Observer, ICardViewListener {

    private var adapter: MSOverviewFragment.MSFragmentStatePagerAdapter? = null
    /**
     * Index of the card last drawn as selected; it is updated only in setIndicator when there are
     * at least two pages, and setupContainer restores the carousel to it after a rebuild.
     */
    private var lastSelectedPosition = 0
    private var cardStateViewModel: MSCardStateViewModel? = null
    /**
     * Last state seen; it selects the zero-state card list and lets update ignore State
     * notifications that do not change it.
     */
    private var appState: State? = null
    private var insightDataProvider: InsightDataProvider? = null
    /**
     * Kept so the next setupContainer can remove it before adding a new one; otherwise each
     * rebuild would stack another listener and report every swipe several times.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cardStateViewModel = MSCardStateViewModel.getInstance().refresh()
        appState = cardStateViewModel?.state
        insightDataProvider = InsightDataProvider.getInstance()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ms_overview_layout, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Subscriptions start here and end in onDestroy, not onDestroyView, so notifications can
        // arrive while no view exists; update checks view for that reason.
        cardStateViewModel?.addObserver(this)
        insightDataProvider?.register(this)
        if (isAdded) {
            val msOverviewAppBarFragment: Fragment = MSOverviewAppBarFragment()
            (msOverviewAppBarFragment as MSOverviewAppBarFragment).cardListener = this
            val fragmentManager = activity?.supportFragmentManager
            fragmentManager?.beginTransaction()?.replace(requireView().findViewById<FrameLayout>(R.id.msOverviewBarPlaceholder).id, msOverviewAppBarFragment)?.commit()
        }
        // Runs after the view exists because setupContainer relies on requireView.
        setupContainer()
    }

    override fun onResume() {
        super.onResume()
        enableSwipeRefresh(view, true)
    }


    private fun setupContainer() {
        Log.d(MintSights.TAG, "setupContainer appState=$appState")
        val list = getContainerLayouts()

        val isCarouselAnimationEnabled = true
        requireView().findViewById<MSCarouselView>(R.id.msCarouselContainer).setAnimationEnabled(isCarouselAnimationEnabled)
        // A new adapter on each call replaces the previous child card fragments along with their
        // pages.
        adapter = MSFragmentStatePagerAdapter(childFragmentManager)
        requireView().findViewById<MSCarouselView>(R.id.msCarouselContainer).adapter = adapter
        pageChangeListener?.let { requireView().findViewById<MSCarouselView>(R.id.msCarouselContainer)?.removeOnPageChangeListener(it) }
        pageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                // Swipe handling is skipped when the index is past the end of the list, which can
                // happen after a rebuild with fewer cards; for example, with the last position at
                // 5 and only 3 cards, nothing is reported and the indicator is not redrawn. A null
                // adapter throws instead.
                if (position != lastSelectedPosition) {
                    if (lastSelectedPosition < adapter?.count ?: throw TypeCastException("null cannot be cast to non-null type kotlin.Int")) {
                        Reporter.getInstance(activity).reportEvent(Event("MSCardSwiped")
                                .addProp("fromPage", (adapter?.getItem(lastSelectedPosition) as MSCardFragment).getTrackingName(Reporter.Type.SPLUNK))
                                .addProp("toPage", (adapter?.getItem(position) as MSCardFragment).getTrackingName(Reporter.Type.SPLUNK)));
                        (adapter?.getItem(lastSelectedPosition) as MSCardFragment).resetPageScroll()
                        // Must run before setIndicator, because setIndicator overwrites
                        // lastSelectedPosition and the Segment event reads it as the card swiped
                        // from.
                        sendSegmentSwipeEvent()
                        setIndicator(requireView().findViewById<MSCarouselView>(R.id.msCarouselContainer), position)
                    }
                }
            }
        }
        // The listener is attached before setItems, so page selections caused by the new list are
        // seen.
        requireView().findViewById<MSCarouselView>(R.id.msCarouselContainer)?.addOnPageChangeListener(pageChangeListener!!)
        adapter?.setItems(list)
        // Consuming every touch stops the user from scrolling the dot strip; it moves only through
        // smoothScrollBy in setIndicator.
        requireView().findViewById<HorizontalScrollView>(R.id.msCarouselScrollIndicator).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                return true
            }
        })

        // Restores the previous card without animation, then draws the indicator for whatever page
        // the carousel actually shows.
        requireView().findViewById<MSCarouselView>(R.id.msCarouselContainer).setCurrentItem(lastSelectedPosition, false)
        setIndicator(requireView().findViewById<MSCarouselView>(R.id.msCarouselContainer), requireView().findViewById<MSCarouselView>(R.id.msCarouselContainer).currentItem)
    }

    /**
     * Zero and zero-error states, and a null or empty insight list, all use the zero-state cards.
     * Otherwise the list is the header card, one card per insight the factory can build, and the
     * feedback card; for example, three insights with one unknown layout id give 1 + 2 + 1 = 4
     * cards.
     */
    private fun getContainerLayouts(): ArrayList<MSCardFragment> {
        val list = ArrayList<MSCardFragment>()
        val insightDao = InsightDao.getInstance()
        val insights = insightDao.getInsights()
        if (appState == State.ZERO || appState == State.ZERO_ERROR) {
            return getZeroStateContainerLayouts()
        } else if (insights != null && !insights.isEmpty()) {
            // First card is always the header card
            list.add(MSAllAccountsFragment())
            // Accumulates the loaded insight types for the render event, so two cards report as
            // "[A, B, ]" with a trailing separator.
            var insightLoaded = ""
            // One card per insight the factory can build
            for (insight in insights) {
                Log.d(MintSights.TAG, "insightType=${insight.insightType}==${insight.layoutRefId}")
                val fragment = MSFactory.get(insight.layoutRefId)
                // Each card receives its insight id here; the adapter later adds the card's
                // position to the same bundle.
                val bundle = Bundle()
                bundle.putLong(MintSights.BUNDLE_INSIGHT, insight.id)
                fragment?.arguments = bundle
                if (fragment != null) {
                    insightLoaded += insight.insightType + ", "
                    list.add(fragment)
                }
            }
            Reporter.getInstance(activity).reportEvent(Event("MSDynamicCardRendered")
                    .addProp("type", "[$insightLoaded]"))
            // Last card is always the feedback card
            list.add(MSFeedbackFragment())
            return list
        } else {
            return getZeroStateContainerLayouts()
        }
    }

    /**
     * Zero-state list: the intro card, the all-accounts card, then one card per zero-state insight
     * the factory can build; no feedback card is added.
     */
    private fun getZeroStateContainerLayouts(): ArrayList<MSCardFragment> {
        val list = ArrayList<MSCardFragment>()
        val insightDataProvider = InsightDataProvider.getInstance()
        val insightDao = InsightDao.getInstance()
        val insights = insightDataProvider.getZeroStateInsights()
        // Holds the stored credit score insight, or null when there is none; it is swapped in for
        // the matching placeholder below.
        val creditScoreInsight = insightDao.isInsightExists("CREDITSCORE")

        list.add(MSIntroFragment())
        list.add(MSAllAccountsFragment())
        var insightLoaded = ""
        for (insight in insights) {
            var insightToCreate = insight
            // Prefer the stored credit score insight over the zero-state placeholder
            if (TextUtils.equals(insight.insightType, "CREDITSCORE")
                    && creditScoreInsight != null) {
                insightToCreate = creditScoreInsight
            }
            Log.d(MintSights.TAG, "insightType=${insightToCreate.insightType}==${insightToCreate.layoutRefId}, insight=${insightToCreate.id}")
            val fragment = MSFactory.get(insightToCreate.layoutRefId)
            val bundle = Bundle()
            bundle.putLong(MintSights.BUNDLE_INSIGHT, insightToCreate.id)
            fragment?.arguments = bundle
            if (fragment != null) {
                insightLoaded += insightToCreate.insightType + ", "
                list.add(fragment)
            }
        }

        Reporter.getInstance(activity).reportEvent(Event("MSDynamicCardRendered")
                .addProp("type", "[$insightLoaded]"))

        return list
    }

    /**
     * Rebuilds the dots from scratch: the container is cleared, gets half the 5 dp margin on each
     * side, and receives one dot per page with a full margin on each side. With 4 pages and
     * position 2 selected, it shows four dots and marks the third; with one page or none, the
     * strip is hidden and lastSelectedPosition stays unchanged.
     */
    private fun setIndicator(carousel: ViewPager, selectedPosition: Int) {
        requireView().findViewById<LinearLayout>(R.id.msCarouselIndicator).removeAllViews()
        val size = carousel.adapter?.count
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        val margin = MintUtils.dpToIntPixels(activity, 5f)

        params.rightMargin = margin / 2
        params.leftMargin = margin / 2
        requireView().findViewById<LinearLayout>(R.id.msCarouselIndicator).layoutParams = params
        if (size != null && size > 1) {
            for (index in 0 until size) {
                val indicator = ImageView(activity)
                indicator.setImageDrawable(ContextCompat.getDrawable(activity!!, R.drawable.ms_carousel_indicator))
                indicator.isSelected = index == selectedPosition
                val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                params.leftMargin = margin
                params.rightMargin = margin
                indicator.layoutParams = params
                requireView().findViewById<LinearLayout>(R.id.msCarouselIndicator).addView(indicator)
            }

            // The strip moves a fixed 30 pixels toward the direction of travel, however many pages
            // were skipped.
            if (selectedPosition != lastSelectedPosition) {
                if (selectedPosition < lastSelectedPosition) {
                    requireView().findViewById<HorizontalScrollView>(R.id.msCarouselScrollIndicator).smoothScrollBy(-30, 0)
                } else {
                    requireView().findViewById<HorizontalScrollView>(R.id.msCarouselScrollIndicator).smoothScrollBy(30, 0)
                }
            }

            lastSelectedPosition = selectedPosition
            requireView().findViewById<LinearLayout>(R.id.msCarouselIndicator).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.msCarouselIndicator).visibility = View.GONE
        }
    }

    /**
     * A Boolean notification rebuilds the carousel at once if insights are loaded and a view
     * exists. A State notification is ignored when the state is unchanged; otherwise it records
     * the new state and posts the rebuild to the carousel, checking view again because the view
     * may be gone when the post runs.
     */
    override fun update(o: Observable?, arg: Any?) {
        Log.d(MintSights.TAG, "Observer arg=$arg")
        when (arg) {
            is Boolean -> {
                val insightDao = InsightDao.getInstance()
                if (insightDao.getInsights() != null && view != null) {
                    setupContainer()
                }

                return
            }
            is State -> {
                if (appState == cardStateViewModel?.state) {
                    return
                }
                appState = cardStateViewModel?.state
                // When there is no view, nothing is posted, but appState has already been updated,
                // so the same state will not trigger a rebuild later.
                view?.findViewById<MSCarouselView>(R.id.msCarouselContainer)?.post {
                    if (view != null) {
                        setupContainer()
                    }
                }

                return
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        cardStateViewModel?.deleteObserver(this)
        insightDataProvider?.unregister(this)
    }

    /**
     * Serves fragment instances built in advance instead of creating them in getItem. Each getItem
     * call writes the 1-based position into the card's arguments, so index 0 is stored as 1.
     */
    class MSFragmentStatePagerAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {
        private var fragments = ArrayList<MSCardFragment>()

        override fun getItem(position: Int): Fragment {
            var bundle = fragments[position].arguments
            if (bundle == null) {
                bundle = Bundle()
            }
            bundle.putInt(MintSights.BUNDLE_POSITION, position + 1)
            fragments[position].arguments = bundle
            return fragments[position]
        }

        fun setItems(fragments: ArrayList<MSCardFragment>) {
            this.fragments = fragments
            notifyDataSetChanged()
        }

        override fun getCount(): Int {
            return fragments.size
        }
        override fun getItemPosition(item: Any): Int {
            // This allows fragment items in the ViewPager to change when instance of adapter is the same
            return PagerAdapter.POSITION_NONE
        }
    }

    override fun getChildScrollerId(): Int {
        return 0
    }

    /**
     * Segment tracking name of the card at lastSelectedPosition; null before the adapter is
     * created. Reading it also rewrites that card's position argument through getItem.
     */
    override val cardName: String?
        get() {
        val fragment = adapter?.getItem(lastSelectedPosition)
        return if (fragment is MSCardFragment) {
            fragment.getTrackingName(Reporter.Type.SEGMENT)
        } else {
            null
        }
    }

    /**
     * Reports the card swiped from, so it relies on lastSelectedPosition still holding the old
     * index. It throws if that card has no Segment tracking name. The lowercased name fills
     * screen, object_detail and mintsight_category, and ui_object_detail is the 0-based index as
     * text.
     */
    private fun sendSegmentSwipeEvent() {
        val sourceScreen = (adapter?.getItem(lastSelectedPosition) as MSCardFragment).getTrackingName(Reporter.Type.SEGMENT)
             ?: throw TypeCastException("null cannot be cast to non-null type java.lang.String")
         val source = sourceScreen.toLowerCase()
         val segmentProps = mutableMapOf<String, Any>()
         segmentProps["screen"] = source
         segmentProps["object_detail"] = source
         segmentProps["ui_object_detail"] = "${lastSelectedPosition}"
         segmentProps["mintsight_category"] = source
        Segment.getInstance().sendTrackEvent(activity, "mintsight_swipe", segmentProps)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getMixpanelSourceName(): String {
        return ""
    }
}
