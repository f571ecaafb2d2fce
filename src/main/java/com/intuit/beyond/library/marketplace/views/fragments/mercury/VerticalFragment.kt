/*
 * Shows one marketplace vertical: a RecyclerView of offers inside a scroll view, with optional
 * filter, subfilter/sort, tips carousel, no-offers, clear-filters, edu-hook and TV-header views
 * above it. There are two ways in. The first newInstance overload leaves the lists empty, so
 * onViewCreated asks SpecificVerticalViewModel to load offers and insights into two LiveData,
 * which are merged and observed. The second overload carries already filtered lists, which are
 * drawn at once. Every path ends in updateUI, which loads the data into the view model, rebuilds
 * the adapter list and then shows or creates each extra view. Picking a category replaces this
 * fragment with a new filtered one; subfilters and sorts redraw in place. Card selection drives a
 * compare footer that opens CompareCardsFragment.
 */
package com.intuit.beyond.library.marketplace.views.fragments.mercury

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
import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.models.AdsResponse
import com.intuit.beyond.library.common.models.BUPOffer
import com.intuit.beyond.library.common.models.Insight
import com.intuit.beyond.library.common.models.Insights
import com.intuit.beyond.library.common.models.InsightsConfig
import com.intuit.beyond.library.common.models.OffersConfig
import com.intuit.beyond.library.common.utils.MercuryDesignState
import com.intuit.beyond.library.databinding.FragmentMarketplaceVerticalRedesignBinding
import com.intuit.beyond.library.idlingResources.utils.NetworkProcessIdlingResource
import com.intuit.beyond.library.marketplace.adapters.SpecificVerticalAdapter
import com.intuit.beyond.library.marketplace.interfaces.OnBottomSheetInteractionListener
import com.intuit.beyond.library.marketplace.interfaces.OnCompareCardClicked
import com.intuit.beyond.library.marketplace.models.Filter
import com.intuit.beyond.library.marketplace.models.OffersTabViewData
import com.intuit.beyond.library.marketplace.utils.CardSelectionChangeState
import com.intuit.beyond.library.marketplace.utils.CardSelectionState
import com.intuit.beyond.library.marketplace.utils.OfferFilteringUtils
import com.intuit.beyond.library.marketplace.utils.OfferSortingUtils
import com.intuit.beyond.library.marketplace.utils.StateWithCard
import com.intuit.beyond.library.marketplace.viewmodels.CompareCardViewModel
import com.intuit.beyond.library.marketplace.viewmodels.SpecificVerticalViewModel
import com.intuit.beyond.library.marketplace.views.ClearFiltersView
import com.intuit.beyond.library.marketplace.views.FilterView
import com.intuit.beyond.library.marketplace.views.FooterCompareView
import com.intuit.beyond.library.marketplace.views.ItemDecorators
import com.intuit.beyond.library.marketplace.views.NoOffersTextView
import com.intuit.beyond.library.marketplace.views.OfferTvHeaderView
import com.intuit.beyond.library.marketplace.views.SubfilterView
import com.intuit.beyond.library.marketplace.views.TipsCarouselView
import com.intuit.beyond.library.marketplace.views.mercury.NoOffersHeadsUpView
import com.intuit.beyond.library.nonProdFeature.eduFlows.viewmodels.EduFlowsViewModel
import com.intuit.beyond.library.nonProdFeature.eduFlows.views.mercury.HookView
import com.intuit.beyond.library.prequal.models.Form
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.visibility.views.OffersVisibilityRecyclerView
import com.intuit.beyond.library.tracking.visibility.views.VisibilityScrollView
import com.intuit.beyond.library.util.MergedLiveData
import com.lorlemex.util.safeLet
import com.nordeLio.base.NordeLioBaseFragment

import java.sql.Timestamp

/**
 * The fields are set by a newInstance factory before the fragment is attached, and are copied into
 * the view model in onViewCreated.
 */
class VerticalFragment : NordeLioBaseFragment() {

    /**
     * ID of the activity container where category fragments replace this one and
     * CompareCardsFragment is added; it stays 0 unless a factory sets it.
     */
    @IdRes
    private var parentViewId: Int = 0
    private var rootView: View? = null
    private var rootBinding: FragmentMarketplaceVerticalRedesignBinding? = null
    private var scrollView: VisibilityScrollView? = null

