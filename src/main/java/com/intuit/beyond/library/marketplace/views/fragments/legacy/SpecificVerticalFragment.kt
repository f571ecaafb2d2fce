/*
 * Shows one vertical's offers and tips, with filters, subfilters, sorting, a header and a footer
 * for comparing cards. A companion factory fills the fields, and onViewCreated wires the list,
 * adapter and view model. It then either renders offers the factory handed in, or asks the view
 * model to load them into two LiveData sources that onActivityCreated merges and renders. updateUI
 * is the single render path: it writes into the view model, refreshes the adapter and shows, hides
 * or builds each view above the list. Choosing a filter replaces this fragment with a new
 * instance, while comparing cards adds a CompareCardsFragment on top of it.
 */
package com.intuit.beyond.library.marketplace.views.fragments.legacy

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
import com.intuit.beyond.library.common.utils.LegacyDesignState
import com.intuit.beyond.library.databinding.FragmentBaseOffersTabBinding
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
import com.intuit.beyond.library.marketplace.views.legacy.NoOffersHeadsUpView
import com.intuit.beyond.library.nonProdFeature.eduFlows.viewmodels.EduFlowsViewModel
import com.intuit.beyond.library.nonProdFeature.eduFlows.views.legacy.HookView
import com.intuit.beyond.library.prequal.models.Form
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.visibility.views.OffersVisibilityRecyclerView
import com.intuit.beyond.library.tracking.visibility.views.VisibilityScrollView
import com.intuit.beyond.library.util.MergedLiveData
import com.lorlemex.util.safeLet
import com.nordeLio.base.NordeLioBaseFragment
import java.sql.Timestamp

class SpecificVerticalFragment : NordeLioBaseFragment() {

    /**
     * Root of the inflated binding; most later view lookups go through it, so it stays null until
     * onCreateView has run.
     */
    private var rootView: View? = null
    /**
     * Pairs the latest offers with the latest insights; built in onActivityCreated from
     * offerLiveData and insightsLiveData.
     */
    private var mergedLiveData: MergedLiveData<AdsResponse, Insights, Pair<AdsResponse, Insights>?>? = null

    /**
     * Assigned in onViewCreated from SpecificVerticalViewModel.getInstance; updateUI and the
     * filter, sort and compare methods keep their state in it and skip their work while it is
     * null.
     */
    @JvmField
    internal var viewModel: SpecificVerticalViewModel? = null
    /**
     * Set only by the first factory; it feeds the top disclosure, the no-offers views and the view
     * model's form in updateUI.
     */
    private var form: Form? = null

    /**
     * Container id used by both fragment transactions, so the filtered screen and the compare
     * screen open in the same container as this fragment.
     */
    @IdRes
    private var parentViewId = 0
    private var rootBinding: FragmentBaseOffersTabBinding? = null

    @JvmField
    internal var fragmentTitle: String? = null
    internal var adapter: SpecificVerticalAdapter? = null

    @JvmField
    internal var recyclerView: OffersVisibilityRecyclerView? = null
    private var nullStateView: LinearLayout? = null
    internal var compareCardViewModel: CompareCardViewModel? = null

    @JvmField
    internal var footerCompareCardView: FooterCompareView? = null

    /**
     * Filled by buildOfferViewModel when no offers were passed in; one of the two inputs of
     * mergedLiveData.
     */
    @JvmField
    internal var offerLiveData: MutableLiveData<AdsResponse> = MutableLiveData()
    /**
     * Defaults to CONTENT; the second factory and the filtered copy always pass their own value.
     */
    private var contentType: OffersTabViewData.TYPE = OffersTabViewData.TYPE.CONTENT

    @JvmField
    internal var filter: Filter? = null
    private var insightsLiveData: MutableLiveData<Insights> = MutableLiveData()

    @JvmField
    internal var insightsConfig: InsightsConfig? = null

    @JvmField
    internal var config: OffersConfig? = null

