/*
 * Hosts the credit card offers tab: it restores its arguments, picks the active filter, and wires
 * a CreditCardsAdapter plus a filter menu to a shared CreditCardViewModel. Offer data arrives
 * through updateUI, which installs dynamic filters or static fallbacks before refreshing the list.
 * Choosing a filter in FilterMenuFragment calls back into onFilterInteraction, which refilters,
 * scrolls to the top and tracks the click. The chosen filter and scroll position live in the
 * companion object, so they carry over to the next instance of this fragment.
 */
package com.intuit.beyond.library.offersTab

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.IdRes
import com.intuit.beyond.library.R
import com.intuit.beyond.library.carousel.OfferVertical
import com.intuit.beyond.library.objects.AdsResponse
import com.intuit.beyond.library.tracking.EventConstants
import com.intuit.beyond.library.tracking.EventTracker
import com.intuit.beyond.library.tracking.TrackingEvent
import com.intuit.beyond.library.util.OfferFilteringUtils
import com.intuit.beyond.library.util.getTAG
import com.intuit.beyond.library.util.safeLet
import com.intuit.beyond.library.viewModel.BaseOfferViewModel

class CreditCardsFragment : BaseOffersTabFragment(), OnFilterInteractionListener {
    private var viewModel: CreditCardViewModel? = null
    private var isRegisteredForCs = false
    private var filterToOpen: String? = null
    private lateinit var adapter: CreditCardsAdapter
    private var filterMenu: RelativeLayout? = null
    private var filterFragment: FilterMenuFragment? = null

