/*
 * Shows one vertical of offers in a RecyclerView inside a scroll view, together with header,
 * footer, filter, subfilter, tips, no-offers and compare-card views. The data is either handed in
 * through newInstance as prepared offer and tip lists, or loaded by SpecificVerticalViewModel into
 * offerLiveData and insightsLiveData, which are merged and observed so that updateUI runs once
 * both are present. updateUI writes the data into the view model and adapter, then shows, hides or
 * lazily creates each extra view. A filter tap opens a new instance of this fragment with
 * pre-filtered lists in the parentViewId container, while subfilter and sort changes are re-run
 * against the view model's master lists. A companion idling resource brackets each load for UI
 * tests.
 */
package com.intuit.beyond.library.offersTab

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.google.android.material.card.MaterialCardView
import com.intuit.beyond.library.OnCompareCardClicked
import com.intuit.beyond.library.databinding.FragmentBaseOffersTabBinding
import com.intuit.beyond.library.fragment.CompareCardsFragment
import com.intuit.beyond.library.idlingResources.NetworkProcessIdlingResource
import com.intuit.beyond.library.objects.AdsResponse
import com.intuit.beyond.library.objects.BUPOffer
import com.intuit.beyond.library.objects.Insight
import com.intuit.beyond.library.objects.Insights
import com.intuit.beyond.library.prequal.models.Form
import com.intuit.beyond.library.service.InsightsConfig
import com.intuit.beyond.library.service.OffersConfig
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.visibility.VisibilityRecyclerView
import com.intuit.beyond.library.tracking.visibility.VisibilityScrollView
import com.intuit.beyond.library.util.CardSelectionChangeState
import com.intuit.beyond.library.util.CardSelectionState
import com.intuit.beyond.library.util.FooterCompareView
import com.intuit.beyond.library.util.MergedLiveData
import com.intuit.beyond.library.util.OfferFilteringUtils
import com.intuit.beyond.library.util.OfferSortingUtils
import com.intuit.beyond.library.util.StateWithCard
import com.intuit.beyond.library.util.safeLet
import com.intuit.beyond.library.viewModel.CompareCardViewModel

import java.sql.Timestamp

class SpecificVerticalFragment : Fragment() {

    /**
     * Assigned in onViewCreated only while still null, so a value set before the view is created
     * is kept.
     */
    internal var scrollView: VisibilityScrollView? = null
    internal var recyclerView: VisibilityRecyclerView? = null
    internal var adapter: SpecificVerticalAdapter? = null
    internal var viewModel: SpecificVerticalViewModel? = null
    /**
     * Container id used by openCategoryFragment to replace this fragment; it is also passed to the
     * adapter and to child instances built by getFilteredOffersFragment.
     */
    @IdRes
    internal var parentViewId: Int = 0
    internal var fragmentTitle: String? = null
    /**
     * Resolved from a string by OfferFilteringUtils.getFilter in newInstance; a non-blank title
     * here takes precedence over fragmentTitle for the action bar.
     */
    internal var filter: Filter? = null
    internal var config: OffersConfig? = null
    private var rootBinding: FragmentBaseOffersTabBinding? = null
    private var rootView: View? = null
    internal var isRegisteredForCs: Boolean = false
    /**
     * Filled by buildOfferViewModel and merged with insightsLiveData in onActivityCreated.
     */
    private var offerLiveData: MutableLiveData<AdsResponse> = MutableLiveData()
    internal var contentType = OffersTabViewData.TYPE.CONTENT
    internal var nullStateView: LinearLayout? = null
    private var form: Form? = null
    internal var insightsLiveData: MutableLiveData<Insights> = MutableLiveData()
    internal var insightsConfig: InsightsConfig? = null
    private var mergedLiveData: MergedLiveData<AdsResponse, Insights, Pair<AdsResponse, Insights>>? = null
    /**
     * Set only by the second newInstance; when non-empty, onViewCreated shows these lists directly
     * and skips loading.
     */
    internal var offers: List<BUPOffer> = ArrayList()
    internal var tips: List<Insight> = ArrayList()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let { act ->
            this.mergedLiveData = MergedLiveData(offerLiveData, insightsLiveData) { offers, insights ->
                safeLet(offers, insights) { mOffers, mInsights ->
                    Pair(mOffers, mInsights)
                }
            }
            // The observer is tied to the view's lifecycle, not the activity's. It acts only on a
            // non-null pair, so the UI updates once both offers and insights are present.
            mergedLiveData?.observe(viewLifecycleOwner, Observer {
                if (it != null) {
                    // The master lists keep the unfiltered data that subfilterOffers and
                    // sortOffers start from.
                    viewModel?.offersMasterList = it.first.ads
                    viewModel?.insightsMasterList = it.second.insights
                    updateUI(it.first, it.second)

                    // Ends the idling request begun by delayTestForRequest in onViewCreated.
                    responseReadyForTest()
                }
            })
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated through data binding so that showHeaderView can later set numResults and
        // disclosureMessage on the binding.
        this.rootBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            com.intuit.beyond.library.R.layout.fragment_base_offers_tab,
            container,
            false
        )
        rootView = rootBinding?.root
        return rootView

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (scrollView == null) {
            scrollView =
                view.findViewById(com.intuit.beyond.library.R.id.marketplace_root)
        }