    /**
     * Filled with insights by buildOfferViewModel and merged with offerLiveData in
     * onActivityCreated.
     */
    private var insightsLiveData: MutableLiveData<Insights> = MutableLiveData()

    private var recyclerView: OffersVisibilityRecyclerView? = null
    private var fragmentTitle: String? = null
    private var header: String? = null
    /**
     * Resolved from the factory's filter string by OfferFilteringUtils.getFilter; when it is null,
     * onViewCreated falls back to Filter.TOP_PICKS.
     */
    private var filter: Filter? = null
    private var offerLiveData: MutableLiveData<AdsResponse> = MutableLiveData()
    /**
     * Set only by the second factory; whether it is empty decides if onViewCreated draws at once
     * or starts a load.
     */
    private var offers: List<BUPOffer> = ArrayList<BUPOffer>()
    private var tips: List<Insight> = ArrayList<Insight>()
    /**
     * Emits the pair built by the merge lambda in onActivityCreated; its observer is the render
     * path for loaded data.
     */
    private var mergedLiveData: MergedLiveData<AdsResponse, Insights, Pair<AdsResponse, Insights>?>? = null

    private var config: OffersConfig? = null
    private var contentType: OffersTabViewData.TYPE = OffersTabViewData.TYPE.CONTENT
    /**
     * Passed to the adapter, copied into the view model and used when the compare list is handed
     * over.
     */
    private var isRegisteredForCs: Boolean = false

    private var insightsConfig: InsightsConfig? = null

    private var form: Form? = null

    private var adapter: SpecificVerticalAdapter? = null

    /**
     * Placeholder layout that is shown while data loads; updateUI later sets its visibility from
     * shouldShowNullState.
     */
    private var nullStateView: LinearLayout? = null
    private var compareCardViewModel: CompareCardViewModel? = null
    private var viewModel: SpecificVerticalViewModel? = null
    private var footerCompareCardView: FooterCompareView? = null