    /**
     * Empty unless the second factory supplied offers; onViewCreated uses emptiness to choose
     * between rendering these directly and loading through the view model.
     */
    @JvmField
    internal var offers: List<BUPOffer> = ArrayList()

    @JvmField
    internal var tips: List<Insight> = ArrayList()

    @JvmField
    internal var scrollView: VisibilityScrollView? = null

    /**
     * Header text used only when the top picks text is not shown; only the second factory sets it.
     */
    private var header: String? = null

    /**
     * Forwarded to the adapter, the view model and every filtered copy of this fragment.
     */
    @JvmField
    internal var isRegisteredForCs: Boolean = false

    /**
     * Setting up the live data observers
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The observer is only set up while the fragment is attached to an activity.
        activity?.apply {

            // The combiner receives the latest value of both sources; it hands them to safeLet,
            // and the observer below acts only on a non-null pair.
            mergedLiveData = MergedLiveData(offerLiveData, insightsLiveData) { mOffers, mInsights ->
                safeLet(mOffers, mInsights) { offers, insights ->
                    Pair(offers, insights)
                }
            }
            // The lifecycle owner here is this fragment's view. The observer therefore
            // stays registered until the view is destroyed.
            mergedLiveData?.observe(viewLifecycleOwner, object : Observer<Pair<AdsResponse, Insights>?> {
                override fun onChanged(pair: Pair<AdsResponse, Insights>?) {
                    pair?.let {
                        // Stores the full lists as master lists before rendering, so later
                        // subfilter, sort and filter steps start from unfiltered data.
                        viewModel?.offersMasterList = it.first.ads
                        viewModel?.insightsMasterList = it.second.insights
                        updateUI(it.first, it.second)
                        // Ends the pending request that delayTestForRequest opened in
                        // onViewCreated.
                        responseReadyForTest()
                    }
                }
            })
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        rootBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.fragment_base_offers_tab,
            container,
            false
        )
        rootView = rootBinding?.root
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Looks up the scroll view of the newly created view each time.
        run {
            scrollView = view.findViewById(R.id.marketplace_root)
        }
        // Every scroll re-checks which offer rows are visible.
        scrollView?.setOnScrollChangeListener(onScrollChanged())
        scrollView?.setIsActive(true)

        nullStateView = rootView?.findViewById(R.id.null_state)

        // Title order: the filter's title, then fragmentTitle if it is not blank, then the default
        // verticals title; for example, a blank filter title with fragmentTitle "Loans" gives
        // "Loans".
        var title: String? = this.filter?.title
        if (title.isNullOrBlank()) {
            title = fragmentTitle?.run {
                if (!isBlank()) fragmentTitle else getString(R.string.offers_lib_verticals_title)
            } ?: getString(R.string.offers_lib_verticals_title)
        }

        (activity as? AppCompatActivity)?.title = title

        recyclerView = rootView?.findViewById(R.id.recycler_view)
        footerCompareCardView = rootView?.findViewById(R.id.compare_card_bottom_card)

        // Scoped to the activity through ViewModelProviders, so other fragments of the same
        // activity get the same instance.
        compareCardViewModel = activity?.run { ViewModelProviders.of(this).get(CompareCardViewModel::class.java) }
        viewModel = SpecificVerticalViewModel.getInstance()

        // The list is only wired when the activity, the list view and the view model all exist.
        safeLet(activity, recyclerView, viewModel) { act, rv, vm ->
            adapter = SpecificVerticalAdapter(act, parentViewId, isRegisteredForCs, this)

            // Prevent change animation in recyclerView
            (recyclerView?.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            adapter?.setOnCompareCardListener(object : OnCompareCardClicked {
                override fun setOnCompareCardClicked(
                    position: Int,
                    offer: BUPOffer,
                    cardSelectionChangeState: CardSelectionChangeState
                ) {
                    // The previous state is read before setCompareCardsState changes it, because
                    // the refresh check below compares the old and new states.
                    val prevState = viewModel?.cardSelectionState
                    val newState = viewModel?.setCompareCardsState(position, offer, cardSelectionChangeState)
                    // The footer is given the new state and selection count, plus a callback that
                    // opens the compare screen.
                    footerCompareCardView?.updateFooter(
                        StateWithCard(newState, viewModel?.selectedCardToComparePositionList?.size)
                    ) {
                        openCompareCardFragment(compareCardViewModel)
                    }

                    // && binds tighter than ||, so rows refresh when the state becomes MAX, or
                    // when it drops to ENOUGH from MAX; moving from NONE to ENOUGH does not
                    // refresh them.
                    if (newState == CardSelectionState.MAX || newState == CardSelectionState.ENOUGH && prevState == CardSelectionState.MAX) {
                        refreshListForCompareCard(adapter as SpecificVerticalAdapter, newState)
                    }
                }
            })

            rv.addItemDecoration(ItemDecorators().apply {
                sideMargin = 7
                verticalSpacingHeight = 2
            })
            rv.layoutManager = LinearLayoutManager(act)
            rv.onViewVisibleListener = rv.setupViewVisibleListener()
            rv.adapter = adapter
            rv.parentView = scrollView

            // These are written before the data is loaded or rendered, so the view model's first
            // view list already uses this fragment's config, type and filter.
            vm.config = config
            vm.contentType = contentType
            vm.isRegisteredForCs = isRegisteredForCs
            vm.setCurrentFilterData(filter)
            // Opens a pending request for tests; both branches below lead to responseReadyForTest,
            // right away for preloaded offers or in the merged observer after loading.
            delayTestForRequest()
            // Preloaded path: offers came from the second factory, usually a filtered copy, so
            // nothing is loaded.
            if (offers.isNotEmpty()) {
                viewModel?.offersMasterList = offers
                viewModel?.insightsMasterList = tips
                updateUI(AdsResponse(offers), Insights(tips))
                responseReadyForTest()
            } else {
                // Load path: results arrive in offerLiveData and insightsLiveData.
                // onActivityCreated runs after onViewCreated, so the observer is registered
                // afterwards; LiveData hands its latest value to a new observer, so a result set
                // before then is still rendered.
                vm.buildOfferViewModel(
                    act, offerLiveData, insightsConfig,
                    insightsLiveData
                )
                // The null state stays visible until updateUI recomputes it from the loaded data.
                nullStateView?.visibility = View.VISIBLE
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the compare selection held in the view model, so the next screen that uses it
        // starts with no cards chosen.
        scrollView?.removeAllListeners()
        viewModel?.selectedCardToCompareCardList?.clear()
        viewModel?.selectedCardToComparePositionList?.clear()
    }

    /**
     * Visibility tracking on the list and the scroll view is on only between onStart and onStop.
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
        // lastScrolledPosition lives in the companion, so it is shared by every instance; the most
        // recent pause of any instance sets the offset that onResume restores.
        lastScrolledPosition = scrollView?.scrollY ?: 0
    }

    override fun onResume() {
        super.onResume()
        scrollView?.scrollTo(0, lastScrolledPosition)
    }

    /**
     * Pushes the given offers and tips into the list and refreshes the surrounding views.
     *
     * @param adsResponse offers to show
     * @param insights tips to show
     */
    fun updateUI(adsResponse: AdsResponse?, insights: Insights? = null) {
        // Order matters here: offers, tips and form are written into the view model first, because
        // populateViewList and the should-show checks below read them.
        safeLet(adapter, viewModel) { it, vm ->
            vm.offers = adsResponse
            vm.tips = insights
            vm.form = form
            vm.setCurrentFilterData(vm.filter)
            it.setOffersData(vm.offers, vm.populateViewList())
            // A full refresh is used because the list may have changed in size and order, not just
            // in content.
            it.notifyDataSetChanged()
            recyclerView?.visibility = View.VISIBLE
            recyclerView?.setActive(true)

            showHeaderView(vm.offers)

            showFooterView()
            showCompareCardFooterView()

            // Each view below is found by id. If missing, it is built once through
            // showViewOrExecute; if present, it is shown again, so repeated renders reuse the same
            // views.
            context?.let { context ->
                val flPreOfferHeaderContainer: LinearLayout? = rootView?.findViewById(R.id.pre_offer_header_container)
                val flPreOffersContainer: LinearLayout? = rootView?.findViewById(R.id.pre_offers_container)

                // Looked up on the whole root, while the views further down are looked up inside
                // their containers.
                val filtersView: FilterView? = rootView?.findViewById(FilterView.vId)
                if (viewModel?.shouldShowFilters() == true) {
                    showFiltersView(filtersView, context, flPreOfferHeaderContainer)
                } else {
                    filtersView?.visibility = View.GONE
                }

                val eduFlowsViewModel = EduFlowsViewModel.getInstance()
                val hookView: View? = rootView?.findViewById(
                    HookView.vId
                )
                if (eduFlowsViewModel.shouldShowHook(
                        viewModel?.mapStringToOfferVertical(this.context, fragmentTitle),
                        viewModel?.filter, viewModel?.offers?.ads
                    )
                ) {
                    showEduFlowHook(eduFlowsViewModel, hookView, flPreOffersContainer, context)
                } else {
                    hookView?.visibility = View.GONE
                }

                val tvHeaderView: View? = rootView?.findViewById(OfferTvHeaderView.vId)
                // The top picks text takes priority over the header passed to the second factory;
                // without either, the header view is hidden.
                if (viewModel?.shouldShowTopPicksText(true) == true) {
                    showTvHeader(
                        tvHeaderView,
                        flPreOfferHeaderContainer,
                        context,
                        context.getString(R.string.offers_lib_top_picks)
                    )
                } else if (header != null) {
                    showTvHeader(
                        tvHeaderView,
                        flPreOfferHeaderContainer,
                        context,
                        header!!
                    )
                } else {
                    tvHeaderView?.visibility = View.GONE
                }

                // Searched inside the header container because showSubfiltersView adds a newly
                // built view there.
                val subfiltersView: SubfilterView? = flPreOfferHeaderContainer?.findViewById(SubfilterView.vId)

                if (viewModel?.shouldShowSubfilters() == true) {
                    showSubfiltersView(subfiltersView, context, flPreOfferHeaderContainer)
                } else {
                    subfiltersView?.visibility = View.GONE
                }

                val tipsCarouselView: TipsCarouselView? = flPreOffersContainer?.findViewById(TipsCarouselView.getVId())
                if (viewModel?.shouldShowTipsCarousel() == true) {
                    showTipsCarousel(tipsCarouselView, context, flPreOffersContainer)
                } else {
                    tipsCarouselView?.visibility = View.GONE
                }

                val noOffersTextView: NoOffersTextView? = flPreOfferHeaderContainer?.findViewById(NoOffersTextView.vId)
                if (viewModel?.shouldShowNoOffersText() == true) {
                    showNoOffersTextView(noOffersTextView, context, flPreOfferHeaderContainer)
                } else {
                    noOffersTextView?.visibility = View.GONE
                }

                // A NoOffersHeadsUpView is constructed here only to read its id for the lookup.
                val noOffersHeadsUpView: View? = flPreOfferHeaderContainer?.findViewById(NoOffersHeadsUpView(context, form).id)
                if (viewModel?.shouldShowHeadsUp() == true) {
                    showNoOffersHeadsUp(noOffersHeadsUpView, context, flPreOfferHeaderContainer)
                } else {
                    noOffersHeadsUpView?.visibility = View.GONE
                }

                // The clear-filters view receives the subfilter view found above and routes its
                // selection through subfilterOffers.
                val clearFiltersView: ClearFiltersView? = flPreOffersContainer?.findViewById(ClearFiltersView.vId)
                if (viewModel?.shouldShowClearFiltersState() == true) {
                    showClearFiltersView(clearFiltersView, context, subfiltersView, flPreOffersContainer)
                } else {
                    clearFiltersView?.visibility = View.GONE
                }
            }
        }

        // Computed after the rest of the render, from the view model state set above.
        nullStateView?.visibility =
            if (viewModel?.shouldShowNullState() == true) View.VISIBLE else View.GONE
    }