    @IdRes
    private var parentViewId: Int? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_credit_cards, container, false)
        return rootView
    }

    override fun getViewModel(): BaseOfferViewModel? = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getInstance hands back a shared view model, so its filter and offers persist across
        // fragment instances.
        viewModel = CreditCardViewModel.getInstance()
        arguments?.let { args ->
            isRegisteredForCs = args.getBoolean(ARG_IS_REGISTERED_FOR_CS, isRegisteredForCs)
            if (args.containsKey(ARG_FILTER_TO_OPEN)) filterToOpen = args.getString(ARG_FILTER_TO_OPEN)
            if (args.containsKey(ARG_PARENT_VIEW_ID)) parentViewId = args.getInt(ARG_PARENT_VIEW_ID)
        }
        // safeLet runs the block only when all four values are non-null, so with no parentViewId
        // argument neither the adapter nor the filter menu gets wired.
        safeLet(activity, recyclerView, parentViewId, viewModel) { act, rv, viewIndex, viewModel ->
            viewModel.buildOfferViewModel(act, offerLiveData)
            // The filter is chosen in order: filterToOpen if it resolves, else the one saved in
            // onStop, else TOP_PICKS.
            viewModel.currentFilter = OfferFilteringUtils.getFilter(filterToOpen)
                    ?: lastFilterVisited ?: Filter.TOP_PICKS
            adapter = CreditCardsAdapter(act, viewIndex)
            rv.adapter = adapter
            filterMenu = rootView?.findViewById(R.id.filter_menu_container)
            filterMenu?.findViewById<TextView>(R.id.filter_value)?.text = viewModel.currentFilter?.title
            // The menu is rebuilt on every click from the latest dynamicFiltersList, and passing
            // this as the listener routes the selection to onFilterInteraction.
            filterMenu?.setOnClickListener {
                val currentFilterString: String? = viewModel.currentFilter?.title
                val title = resources.getString(R.string.credit_card_filters_label)
                val filters = OfferFilteringUtils.getFilterTitlesFromFilterList(viewModel.dynamicFiltersList)
                filterFragment = FilterMenuFragment.newInstance(currentFilterString, title, filters, this)
                filterFragment?.let {
                    it.show(childFragmentManager, getTAG())
                }
            }
        }

    }

    override fun updateUI(adsResponse: AdsResponse?) {
        viewModel?.offers = adsResponse
        // Server filters are used only when the response carries a non-empty list; a null response
        // or missing filters is tracked and falls back to the static card filters.
        viewModel?.dynamicFiltersList = if (adsResponse != null && !adsResponse.filters.isNullOrEmpty()) {
            OfferFilteringUtils.validateFilters(adsResponse.filters, viewModel?.shouldUseDynamicFilters()
                    ?: false, OfferVertical.CREDIT_CARD)
        } else {
            // track empty filters error
            trackEmptyFiltersError(activity, adsResponse)
            // set to static cc filters
            OfferFilteringUtils.getStaticCCFilters()
        }

        // The list is refreshed under the current filter before it is shown and set active.
        refreshOffers(viewModel?.currentFilter?.title)
        recyclerView?.visibility = View.VISIBLE
        recyclerView?.isActive = true
    }

    override fun onFilterInteraction(filter: String) {
        viewModel?.let {
            val prevFilterTitle = it.currentFilter?.title
            // A title that matches no known filter falls back to TOP_PICKS, e.g. an unknown label
            // selects Top Picks.
            it.currentFilter = OfferFilteringUtils.getFilter(filter) ?: Filter.TOP_PICKS
            if (prevFilterTitle != it.currentFilter?.title) {
                // View tracking is reset only on an actual change, so picking the same filter
                // again does not make offers count as unseen.
                it.resetViewTrackingOnOffers()
            }
            filterMenu?.findViewById<TextView>(R.id.filter_value)?.text = it.currentFilter?.title
            filterFragment?.collapse()
            // A new filter always starts from the top, since refreshOffers scrolls to this shared
            // position.
            lastScrolledPosition = 0
            refreshOffers(it.currentFilter?.title)
            trackFilterClick(activity, it.currentFilter?.title)
        }
    }

    /**
     * Refilters in the view model, pushes the results into the adapter and toggles the null state;
     * without a nullStateView, nothing is refiltered or rebound.
     */
    private fun refreshOffers(filter: String?) {
        recyclerView?.scrollToPosition(lastScrolledPosition)
        nullStateView?.let { nullState ->
            // The null state stays visible when there is no view model or no offers for the current filter
            nullState.visibility = viewModel?.let {
                it.filterOffersByFilter(filter)
                adapter.setOffersData(it.filteredOfferList, it.viewList, isRegisteredForCs, it.currentFilter)
                adapter.notifyDataSetChanged()
                // For example, a filter that leaves no offers shows the null state, and any match
                // hides it.
                if (it.hasNoOffersForCurrentFilter()) View.VISIBLE else View.GONE
            } ?: View.VISIBLE
        }
    }

    /**
     * Records which filter title was picked, which may be null.
     */
    private fun trackFilterClick(context: Context?, filter: String?) {
        val event = TrackingEvent(EventConstants.EventName.CC_FILTER_CLICK)
        event.addProp(EventConstants.Prop.FILTER, filter)
        EventTracker.trackEvent(context, event)
    }

    private fun trackEmptyFiltersError(context: Context?, adsResponse: AdsResponse?) {
        val event = TrackingEvent(EventConstants.EventName.OFFER_RESPONSE_EMPTY_FILTERS)
        // The whole response's toString goes into the event so the empty-filter case can be
        // inspected.
        event.addProp(EventConstants.Prop.SERVER_RESPONSE, adsResponse?.toString())
        EventTracker.trackEvent(context, event)
    }

    override fun onStop() {
        super.onStop()
        // Saving the filter here lets the next instance reopen on it when no filterToOpen is
        // given.
        lastFilterVisited = viewModel?.currentFilter
    }

    companion object {
        /**
         * These companion fields are shared by every instance in the process, not kept per
         * fragment.
         */
        var lastScrolledPosition: Int = 0
        var lastFilterVisited: Filter? = null
        private const val ARG_IS_REGISTERED_FOR_CS = "arg_is_registered_for_cs"
        private const val ARG_FILTER_TO_OPEN = "arg_filter_to_open"
        private const val ARG_PARENT_VIEW_ID = "arg_parent_view_id"
        /**
         * Sets the fields directly and also writes them to arguments so onViewCreated can restore
         * them after recreation.
         */
        fun newInstance(isRegisteredForCs: Boolean, filterToOpen: String?, @IdRes parentViewId: Int? = null): CreditCardsFragment = CreditCardsFragment().also {
            it.isRegisteredForCs = isRegisteredForCs
            it.filterToOpen = filterToOpen
            it.parentViewId = parentViewId
            val args = it.arguments ?: Bundle()
            args.putBoolean(ARG_IS_REGISTERED_FOR_CS, isRegisteredForCs)
            args.putString(ARG_FILTER_TO_OPEN, filterToOpen)
            // The id is written only when non-null, so the containsKey check in onViewCreated
            // leaves parentViewId null otherwise.
            parentViewId?.let { id -> args.putInt(ARG_PARENT_VIEW_ID, id) }
            it.arguments = args
        }
    }
}