    /**
     * Runs after onCreateView, so viewLifecycleOwner exists here; the merge lambda passes the
     * latest offers and insights through safeLet to form a pair.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let {
            mergedLiveData = MergedLiveData(offerLiveData, insightsLiveData) { offers, tips ->
                safeLet(offers, tips) { mOffers, mInsights ->
                    mOffers to mInsights
                }
            }

            // Observed with the fragment view as lifecycle owner, so this observation ends when
            // the view is destroyed.
            mergedLiveData?.observe(viewLifecycleOwner, Observer { pair ->
                pair?.let {
                    // The master lists are the unfiltered baseline that subfilterOffers,
                    // sortOffers and getFilteredOffersFragment start from, so they are stored
                    // before the first render.
                    viewModel?.offersMasterList = pair.first.ads
                    viewModel?.insightsMasterList = pair.second.insights
                    updateUI(it.first, it.second)
                    // Pairs with delayTestForRequest in onViewCreated, so tests stay idle-blocked
                    // until loaded data has been drawn.
                    responseReadyForTest()
                }
            })
        }
    }

    /**
     * The binding is kept as well as the root view, because showHeaderView writes numResults and
     * disclosureMessage into it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.fragment_marketplace_vertical_redesign, container, false
        ) as FragmentMarketplaceVerticalRedesignBinding
        rootView = rootBinding?.root
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (view.findViewById(R.id.marketplace_root) as VisibilityScrollView?).also { this.scrollView = it }
            ?.setOnScrollChangeListener(onScrollChanged())
        this.scrollView?.setIsActive(true)

        this.nullStateView = (rootView?.findViewById(R.id.null_state) as LinearLayout?)

        // Title choice, for example: filter title blank and fragmentTitle "Cards" gives "Cards";
        // filter title "Travel" gives "Travel" whatever fragmentTitle is; both null or blank fails
        // takeIf and falls back to the string resource.
        val title = (if (filter?.title.isNullOrBlank() && !fragmentTitle.isNullOrBlank())
            fragmentTitle else filter?.title)?.takeIf { !it.isBlank() }
            ?: getString(R.string.offers_lib_verticals_title)
        (activity as? AppCompatActivity)?.title = title

        recyclerView = (rootView?.findViewById(R.id.recycler_view) as OffersVisibilityRecyclerView?)
        footerCompareCardView = (rootView?.findViewById(R.id.compare_card_bottom_card) as FooterCompareView?)

        // Obtained from the activity's provider, so every fragment of the same activity gets this
        // same instance; openCompareCardFragment hands it the selected cards.
        this.compareCardViewModel = activity?.let { ViewModelProviders.of(it).get(CompareCardViewModel::class.java) }
        // Comes from getInstance, not from a provider tied to this fragment, and onDestroy clears
        // its selection lists by hand.
        this.viewModel = SpecificVerticalViewModel.getInstance()

        safeLet(activity, recyclerView, this.viewModel) { act, rv, it ->
            adapter = SpecificVerticalAdapter(act, parentViewId, isRegisteredForCs, this)
            (recyclerView?.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            adapter?.let { adb ->
                adb.setOnCompareCardListener(object : OnCompareCardClicked {
                    override fun setOnCompareCardClicked(
                        position: Int, offer: BUPOffer, cardSelectionChangeState: CardSelectionChangeState
                    ) {
                        // Captured before setCompareCardsState changes the state, so the check
                        // below can see the transition away from MAX.
                        val previousState = viewModel?.cardSelectionState
                        val state = viewModel?.setCompareCardsState(position, offer, cardSelectionChangeState)
                        footerCompareCardView?.updateFooter(
                            StateWithCard(
                                state, viewModel?.selectedCardToComparePositionList?.size
                            )
                        ) {
                            // Passed as the footer's action, so tapping the compare footer opens
                            // the comparison screen.
                            openCompareCardFragment(compareCardViewModel)
                        }

                        // Unselected cards are refreshed only on these transitions. Example:
                        // selecting the card that reaches the limit gives MAX, and every
                        // unselected position gets MAX as payload. Deselecting one then gives
                        // ENOUGH with previous MAX, and they are refreshed again with ENOUGH.
                        // Other selection changes touch only the tapped card.
                        if (state == CardSelectionState.MAX || (state == CardSelectionState.ENOUGH && previousState == CardSelectionState.MAX)) {
                            refreshListForCompareCard(
                                adapter as SpecificVerticalAdapter,
                                state
                            )
                        }
                    }
                })
            }

            val decorators = ItemDecorators()
            decorators.sideMargin = 7
            decorators.verticalSpacingHeight = 2

            rv.addItemDecoration(decorators)
            rv.layoutManager = LinearLayoutManager(act)
            rv.setOnViewVisibleListener(rv.setupViewVisibleListener())
            rv.setAdapter(adapter)

            rv.setParentView(scrollView)

            // The fragment's arguments are pushed into the view model before any render, because
            // updateUI and the shouldShow checks read them from there.
            it.config = this.config
            it.contentType = this.contentType
            it.isRegisteredForCs = isRegisteredForCs
            // Without a category this vertical shows its top picks, not the category last chosen
            // in the shared view model.
            it.setCurrentFilterData(filter ?: Filter.TOP_PICKS)
            // Starts the test idling request; it ends in responseReadyForTest, called right away
            // below or later by the merged-data observer.
            delayTestForRequest()

            // Fragments from the second factory draw their lists at once without a load. A
            // filtered fragment whose lists came out empty takes the load path instead.
            if (offers.isNotEmpty()) {
                viewModel?.offersMasterList = offers
                viewModel?.insightsMasterList = tips
                updateUI(AdsResponse(offers), Insights(tips))
                responseReadyForTest()
            } else {
                it.buildOfferViewModel(act, offerLiveData, insightsConfig, insightsLiveData)
                // The null-state view stays visible until the first updateUI recomputes it.
                nullStateView?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Removes the scroll view's listeners and empties the compare selection held by the view
     * model, so the next screen starts with no cards selected.
     */
    override fun onDestroy() {
        super.onDestroy()

        scrollView?.removeAllListeners()

        viewModel?.selectedCardToCompareCardList?.clear()
        viewModel?.selectedCardToComparePositionList?.clear()
    }