        scrollView?.setOnScrollChangeListener(this.onScrollChanged())

        scrollView?.setIsActive(true)

        nullStateView = rootView?.findViewById(com.intuit.beyond.library.R.id.null_state)

        // Title precedence is filter title, then fragmentTitle, then the verticals_title string.
        // For example, a blank filter title and a fragmentTitle of "Loans" gives "Loans".
        val title: String? = filter?.title
        (activity as? AppCompatActivity)?.supportActionBar?.title =
            if (title.isNullOrBlank()) {
                if (fragmentTitle.isNullOrBlank()) {
                    getString(com.intuit.beyond.library.R.string.verticals_title)
                } else {
                    fragmentTitle
                }
            } else title


        recyclerView = rootView?.findViewById(com.intuit.beyond.library.R.id.recycler_view)
        val footerCompareCardView = rootView?.findViewById<FooterCompareView>(com.intuit.beyond.library.R.id.compare_card_bottom_card)
        // Scoped to the activity, so any fragment of the same activity that asks
        // ViewModelProviders for it, CompareCardsFragment included, gets this same instance.
        val compareCardViewModel: CompareCardViewModel? = activity?.run {
            ViewModelProviders.of(this).get(CompareCardViewModel::class.java)
        }
        viewModel = SpecificVerticalViewModel.getInstance()
        safeLet(activity, recyclerView, viewModel) { ctx, rv, it ->
            adapter = SpecificVerticalAdapter(ctx, parentViewId, isRegisteredForCs, this)
            (recyclerView?.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            adapter?.setOnCompareCardListener(object : OnCompareCardClicked {
                override fun setOnCompareCardClicked(position: Int, offer: BUPOffer, cardSelectionChangeState: CardSelectionChangeState) {
                    // Read before setCompareCardsState so the code can tell when the selection has
                    // just dropped out of MAX.
                    val currentCompareCardsState = viewModel?.cardSelectionState
                    val cardSelectionState = viewModel?.setCompareCardsState(position, offer, cardSelectionChangeState)

                    footerCompareCardView?.updateFooter(StateWithCard(cardSelectionState, viewModel?.selectedCardToComparePositionList?.size)) {
                        openCompareCardFragment(compareCardViewModel)
                    }

                    // The other rows are refreshed only on the way into MAX, or when going from
                    // MAX back to ENOUGH, so that the unchecked cards can change whether they may
                    // be selected. Any other change needs no refresh.
                    if (cardSelectionState == CardSelectionState.MAX || (cardSelectionState == CardSelectionState.ENOUGH && currentCompareCardsState == CardSelectionState.MAX)) {
                        refreshListForCompareCard(adapter as SpecificVerticalAdapter, cardSelectionState)
                    }
                }
            })

            rv.addItemDecoration(ItemDecorators().apply {
                sideMargin = 7
                verticalSpacingHeight = 2
            })
            rv.layoutManager = LinearLayoutManager(ctx)
            rv.onViewVisibleListener = rv.setupViewVisibleListener()
            rv.adapter = adapter
            rv.parentView = scrollView

            // The view model is given this fragment's settings before anything is loaded or shown.
            it.config = config
            it.contentType = contentType
            it.isRegisteredForCs = isRegisteredForCs
            it.currentFilterData = filter

            // Paired with responseReadyForTest, which is called either just below or from the
            // merged observer once a load completes.
            delayTestForRequest()

            // With prepared lists, nothing is loaded; otherwise the null state shows while
            // loading, and updateUI later sets it from shouldShowNullState.
            if (offers.isNotEmpty()) {
                viewModel?.offersMasterList = offers
                viewModel?.insightsMasterList = tips
                updateUI(AdsResponse(offers), Insights(tips))
                responseReadyForTest()
            } else {
                // Insights are requested only when shouldGetInsights is true; a null config is
                // passed otherwise.
                it.buildOfferViewModel(ctx, offerLiveData, (if (viewModel?.shouldGetInsights() == true) insightsConfig else null), insightsLiveData)
                nullStateView?.visibility = View.VISIBLE
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        scrollView?.removeAllListeners()

        // Both compare-selection lists are kept on the view model, so they are cleared here along
        // with the fragment.
        viewModel?.selectedCardToCompareCardList?.clear()
        viewModel?.selectedCardToComparePositionList?.clear()
    }

    override fun onStart() {
        super.onStart()
        // The active flags switch visibility tracking on and off together with the fragment's
        // started state.
        recyclerView?.active = true
        scrollView?.setIsActive(true)
    }

    override fun onStop() {
        super.onStop()
        recyclerView?.active = false
        scrollView?.setIsActive(false)
    }

    override fun onPause() {
        super.onPause()
        // lastScrolledPosition lives in the companion, so all instances share one saved value;
        // onResume scrolls back to it.
        lastScrolledPosition = scrollView?.scrollY ?: 0
    }

    override fun onResume() {
        super.onResume()
        scrollView?.scrollTo(0, lastScrolledPosition)
    }

    /**
     * Stores the data on the view model, feeds the adapter from populateViewList, then updates the
     * header, footers and each optional view in turn. When insights is omitted, tips are set to
     * null.
     */
    fun updateUI(adsResponse: AdsResponse?, insights: Insights? = null) {
        safeLet(this.adapter, this.viewModel) { it, vm ->

            vm.offers = adsResponse
            vm.tips = insights
            vm.form = form
            // Marks the view model's own filter as the one currently applied.
            vm.currentFilterData = vm.filter
            it.setOffersData(vm.offers, vm.populateViewList())
            it.notifyDataSetChanged()
            recyclerView?.visibility = View.VISIBLE
            recyclerView?.active = true

            showHeaderView(vm.offers)
            showFooterView()
            showCompareCardFooterView()

            // Each optional view is looked up first and created only when missing, through
            // showViewOrExecute; otherwise it is set to GONE.
            context?.let { ctx ->
                val preOfferHeaderContainer = rootView?.findViewById<LinearLayout>(com.intuit.beyond.library.R.id.pre_offer_header_container)
                val preOffersContainer = rootView?.findViewById<LinearLayout>(com.intuit.beyond.library.R.id.pre_offers_container)

                val filtersView = rootView?.findViewById<FilterView>(FilterView.vId)
                if (viewModel?.shouldShowFilters() == true) {
                    showFiltersView(filtersView, ctx, preOfferHeaderContainer)
                } else {
                    filtersView?.visibility = View.GONE
                }

                val subfiltersView = preOfferHeaderContainer?.findViewById<SubfilterView>(SubfilterView.vId)
                if (viewModel?.shouldShowSubfilters() == true) {
                    showSubfiltersView(subfiltersView, ctx, preOfferHeaderContainer)
                } else {
                    subfiltersView?.visibility = View.GONE
                }

                val tipsCarouselView = preOffersContainer?.findViewById<TipsCarouselView>(TipsCarouselView.vId)
                if (viewModel?.shouldShowTipsCarousel() == true) {
                    showTipsCarousel(tipsCarouselView, ctx, preOffersContainer)
                } else {
                    tipsCarouselView?.visibility = View.GONE
                }

                val noOffersTextView = preOfferHeaderContainer?.findViewById<NoOffersTextView>(NoOffersTextView.vId)
                if (viewModel?.shouldShowNoOffersText() == true) {
                    showNoOffersTextView(noOffersTextView, ctx, preOfferHeaderContainer)
                } else {
                    noOffersTextView?.visibility = View.GONE
                }

                val noOffersHeadsUpView = preOfferHeaderContainer?.findViewById<NoOffersHeadsUpView>(NoOffersHeadsUpView.vId)
                if (viewModel?.shouldShowHeadsUp() == true) {
                    showNoOffersHeadsUp(noOffersHeadsUpView, ctx, preOfferHeaderContainer)
                } else {
                    noOffersHeadsUpView?.visibility = View.GONE
                }

                val clearFiltersView = preOffersContainer?.findViewById<ClearFiltersView>(ClearFiltersView.vId)
                if (viewModel?.shouldShowClearFiltersState() == true) {
                    showClearFiltersView(clearFiltersView, ctx, subfiltersView, preOffersContainer)
                } else {
                    clearFiltersView?.visibility = View.GONE
                }
            }
        }
        // Runs outside safeLet, so the null-state view is updated even when the adapter or view
        // model is missing.
        nullStateView?.visibility = if (viewModel?.shouldShowNullState() == true) View.VISIBLE else View.GONE
    }

    private fun showFooterView() {
        // The footer shows only when shouldShowOfferFooter is true; it is set to GONE otherwise,
        // including when there is no view model.
        rootView?.findViewById<TextView>(com.intuit.beyond.library.R.id.marketplace_footer)?.visibility =
            if (viewModel?.shouldShowOfferFooter() == true) View.VISIBLE else View.GONE

    }

    private fun showCompareCardFooterView() {
        rootView?.findViewById<MaterialCardView>(com.intuit.beyond.library.R.id.compare_card_bottom_card_container)?.visibility =
            if (viewModel?.shouldShowCompareCardFooter() == true) View.VISIBLE else View.GONE
    }

    private fun showHeaderView(adsResponse: AdsResponse?) {
        val headerView = rootView?.findViewById<LinearLayout>(com.intuit.beyond.library.R.id.marketplace_header)

        // Becomes null when adsResponse or its ads list is null.
        rootBinding?.numResults = adsResponse?.ads?.size
        rootBinding?.disclosureMessage = viewModel?.let {
            // The message depends on the vertical mapped from fragmentTitle and on the form
            // header's tooltip text, if any.
            it.getTopDisclosureMessage(context, it.mapStringToOfferVertical(context, fragmentTitle), form?.header?.tooltip?.text)
        }

        headerView?.visibility = if (viewModel?.shouldShowOfferHeader() == true) View.VISIBLE else View.GONE
    }

    private fun showClearFiltersView(clearFiltersView: ClearFiltersView?, context: Context, subfiltersView: SubfilterView?, preOffersContainer: LinearLayout?) {
        // The callback re-runs subfilterOffers with the list it receives and the view model's
        // current filter.
        clearFiltersView.showViewOrExecute {
            ClearFiltersView(context, subfiltersView, SegmentEvent.mapVerticalToScreenName(fragmentTitle), SegmentEvent.mapVerticalToSegmentVertical(fragmentTitle)) {
                viewModel?.let { vm -> subfilterOffers(it, vm.filter) }
            }.also { preOffersContainer?.addView(it) }
        }
    }

    private fun showNoOffersHeadsUp(noOffersHeadsUpView: NoOffersHeadsUpView?, context: Context, preOfferHeaderContainer: LinearLayout?) {
        noOffersHeadsUpView.showViewOrExecute {
            NoOffersHeadsUpView(context, form).also { preOfferHeaderContainer?.addView(it) }
        }
    }

    private fun showNoOffersTextView(noOffersTextView: NoOffersTextView?, context: Context, preOfferHeaderContainer: LinearLayout?) {
        noOffersTextView.showViewOrExecute {
            NoOffersTextView(context, form).also { preOfferHeaderContainer?.addView(it) }
        }
    }

    private fun showTipsCarousel(tipsCarouselView: TipsCarouselView?, context: Context, preOffersContainer: LinearLayout?) {
        tipsCarouselView.showViewOrExecute {
            TipsCarouselView(
                context,
                viewModel?.filteredTips,
                null,
                scrollView,
                SegmentEvent.mapVerticalToSegmentVertical(fragmentTitle),
                insightsConfig?.placementId
            ).also { preOffersContainer?.addView(it) }
        }
    }

    private fun showSubfiltersView(subfiltersView: SubfilterView?, context: Context, preOfferHeaderContainer: LinearLayout?) {
        // Set before showViewOrExecute so an existing view shows the current sort; a newly built
        // view gets the sort through its constructor.
        subfiltersView?.selectedSort = viewModel?.sort?.title

        subfiltersView.showViewOrExecute {
            SubfilterView(
                context,
                SegmentEvent.mapVerticalToScreenName(fragmentTitle),
                SegmentEvent.mapVerticalToSegmentVertical(fragmentTitle),
                viewModel?.currentSubfilters,
                {
                    viewModel?.let { vm -> subfilterOffers(it, vm.filter) }
                },
                viewModel?.sort,
                viewModel?.currentSorts,
                this@SpecificVerticalFragment,
                object : OnFilterInteractionListener {
                    override fun onFilterInteraction(filter: String) {
                        // A sort chosen in the subfilter view re-sorts the current offers in
                        // place, with no new fragment.
                        sortOffers(filter)
                    }
                }
            ).also { preOfferHeaderContainer?.addView(it) }
        }
    }

    private fun showFiltersView(filtersView: FilterView?, context: Context, preOfferHeaderContainer: LinearLayout?) {
        filtersView.showViewOrExecute {
            FilterView(
                context,
                viewModel?.offers?.filters,
                object : OnFilterInteractionListener {
                    override fun onFilterInteraction(filter: String) {
                        // A filter tap does not filter in place; it opens a new instance with
                        // lists pre-filtered from the currently shown offers and tips.
                        openCategoryFragment(getFilteredOffersFragment(filter, viewModel?.offers?.ads, viewModel?.tips?.insights, insightsConfig))
                    }
                },
                context.getString(com.intuit.beyond.library.R.string.top_picks)
            ).also { preOfferHeaderContainer?.addView(it) }
        }
    }

    // Shows the existing view, or runs toExecute to create it when the view is absent.
    private fun View?.showViewOrExecute(toExecute: () -> Unit) {
        // Views created by toExecute add themselves to a container, so the lookup by vId in the
        // next updateUI finds them and only toggles visibility.
        this?.run {
            visibility = View.VISIBLE
        } ?: toExecute()
    }

    /*
      Any change to this function should be reflected in the companion object newInstance method.
     */
    internal fun getFilteredOffersFragment(filterString: String, originalOffersList: List<BUPOffer>?, tipsList: List<Insight>?, insightsConfig: InsightsConfig?): SpecificVerticalFragment? {
        // safeLet gets both filtered lists; the new instance receives them as offers and tips, so
        // its onViewCreated shows them without loading. It inherits this fragment's container,
        // title, content type and registration flag.
        return safeLet(
            viewModel?.filterOffers(filterString, originalOffersList),
            viewModel?.filterTips(filterString, tipsList)
        ) { offers, tips ->
            newInstance(
                parentViewId = parentViewId,
                title = fragmentTitle,
                filter = filterString,
                contentType = contentType,
                isRegisteredForCs = isRegisteredForCs,
                insightsConfig = insightsConfig,
                offers = offers,
                tips = tips
            )
        }
    }

    fun openCompareCardFragment(compareCardViewModel: CompareCardViewModel?) {
        // The selected cards go to the activity-scoped compare view model before
        // CompareCardsFragment replaces this one.
        compareCardViewModel?.setCardsToCompareList(viewModel?.selectedCardToCompareCardList, viewModel?.isRegisteredForCs ?: false)
        openCategoryFragment(CompareCardsFragment())
    }

    /*
      Re-applies the sort and all selected subfilters to the master offer list.
     */
    internal fun subfilterOffers(selectedFilters: List<String>?, currentFilter: Filter) {
        // Starts from the master list sorted by the current sort. A null selection keeps that list
        // and all tips. An empty selection filters tips by the current filter's title and clears
        // the stored subfiltered list. A non-empty one chains applySubfilter, so ["a", "b"]
        // applies "b" to the result of "a".
        var unsortedSubfilteredOffers: List<BUPOffer>? = OfferSortingUtils.sort(viewModel?.offersMasterList, viewModel?.sort)
        var filteredTips = viewModel?.insightsMasterList
        if (selectedFilters != null) {
            if (selectedFilters.isEmpty())  {
                //clear filter
                filteredTips = viewModel?.filterTips(currentFilter.title, filteredTips)
                viewModel?.unsortedSubfilteredOffers = null
            } else {
                //Actually run through filter
                for (selection in selectedFilters) {
                    unsortedSubfilteredOffers = viewModel?.applySubfilter(selection, unsortedSubfilteredOffers)
                    filteredTips = arrayListOf()
                    viewModel?.unsortedSubfilteredOffers = unsortedSubfilteredOffers
                }
            }
        }
        // View tracking on the offers is reset before the new list is shown.
        viewModel?.resetViewTrackingOnOffers()
        viewModel?.selectedSubfilters = selectedFilters

        updateUI(AdsResponse(unsortedSubfilteredOffers), Insights(filteredTips))
    }

    internal fun sortOffers(sort: String) {
        // The stored subfiltered list is sorted when there is one; otherwise the master list is.
        val offers = viewModel?.getSortedOffers(viewModel?.unsortedSubfilteredOffers ?: viewModel?.offersMasterList, sort)
        updateUI(AdsResponse(offers), viewModel?.filteredTips)

        recyclerView?.let {
            val observer = it.viewTreeObserver
            // A one-shot listener: after the next layout pass it rechecks which rows are visible,
            // then removes itself so it does not run on later layouts.
            observer?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    recyclerView?.checkVisibilityOfViewHolders(true)

                    val viewTreeObserver = recyclerView?.viewTreeObserver
                    viewTreeObserver?.removeOnGlobalLayoutListener(this)
                }
            })
        }
    }

    internal fun openCategoryFragment(fragmentToOpen: Fragment?) {
        // Replaces the content of parentViewId and adds a back-stack entry named after the
        // fragment's class; commitAllowingStateLoss lets the commit go ahead even after the
        // activity's state has been saved.
        safeLet(activity, fragmentToOpen) { act, frag ->
            act.supportFragmentManager
                .beginTransaction()
                .replace(parentViewId, frag, frag::class.java.simpleName)
                .addToBackStack(frag::class.java.simpleName)
                .commitAllowingStateLoss()
        }
    }

    private fun onScrollChanged(): NestedScrollView.OnScrollChangeListener {
        // Every scroll change rechecks which view holders are visible.
        return NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
            recyclerView?.checkVisibilityOfViewHolders(true)
        }
    }


    /**
     * Sends cardSelectionState as a payload to every row that is not selected. With itemCount 5
     * and selected positions [1, 3], rows 0, 2 and 4 are notified.
     */
    internal fun refreshListForCompareCard(adapter: SpecificVerticalAdapter, cardSelectionState: CardSelectionState?) {
        for (position in 0 until adapter.itemCount) {
            val isCardChecked = viewModel?.selectedCardToComparePositionList?.contains(position)
            // A null result, when there is no position list, also counts as checked and is
            // skipped, since only false reaches the else branch.
            if (isCardChecked != false) {
                continue
            } else {
                adapter.notifyItemChanged(position, cardSelectionState)
            }
        }
    }

    companion object {
        /**
         * Created on first use by getIdlingResource and shared by all instances.
         */
        private var mIdlingResource: NetworkProcessIdlingResource? = null

        var lastScrolledPosition: Int = 0

        /**
         * The loading variant: it takes config and form and passes no offers, so onViewCreated
         * asks the view model to load data.
         */
        fun newInstance(@IdRes parentViewId: Int, title: String? = null, filter: String? = null, config: OffersConfig?, contentType: OffersTabViewData.TYPE, isRegisteredForCs: Boolean = false, form: Form? = null, insightsConfig: InsightsConfig? = null) = SpecificVerticalFragment().apply {
            this.parentViewId = parentViewId
            fragmentTitle = title
            this.filter = OfferFilteringUtils.getFilter(filter)
            this.config = config
            this.contentType = contentType
            this.isRegisteredForCs = isRegisteredForCs
            this.parentViewId = parentViewId
            this.form = form
            this.insightsConfig = insightsConfig
        }

        /**
         * The prepared-data variant: it takes offers and tips but no config or form;
         * getFilteredOffersFragment builds child fragments through it.
         */
        fun newInstance(
            @IdRes parentViewId: Int,
            title: String? = null,
            filter: String? = null,
            contentType: OffersTabViewData.TYPE,
            offers: List<BUPOffer>,
            tips: List<Insight>,
            isRegisteredForCs: Boolean = false,
            insightsConfig: InsightsConfig? = null
        ) = SpecificVerticalFragment().apply {
            this.parentViewId = parentViewId
            fragmentTitle = title
            this.filter = OfferFilteringUtils.getFilter(filter)
            this.contentType = contentType
            this.offers = offers
            this.tips = tips
            this.isRegisteredForCs = isRegisteredForCs
            this.insightsConfig = insightsConfig
        }

        @VisibleForTesting
        fun getIdlingResource(): NetworkProcessIdlingResource? {
            if (mIdlingResource == null) {
                mIdlingResource = NetworkProcessIdlingResource()
            }
            return mIdlingResource
        }

        @VisibleForTesting
        internal fun delayTestForRequest() {
            getIdlingResource()?.beginRequest()
        }

        @VisibleForTesting
        internal fun responseReadyForTest() {
            // Each completed response is reported to the idling resource together with the current
            // time.
            getIdlingResource()?.receivedResponse(Timestamp(System.currentTimeMillis()))
        }
    }
}