    /**
     * Shows the footer text only when the view model asks for it.
     */
    private fun showFooterView() {
        val marketplaceFooter: TextView? = rootView?.findViewById(R.id.marketplace_footer)
        marketplaceFooter?.run {
            visibility = if (viewModel?.shouldShowOfferFooter() == true) View.VISIBLE else View.GONE
            return
        }
    }

    /**
     * Shows or hides the card around the compare footer.
     */
    private fun showCompareCardFooterView() {
        val compareCardBottomCardContainer: MaterialCardView? = rootView?.findViewById(R.id.compare_card_bottom_card_container)
        compareCardBottomCardContainer?.run {
            visibility = if (viewModel?.shouldShowCompareCardFooter() == true) View.VISIBLE else View.GONE
            return
        }
    }

    /**
     * Fills the binding's result count and disclosure message, then shows or hides the header
     * block; the count is null when there is no response.
     */
    private fun showHeaderView(adsResponse: AdsResponse?) {
        val marketplaceHeader: LinearLayout? = rootView?.findViewById(
            R.id.marketplace_header
        )
        rootBinding?.setNumResults(adsResponse?.ads?.size)
        val topDisclosure = form?.header?.tooltip?.text
        rootBinding?.setDisclosureMessage(viewModel?.getTopDisclosureMessage(topDisclosure))
        marketplaceHeader?.run {
            visibility =
                if (viewModel?.shouldShowOfferHeader(false) == true) View.VISIBLE else View.GONE
            return
        }
    }