    /**
     * Visibility tracking on the list and the scroll view runs only while the fragment is started.
     */
    override fun onStart() {
        super.onStart()
        recyclerView?.setActive(true)
        scrollView?.setIsActive(true)
    }

    override fun onStop() {
        super.onStop()
        recyclerView?.setActive(false)
        scrollView?.setIsActive(false)
    }

    override fun onPause() {
        super.onPause()
        // lastScrolledPosition lives in the companion object, so it is shared by all instances. If
        // one fragment pauses at scrollY 800, any VerticalFragment resumed next scrolls to 800.
        lastScrolledPosition = scrollView?.scrollY ?: 0
    }

    override fun onResume() {
        super.onResume()
        scrollView?.scrollTo(0, lastScrolledPosition)
    }

    /**
     * The view model fields are written first because populateViewList and every shouldShow check
     * read them. Each extra view is found by its fixed ID. An existing one is only made visible
     * again and keeps the content it was built with; a missing one is built and added. This keeps
     * repeated calls from adding duplicates.
     */
    fun updateUI(adsResponse: AdsResponse?, insights: Insights? = null) {
        // If the adapter or view model is null, only the null-state line at the end runs.
        safeLet(adapter, viewModel) { it, vm ->
            vm.offers = adsResponse
            vm.tips = insights
            vm.form = this@VerticalFragment.form
            // Re-applies the current filter to the newly assigned offers and tips before the view
            // list is built.
            vm.setCurrentFilterData(vm.filter)
            it.setOffersData(vm.offers, vm.populateViewList())
            it.notifyDataSetChanged()
            recyclerView?.visibility = View.VISIBLE
            recyclerView?.setActive(true)
            showHeaderView(vm.offers)
            showFooterView()
            showCompareCardFooterView()

            // Without a context (fragment detached) the extra views are left as they are.
            context?.let { ctx ->
                val filtersContainer =
                    rootView?.findViewById(R.id.pre_offer_header_container) as LinearLayout?
                val preOffersContainer = rootView?.findViewById(R.id.pre_offers_container) as LinearLayout?

                // set filters via filter view
                val filterView = rootView?.findViewById(FilterView.vId) as FilterView?
                if (vm.shouldShowFilters()) {
                    showFiltersView(filterView, ctx, filtersContainer)
                } else {
                    filterView?.visibility = View.GONE
                }

                // edu flows hook
                val eduFlowsVm = EduFlowsViewModel.getInstance()
                val hookView = rootView?.findViewById(HookView.vId) as View?
                if (eduFlowsVm.shouldShowHook(
                        this@VerticalFragment.viewModel?.mapStringToOfferVertical(
                            context,
                            fragmentTitle
                        ),
                        this.viewModel?.filter,
                        this.viewModel?.offers?.ads
                    )
                ) {
                    showEduFlowHook(eduFlowsVm, hookView, preOffersContainer, ctx)
                } else {
                    hookView?.visibility = View.GONE
                }

                // tv header
                val tvHeaderView = rootView?.findViewById(OfferTvHeaderView.vId) as View?
                header?.let {
                    showTvHeader(tvHeaderView, filtersContainer, ctx, it)
                } ?: tvHeaderView.let {
                    it?.visibility = View.GONE
                }

                // set subfilters, sort via bottom sheet
                var subfiltersView = filtersContainer?.findViewById(SubfilterView.vId) as SubfilterView?
                if (vm.shouldShowSubfilters()) {
                    showSubfiltersView(subfiltersView, ctx, filtersContainer)
                } else {
                    subfiltersView?.visibility = View.GONE
                }

                // set tips carousel
                val tipsCarouselView = preOffersContainer?.findViewById(TipsCarouselView.getVId()) as TipsCarouselView?
                if (vm.shouldShowTipsCarousel()) {
                    showTipsCarousel(tipsCarouselView, ctx, preOffersContainer)
                } else {
                    tipsCarouselView?.visibility = View.GONE
                }

                // set no offers text
                val noOffersTextView = filtersContainer?.findViewById(NoOffersTextView.vId) as NoOffersTextView?
                if (vm.shouldShowNoOffersText()) {
                    showNoOffersTextView(noOffersTextView, ctx, filtersContainer)
                } else {
                    noOffersTextView?.visibility = View.GONE
                }

                // set no offers headsup
                val noOffersHeadsUpView = filtersContainer?.findViewById(NoOffersHeadsUpView.vId) as View?
                if (vm.shouldShowHeadsUp()) {
                    showNoOffersHeadsUp(noOffersHeadsUpView, ctx, filtersContainer)
                } else {
                    noOffersHeadsUpView?.visibility = View.GONE
                }

                // set clear filters
                val clearFiltersView = preOffersContainer?.findViewById(ClearFiltersView.vId) as ClearFiltersView?
                if (vm.shouldShowClearFiltersState()) {
                    showClearFiltersView(clearFiltersView, ctx, subfiltersView, preOffersContainer)
                } else {
                    clearFiltersView?.visibility = View.GONE
                }
            }
        }
        // Runs even when updateUI skipped the block above; a null view model hides the null state.
        this.nullStateView?.visibility = if (viewModel?.shouldShowNullState() == true) View.VISIBLE else View.GONE
    }

    private fun showFooterView() {
        val footerTextView = rootView?.findViewById(R.id.marketplace_footer) as TextView?
        footerTextView?.visibility =
            if (viewModel?.shouldShowOfferFooter() == true) View.VISIBLE else View.GONE
    }

    private fun showCompareCardFooterView() {
        val compareCardFooterView = rootView?.findViewById(R.id.compare_card_bottom_card_container) as MaterialCardView?
        compareCardFooterView?.visibility =
            if (viewModel?.shouldShowCompareCardFooter() == true) View.VISIBLE else View.GONE
    }

    private fun showHeaderView(adsResponse: AdsResponse?) {
        val headerTextView = rootView?.findViewById(R.id.marketplace_header) as LinearLayout?
        rootBinding?.numResults = adsResponse?.ads?.size
        // The tooltip comes from form, which only the first factory sets; fragments from the
        // second factory pass null here.
        rootBinding?.disclosureMessage =
            viewModel?.getTopDisclosureMessage(form?.header?.tooltip?.text)

        headerTextView?.visibility =
            if (viewModel?.shouldShowOfferHeader(true) == true) View.VISIBLE else View.GONE
    }

    /**
     * A newly built clear-filters view reports its selection back through subfilterOffers,
     * filtered within the current category.
     */
    private fun showClearFiltersView(
        clearFiltersView: ClearFiltersView?,
        context: Context,
        subfiltersView: SubfilterView?,
        preOffersContainer: LinearLayout?
    ) {
        showViewOrExecute(
            clearFiltersView,
            toExecute = {
                val view = ClearFiltersView(
                    context,
                    subfiltersView,
                    SegmentEvent.mapVerticalToSegmentVertical(fragmentTitle),
                    MercuryDesignState,
                    { selectedFilters ->
                        viewModel?.let {
                            subfilterOffers(selectedFilters, it.filter)
                        }
                    })
                preOffersContainer?.addView(view)
            }
        )
    }

    /**
     * The heads-up view is built from form when it does not exist yet.
     */
    private fun showNoOffersHeadsUp(
        noOffersHeadsUpView: View?,
        context: Context,
        filtersContainer: LinearLayout?
    ) {
        showViewOrExecute(
            noOffersHeadsUpView,
            toExecute = { filtersContainer?.addView(NoOffersHeadsUpView(context, form)) }
        )
    }

    private fun showNoOffersTextView(
        noOffersTextView: NoOffersTextView?,
        context: Context,
        filtersContainer: LinearLayout?
    ) {
        showViewOrExecute(
            noOffersTextView,
            toExecute = { filtersContainer?.addView(NoOffersTextView(context, form)) }
        )
    }

    /**
     * A new carousel shows viewModel.filteredTips as they are when it is built, and gets
     * scrollView and the insights placement ID.
     */
    private fun showTipsCarousel(
        tipsCarouselView: TipsCarouselView?,
        context: Context,
        preOffersContainer: LinearLayout?
    ) {
        showViewOrExecute(
            tipsCarouselView,
            toExecute = {
                val view = TipsCarouselView(
                    context,
                    viewModel?.filteredTips,
                    scrollView,
                    SegmentEvent.mapVerticalToSegmentVertical(fragmentTitle),
                    insightsConfig?.placementId,
                    MercuryDesignState
                )
                preOffersContainer?.addView(view)
            }
        )
    }