    private fun showClearFiltersView(
        clearFiltersView: ClearFiltersView?,
        context: Context,
        subfiltersView: SubfilterView?,
        preOffersContainer: LinearLayout?
    ) {
        // A newly built clear-filters view reports the chosen subfilters, which are applied
        // against the view model's current filter.
        showViewOrExecute(clearFiltersView) {
            val clearFiltersSubfilters = ClearFiltersView(
                context,
                subfiltersView,
                SegmentEvent.mapVerticalToSegmentVertical(fragmentTitle),
                LegacyDesignState
            ) { list ->
                viewModel?.let {
                    subfilterOffers(list, it.filter)
                }
            }
            preOffersContainer?.addView(clearFiltersSubfilters)
        }
    }

    /**
     * Builds the heads-up view from the form on first use and reuses it after that.
     */
    private fun showNoOffersHeadsUp(
        noOffersHeadsUpView: View?,
        context: Context,
        preOfferHeaderContainer: LinearLayout?
    ) {
        showViewOrExecute(noOffersHeadsUpView) {
            val noOffersHeadsUp = NoOffersHeadsUpView(context, form)
            preOfferHeaderContainer?.addView(noOffersHeadsUp)
        }
    }

    private fun showNoOffersTextView(
        noOffersTextView: NoOffersTextView?,
        context: Context,
        preOfferHeaderContainer: LinearLayout?
    ) {
        showViewOrExecute(noOffersTextView) {
            val noOffersCarousel = NoOffersTextView(context, form)
            preOfferHeaderContainer?.addView(noOffersCarousel)
        }
    }