    private fun showSubfiltersView(
        subfiltersView: SubfilterView?,
        context: Context,
        filtersContainer: LinearLayout?
    ) {
        // Set before the show-or-create step, so a reused subfilter view shows the current sort; a
        // new view gets the sort through its constructor.
        subfiltersView?.selectedSort = viewModel?.sort?.title
        showViewOrExecute(
            subfiltersView,
            toExecute = {
                val view = SubfilterView(
                    context,
                    SegmentEvent.mapVerticalToSegmentVertical(fragmentTitle),
                    viewModel?.getCurrentSubfilters(),
                    { selectedFilters ->
                        viewModel?.let {
                            subfilterOffers(selectedFilters, it.filter)
                        }
                    },
                    viewModel?.sort,
                    viewModel?.getCurrentSorts(),
                    this,
                    MercuryDesignState,
                    object : OnBottomSheetInteractionListener {
                        // A sort picked in the bottom sheet redraws in place and clears any
                        // compare selection, since card positions change.
                        override fun onBottomSheetInteraction(filter: String) {
                            sortOffers(filter)
                            resetFooterCompareCardView(compareCardViewModel)
                        }
                    }
                )
                filtersContainer?.addView(view)
            }
        )
    }

    /**
     * A new hook view is added only when the edu-flows view model has hook text; otherwise nothing
     * is added.
     */
    private fun showEduFlowHook(
        vm: EduFlowsViewModel,
        hookView: View?,
        preOffersContainer: LinearLayout?,
        context: Context
    ) {
        showViewOrExecute(
            hookView,
            toExecute = {
                vm.hookText?.let { text ->
                    val view = HookView(
                        context,
                        childFragmentManager,
                        text, viewModel?.mapStringToOfferVertical(context, this@VerticalFragment.fragmentTitle),
                        viewModel?.filter,
                        vm.navTitle
                    )
                    preOffersContainer?.addView(view)
                }
            }
        )
    }

    /**
     * Builds the TV header from the given header text when no such view exists in the container
     * yet.
     */
    private fun showTvHeader(
        tvHeaderView: View?, container: LinearLayout?, context: Context, header: String
    ) {
        showViewOrExecute(
            tvHeaderView,
            toExecute = { container?.addView(OfferTvHeaderView(context, header)) }
        )
    }

    /**
     * Choosing a category in the filter view does not redraw in place. It builds a new
     * VerticalFragment from the unfiltered master lists, opens it in place of this one and clears
     * the compare selection.
     */
    private fun showFiltersView(filtersView: FilterView?, context: Context, filtersContainer: LinearLayout?) {
        showViewOrExecute(
            filtersView,
            toExecute = {
                filtersContainer?.addView(
                    FilterView(
                        context,
                        MercuryDesignState,
                        viewModel?.offers?.filters,
                        object : OnBottomSheetInteractionListener {
                            override fun onBottomSheetInteraction(filter: String) {
                                openCategoryFragment(
                                    getFilteredOffersFragment(
                                        filter,
                                        this@VerticalFragment.viewModel?.offersMasterList,
                                        this@VerticalFragment.viewModel?.insightsMasterList,
                                        insightsConfig
                                    )
                                )
                                resetFooterCompareCardView(compareCardViewModel)
                            }
                        }
                    )
                )
            }
        )
    }

    /**
     * Shared show-or-create step: an existing view is made visible, and a null view runs the
     * builder, which adds a new one. Reuse depends on the next lookup finding that new view by its
     * ID.
     */
    private fun showViewOrExecute(view: View?, toExecute: () -> Unit) {
        if (view != null) {
            view.visibility = View.VISIBLE
        } else {
            toExecute.invoke()
        }
    }

    /**
     * Fragment to be opened once all filters have been applied.
     */
    private fun getFilteredOffersFragment(
        filterString: String?,
        originalOffersList: List<BUPOffer>?,
        tipsList: List<Insight>?,
        insightsConfig: InsightsConfig?
    ): VerticalFragment? {
        // Both lists are filtered with the same filter string and handed to the second factory.
        // The result goes to openCategoryFragment, which passes it through safeLet along with the
        // activity.
        return safeLet(
            viewModel?.filterOffers(filterString, originalOffersList),
            viewModel?.filterTips(filterString, tipsList)
        ) { offers, tips ->
            return@safeLet newInstance(
                parentViewId,
                fragmentTitle,
                filterString,
                contentType,
                offers,
                tips,
                isRegisteredForCs,
                insightsConfig
            )
        }
    }

    /**
     * The selected cards go to the activity-scoped view model before resetFooterCompareCardView
     * runs, because that reset clears the selection through resetSelectedCard.
     */
    fun openCompareCardFragment(compareCardViewModel: CompareCardViewModel?) {
        compareCardViewModel?.setCardsToCompareList(
            viewModel?.selectedCardToCompareCardList, viewModel?.isRegisteredForCs ?: false
        )
        viewModel?.resetViewTrackingOnOffers()
        // Redraws the list so cards appear unselected when the user returns from the comparison.
        updateUI(viewModel?.offers, viewModel?.tips)
        resetFooterCompareCardView(compareCardViewModel)

        val compareCardsFragment = CompareCardsFragment()
        compareCardsFragment.prevFragmentTitle = ((activity as? AppCompatActivity)?.title).toString()
        // add rather than replace keeps this fragment under the comparison screen; the back stack
        // entry lets back return to it.
        activity?.supportFragmentManager?.beginTransaction()?.add(parentViewId, compareCardsFragment)
            ?.addToBackStack(compareCardsFragment.javaClass.simpleName)?.commitAllowingStateLoss()
    }

    /**
     * Clears the selection and puts the footer back to NONE with a count of 0, while keeping the
     * tap action that opens the comparison.
     */
    private fun resetFooterCompareCardView(compareCardViewModel: CompareCardViewModel?) {
        viewModel?.resetSelectedCard()
        footerCompareCardView?.updateFooter(StateWithCard(CardSelectionState.NONE, 0)) {
            openCompareCardFragment(compareCardViewModel)
        }
    }

    /**
     * Starts from the master list sorted by the current sort. An empty selection restores
     * category-filtered tips and clears unsortedSubfilteredOffers, so sortOffers falls back to the
     * master list. A non-empty one applies each subfilter in turn to narrow the list, e.g. [A, B]
     * gives applySubfilter(B, applySubfilter(A, sorted)), and empties the tips. A null selection
     * skips both branches and keeps all master tips.
     */
    private fun subfilterOffers(selectedFilters: List<String>?, currentFilter: Filter) {
        var sorted = OfferSortingUtils.sort(viewModel?.offersMasterList, viewModel?.sort)
        var allTips = viewModel?.insightsMasterList
        selectedFilters?.let { subfilters ->
            if (subfilters.isEmpty()) {
                allTips = viewModel?.filterTips(currentFilter.title, allTips)
                viewModel?.unsortedSubfilteredOffers = null
            } else {
                subfilters.forEach {
                    sorted = viewModel?.applySubfilter(it, sorted)
                    allTips = mutableListOf()
                    viewModel?.unsortedSubfilteredOffers = sorted
                }
            }
        }
        // View tracking and compare selection are reset because the set and order of cards change.
        viewModel?.resetViewTrackingOnOffers()
        viewModel?.selectedSubfilters = selectedFilters
        resetFooterCompareCardView(compareCardViewModel)
        updateUI(AdsResponse(sorted), Insights(allTips))
    }