    /**
     * The carousel is built from the view model's filteredTips, not from the insights passed to
     * updateUI, and it is given the scroll view.
     */
    private fun showTipsCarousel(
        tipsCarouselView: TipsCarouselView?,
        context: Context,
        container: LinearLayout?
    ) {
        showViewOrExecute(tipsCarouselView) {
            val insights = TipsCarouselView(
                context,
                viewModel?.filteredTips,
                scrollView,
                SegmentEvent.mapVerticalToSegmentVertical(fragmentTitle),
                insightsConfig?.placementId,
                LegacyDesignState
            )
            container?.addView(insights)
        }
    }

    private fun showSubfiltersView(
        subfiltersView: SubfilterView?,
        context: Context,
        container: LinearLayout?
    ) {
        // The sort is set before showViewOrExecute so a reused view shows the current sort; a
        // newly built one receives it through its constructor.
        subfiltersView?.selectedSort = viewModel?.sort?.title
        showViewOrExecute(subfiltersView) {
            val subFilters = SubfilterView(
                context,
                SegmentEvent.mapVerticalToSegmentVertical(fragmentTitle),
                viewModel?.getCurrentSubfilters(),
                { list ->
                    viewModel?.let {
                        subfilterOffers(list, it.filter)
                    }
                },
                viewModel?.sort,
                viewModel?.getCurrentSorts(),
                this@SpecificVerticalFragment,
                LegacyDesignState,
                object : OnBottomSheetInteractionListener {
                    // Choosing a sort re-sorts the current list and clears any compare selection.
                    override fun onBottomSheetInteraction(filter: String) {
                        sortOffers(filter)
                        resetFooterCompareCardView(compareCardViewModel)
                    }
                }
            )
            container?.addView(subFilters)
        }
    }

    private fun showEduFlowHook(
        eduFlowsViewModel: EduFlowsViewModel,
        hookView: View?,
        container: LinearLayout?,
        context: Context
    ) {
        showViewOrExecute(hookView) {
            // Without hookText nothing is added, so no hook is shown even though shouldShowHook
            // passed.
            eduFlowsViewModel.hookText?.let { hookText ->
                val eduHookView = HookView(
                    context,
                    childFragmentManager,
                    hookText,
                    viewModel?.mapStringToOfferVertical(context, fragmentTitle),
                    viewModel?.filter,
                    eduFlowsViewModel.navTitle
                )
                container?.addView(eduHookView)
            }
        }
    }

    /**
     * Builds a header with the given text the first time; on later renders the existing view is
     * only made visible, and its text is not updated.
     */
    private fun showTvHeader(
        tvHeaderView: View?,
        container: LinearLayout?,
        context: Context,
        text: String
    ) {
        showViewOrExecute(tvHeaderView) {
            val tvHeader = OfferTvHeaderView(
                context,
                text
            )
            container?.addView(tvHeader)
        }
    }

    private fun showFiltersView(
        filtersView: FilterView?,
        context: Context,
        container: LinearLayout?
    ) {
        showViewOrExecute(filtersView) {
            val filters = FilterView(
                context,
                LegacyDesignState,
                viewModel?.offers?.filters,
                object : OnBottomSheetInteractionListener {
                    // Choosing a filter opens a new instance of this fragment built from the
                    // master lists, not from the current subfiltered list, and then clears the
                    // compare selection.
                    override fun onBottomSheetInteraction(filter: String) {
                        openCategoryFragment(
                            getFilteredOffersFragment(
                                filter = filter,
                                originalOffersList = viewModel?.offersMasterList,
                                tipsList = viewModel?.insightsMasterList,
                                insightsConfig = insightsConfig
                            )
                        )
                        resetFooterCompareCardView(compareCardViewModel)
                    }
                }
            )
            container?.addView(filters)
        }
    }

    /**
     * An existing view is made visible and the builder is skipped; only when the lookup found
     * nothing does toExecute build and add a new view.
     */
    private fun showViewOrExecute(view: View?, toExecute: () -> Unit) {
        view?.run {
            visibility = View.VISIBLE
            return
        }
        toExecute()
    }