    /**
     * Sorts the subfiltered list when one exists, otherwise the master list, and keeps the current
     * filtered tips.
     */
    private fun sortOffers(sort: String) {
        val sortedList: List<BUPOffer>? =
            viewModel?.getSortedOffers(
                viewModel?.unsortedSubfilteredOffers ?: viewModel?.offersMasterList, sort
            )
        updateUI(AdsResponse(sortedList), viewModel?.filteredTips)

        // After the relayout, visibility is re-checked once; the listener removes itself so it
        // does not fire on later layouts.
        val viewTreeObserver = recyclerView?.viewTreeObserver
        viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val recyclerView = this@VerticalFragment.recyclerView
                recyclerView?.checkVisibilityOfViewHolders(true)
                recyclerView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            }
        })
    }

    /**
     * Replaces this fragment in parentViewId under its class name and adds it to the back stack,
     * so back returns here. commitAllowingStateLoss lets the commit go through even after state
     * has been saved.
     */
    private fun openCategoryFragment(fragmentToOpen: Fragment?) {
        safeLet(activity, fragmentToOpen) { act, frag ->
            act.supportFragmentManager.beginTransaction()
                .replace(parentViewId, frag, frag.javaClass.simpleName)
                .addToBackStack(frag.javaClass.simpleName)
                .commitAllowingStateLoss()
        }
    }

    /**
     * Ignores the scroll offsets; any scroll triggers a visibility re-check of the list's cards.
     */
    private fun onScrollChanged(): NestedScrollView.OnScrollChangeListener {
        return NestedScrollView.OnScrollChangeListener { _: NestedScrollView, _: Int, _: Int, _: Int, _: Int ->
            recyclerView?.checkVisibilityOfViewHolders(true)
        }
    }

    /**
     * Refresh all the cards that are not in [SpecificVerticalViewModel.selectedCardToComparePositionList]
     */
    private fun refreshListForCompareCard(
        adapter: SpecificVerticalAdapter, cardSelectionState: CardSelectionState?
    ) {
        for (i in 0 until adapter.itemCount) {
            if (viewModel?.selectedCardToComparePositionList?.contains(i) == false) {
                // The new selection state is passed as the change payload, so the adapter receives
                // it in a partial bind.
                adapter.notifyItemChanged(i, cardSelectionState)
            }
        }
    }

    /**
     * Companion state is shared by every VerticalFragment instance.
     */
    companion object {

        private var mIdlingResource: NetworkProcessIdlingResource? = null
        var lastScrolledPosition: Int = 0

        /**
         * Factory for a vertical that loads its own data: offers stay empty and config and form
         * are set. The filter string is resolved to a Filter here.
         */
        fun newInstance(
            @IdRes parentViewId: Int,
            title: String? = null,
            filter: String? = null,
            config: OffersConfig?,
            contentType: OffersTabViewData.TYPE,
            isRegisteredForCs: Boolean = false,
            form: Form? = null,
            insightsConfig: InsightsConfig? = null
        ): VerticalFragment {
            return VerticalFragment().apply {
                this.parentViewId = parentViewId
                this.fragmentTitle = title
                this.filter = OfferFilteringUtils.getFilter(filter)
                this.config = config
                this.contentType = contentType
                this.isRegisteredForCs = isRegisteredForCs
                this.parentViewId = parentViewId
                this.form = form
                this.insightsConfig = insightsConfig
            }
        }

        /**
         * Factory for a category chosen through FilterView: it takes lists already filtered plus
         * an optional header, and leaves config and form null.
         */
        fun newInstance(
            @IdRes parentViewId: Int,
            title: String? = null,
            filter: String? = null,
            contentType: OffersTabViewData.TYPE,
            offers: List<BUPOffer>,
            tips: List<Insight>,
            isRegisteredForCs: Boolean = false,
            insightsConfig: InsightsConfig? = null,
            header: String? = null
        ): VerticalFragment {
            return VerticalFragment().apply {
                this.parentViewId = parentViewId
                this.fragmentTitle = title
                this.filter = OfferFilteringUtils.getFilter(filter)
                this.contentType = contentType
                this.offers = offers
                this.tips = tips
                this.isRegisteredForCs = isRegisteredForCs
                this.insightsConfig = insightsConfig
                this.header = header
            }
        }

        @VisibleForTesting
        val idlingResource: NetworkProcessIdlingResource?
            get() {
                if (mIdlingResource == null) {
                    mIdlingResource = NetworkProcessIdlingResource()
                }
                return mIdlingResource
            }

        @VisibleForTesting
        private fun delayTestForRequest() {
            idlingResource?.beginRequest()
        }

        @VisibleForTesting
        private fun responseReadyForTest() {
            // Marks the pending request as answered, stamped with the current time.
            idlingResource?.receivedResponse(Timestamp(System.currentTimeMillis()))
        }
    }
}