    /**
     * Filters offers and tips with the same filter and builds a preloaded copy of this fragment
     * that keeps this one's container, title, type and registration flag; the result is null if
     * safeLet receives a null list.
     */
    private fun getFilteredOffersFragment(
        filter: String,
        originalOffersList: List<BUPOffer>?,
        tipsList: List<Insight>?,
        insightsConfig: InsightsConfig?
    ): SpecificVerticalFragment? {
        val offers = viewModel?.filterOffers(filter, originalOffersList)
        val filteredInsights = viewModel?.filterTips(filter, tipsList)
        return safeLet(offers, filteredInsights) { offer, filterTips ->
            newInstance(
                parentViewId = parentViewId,
                title = fragmentTitle,
                filter = filter,
                contentType = contentType,
                offers = offer,
                tips = filterTips,
                isRegisteredForCs = isRegisteredForCs,
                insightsConfig = insightsConfig
            )
        }
    }

    /**
     * Hands the selected cards to the activity-scoped compare view model, stops view tracking,
     * renders again and clears the selection before navigating.
     */
    fun openCompareCardFragment(compareCardViewModel: CompareCardViewModel?) {
        compareCardViewModel?.setCardsToCompareList(viewModel?.selectedCardToCompareCardList, viewModel?.isRegisteredForCs ?: false)

        // To stop viewTracking on cards before navigating to compareCard
        viewModel?.resetViewTrackingOnOffers()

        updateUI(viewModel?.offers, viewModel?.tips)
        resetFooterCompareCardView(compareCardViewModel)

        // The compare screen is added rather than replaced, so this fragment stays underneath and
        // reappears on back; the current activity title is handed over.
        val compareCardsFragment = CompareCardsFragment()
        compareCardsFragment.prevFragmentTitle = (activity as? AppCompatActivity)?.title.toString()
        activity?.supportFragmentManager?.beginTransaction()
            ?.add(parentViewId, compareCardsFragment)
            ?.addToBackStack(compareCardsFragment.javaClass.simpleName)
            ?.commitAllowingStateLoss()
    }

    /**
     * Clears the selection in the view model and resets the footer to NONE with zero cards; the
     * footer's callback still opens the compare screen.
     */
    fun resetFooterCompareCardView(compareCardViewModel: CompareCardViewModel?) {
        viewModel?.resetSelectedCard()
        footerCompareCardView?.run {
            updateFooter(
                StateWithCard(
                    CardSelectionState.NONE, 0
                )
            ) {
                openCompareCardFragment(compareCardViewModel)
            }
        }
    }

    /**
     * Starts from the master list sorted by the current sort and the full master tips, then
     * narrows according to the selected subfilters.
     */
    fun subfilterOffers(selectedFilters: List<String>?, currentFilter: Filter?) {
        var currentUnsortedOffers: List<BUPOffer>? =
            OfferSortingUtils.sort(viewModel?.offersMasterList, viewModel?.sort)
        var currentTips: List<Insight>? = viewModel?.insightsMasterList
        when {
            // Null selection: the sorted master list and the unfiltered tips are rendered, and
            // unsortedSubfilteredOffers is left unchanged.
            selectedFilters == null -> {
            }
            // Empty selection: tips are filtered by the current filter's title and the stored
            // subfiltered list is cleared, so sortOffers goes back to the master list.
            selectedFilters.isEmpty() -> {
                currentTips = viewModel?.filterTips(currentFilter?.title, currentTips)
                viewModel?.unsortedSubfilteredOffers = null
            }
            else -> {
                // Subfilters are applied one after another, each to the previous result; for ["A",
                // "B"] the offers are applySubfilter("B", applySubfilter("A", sorted master)), and
                // tips become empty.
                for (subfilter in selectedFilters) {
                    currentUnsortedOffers = viewModel?.applySubfilter(subfilter, currentUnsortedOffers)
                    currentTips = arrayListOf()
                    viewModel?.unsortedSubfilteredOffers = currentUnsortedOffers
                }
            }
        }

        // Tracking is reset and the compare selection cleared before rendering, because the row
        // positions change.
        viewModel?.resetViewTrackingOnOffers()
        viewModel?.selectedSubfilters = selectedFilters
        resetFooterCompareCardView(compareCardViewModel)
        updateUI(AdsResponse(currentUnsortedOffers), Insights(currentTips))
    }

    /**
     * Sorts the subfiltered list if one is stored, otherwise the master list, and keeps the view
     * model's filtered tips.
     */
    fun sortOffers(sort: String) {
        val baseOffers = viewModel?.unsortedSubfilteredOffers ?: viewModel?.offersMasterList
        val sortedOffers: List<BUPOffer>? = viewModel?.getSortedOffers(baseOffers, sort)

        updateUI(AdsResponse(sortedOffers), viewModel?.filteredTips)

        // One-shot listener: after the next layout it re-checks row visibility with the new order,
        // then removes itself so it does not run on every later layout.
        recyclerView?.viewTreeObserver?.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    recyclerView?.checkVisibilityOfViewHolders(true)
                    recyclerView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                }
            }
        )
    }

    /**
     * Replaces the fragment in parentViewId and adds the change to the back stack, so back returns
     * to this fragment; it does nothing without an activity or a fragment.
     */
    fun openCategoryFragment(fragmentToOpen: Fragment?) {
        safeLet(activity, fragmentToOpen) { act, frag ->
            act.supportFragmentManager.beginTransaction()
                .replace(parentViewId, frag, frag.javaClass.simpleName)
                .addToBackStack(frag.javaClass.simpleName)
                .commitAllowingStateLoss()
        }
    }

    companion object {
        /**
         * Scroll offset saved in onPause and restored in onResume; shared by all instances.
         */
        var lastScrolledPosition = 0

        /**
         * Creates a [SpecificVerticalFragment] that loads its offers through the view model.
         *
         * @param parentViewId container the fragment is placed in
         * @param title title of the vertical
         * @return SpecificVerticalFragment instance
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
        ): SpecificVerticalFragment {

            return SpecificVerticalFragment().apply {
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
         * Builds a fragment with preloaded offers and tips, so onViewCreated renders them without
         * loading; unlike the first factory it sets header but no config or form.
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
        ): SpecificVerticalFragment {

            return SpecificVerticalFragment().apply {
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

        /**
         * Created on first access of idlingResource and shared by all instances.
         */
        private var mIdlingResource: NetworkProcessIdlingResource? = null

        @VisibleForTesting
        val idlingResource: NetworkProcessIdlingResource?
            get() {
                if (mIdlingResource == null) {
                    mIdlingResource = NetworkProcessIdlingResource()
                }
                return mIdlingResource
            }

        @VisibleForTesting
        fun delayTestForRequest() {
            idlingResource?.beginRequest()
        }

        @VisibleForTesting
        fun responseReadyForTest() {
            idlingResource?.receivedResponse(Timestamp(System.currentTimeMillis()))
        }
    }

    /**
     * Notifies every unselected row with the new selection state as payload, so those rows can
     * update their compare controls; selected rows are skipped, and nothing is notified while the
     * position list is null.
     */
    fun refreshListForCompareCard(adapter: SpecificVerticalAdapter, cardSelectionState: CardSelectionState?) {
        for (i in 0 until adapter.itemCount) {
            if (viewModel?.selectedCardToComparePositionList?.contains(i) == false) {
                adapter.notifyItemChanged(i, cardSelectionState)
            }
        }
    }

    /**
     * Returns a scroll listener that re-checks the visibility
     * of the list's view holders on every scroll.
     */
    private fun onScrollChanged() =
        NestedScrollView.OnScrollChangeListener { view, x, y, oldX, oldY ->
            recyclerView?.checkVisibilityOfViewHolders(true)
        }
}
