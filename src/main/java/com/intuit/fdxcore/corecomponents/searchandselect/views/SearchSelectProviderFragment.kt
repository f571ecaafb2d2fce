/*
 * Lets the user pick a financial provider, either from a recommended list or through a type-ahead
 * search, and then moves on to the auth, request-provider or error screen. onViewCreated starts
 * the customer interaction, attaches observers to the ProviderViewModel LiveData, binds and styles
 * the views and then asks the view model for recommendations. Search text goes through
 * DebouncingQueryTextListener to newSearchQueryEntered and the view model, and comes back through
 * the results, total-hits and loading observers. animateOnSearchClick and animateBackFromSearch
 * swap between browse mode (header and recommendations) and search mode (results list). The
 * searchViewAnimated flag records which mode is showing, and onBackPressed reads it.
 */
package com.intuit.fdxcore.corecomponents.searchandselect.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.database.MatrixCursor
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewStub
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.HeaderViewListAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.facebook.shimmer.ShimmerFrameLayout
import com.intuit.appshellwidgetinterface.performance.CIStatus
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.fdxcore.R
import com.intuit.fdxcore.base.fragment.BaseFragment
import com.intuit.fdxcore.base.networking.ApiResult
import com.intuit.fdxcore.corecomponents.pluginCountingIdlingResource
import com.intuit.fdxcore.corecomponents.searchandselect.models.Provider
import com.intuit.fdxcore.corecomponents.searchandselect.models.ProviderSearchResult
import com.intuit.fdxcore.corecomponents.searchandselect.networking.searchreuseapi.ISearchAndReuseApiRepository
import com.intuit.fdxcore.corecomponents.searchandselect.networking.searchreuseapi.SearchAndReuseApiRepository
import com.intuit.fdxcore.corecomponents.searchandselect.networking.searchreuseapi.SearchAndReuseApiService
import com.intuit.fdxcore.corecomponents.searchandselect.viewmodels.ProviderViewModel
import com.intuit.fdxcore.corecomponents.searchandselect.viewmodels.ProviderViewModelFactory
import com.intuit.fdxcore.corecomponents.utils.AppManager
import com.intuit.fdxcore.corecomponents.utils.SharedObjects
import com.intuit.fdxcore.corecomponents.utils.ViewMeasure
import com.intuit.fdxcore.corecomponents.utils.analytics.AnalyticsHelper
import com.intuit.fdxcore.corecomponents.utils.delegatehelpers.WidgetEventHelper
import com.intuit.fdxcore.corecomponents.utils.extensions.clickWithDebounce
import com.intuit.fdxcore.corecomponents.utils.extensions.toSpanned
import com.intuit.fdxcore.corecomponents.utils.fci.FCIDegradationReason
import com.intuit.fdxcore.corecomponents.utils.fci.addDegradationReasonInCustomerInteraction
import com.intuit.fdxcore.corecomponents.utils.fci.endCustomerInteraction_Flow_SelectProvider_Ui_SelectProvider
import com.intuit.fdxcore.corecomponents.utils.fci.startCustomerInteraction_Flow_SelectProvider_Ui_SelectProvider
import com.intuit.fdxcore.corecomponents.utils.fci.endDegradedCustomerInteraction
import com.intuit.fdxcore.corecomponents.utils.fci.isCustomerInteractionLive
import com.intuit.fdxcore.corecomponents.utils.fci.startCustomerInteraction
import com.intuit.fdxcore.corecomponents.utils.theme.getCurrentThemeDrawable
import com.intuit.fdxcore.corecomponents.setMargins
import com.intuit.uicomponents.IDSButton
import com.intuit.uicomponents.IDSSearch
import com.intuit.uicomponents.interfaces.IDSButtonInterface
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.ArrayList

/**
 * The default repository is built from SharedObjects.instance's Retrofit client, so that instance
 * must already be set when the fragment is created without an argument; the !! throws otherwise.
 */
open class SearchSelectProviderFragment(
    searchAndReuseApiRepository: ISearchAndReuseApiRepository = SearchAndReuseApiRepository(
        SharedObjects.instance!!.retrofitClient.create(
            SearchAndReuseApiService::class.java
        )
    )
) : BaseFragment(R.layout.search_select_fragment), View.OnClickListener {

    private val tagName: String = "SearchSelectProviderFragment"
    /**
     * Set to true by animateOnSearchClick and back to false by animateBackFromSearch;
     * onBackPressed uses it to decide whether back leaves search mode or the screen.
     */
    private var searchViewAnimated: Boolean = false
    internal lateinit var linearLayoutWithSearchBar: LinearLayout
    protected lateinit var noResultsFoundText: TextView
    internal lateinit var searchResultListView: ListView
    internal lateinit var headerView: View
    private lateinit var headerSubtitleView: TextView
    internal lateinit var recommendedProviderView: LinearLayout
    internal lateinit var recommendedProvidersListView: ListView
    /**
     * Created on the first call to animateOnSearchClick and reused after that; until then the
     * results observer's null-safe calls drop incoming results.
     */
    private var searchResultAdapter: TypeAheadAdapter? = null
    internal lateinit var searchView: IDSSearch
    internal lateinit var searchImageView: ImageView
    private lateinit var backButton: ImageButton
    private lateinit var closeButton: ImageButton
    /**
     * Lives on the fragment instance rather than the view, so when the view is recreated,
     * onViewCreated can reattach a non-empty adapter instead of fetching recommendations again.
     */
    private var recommendedProviderListAdapter: RecommendedProviderAdapter? = null
    private lateinit var showMoreRecommendedProvidersBtn: IDSButton
    private lateinit var btnLoadMore: IDSButton
    internal lateinit var idsSearchBackArrow: ImageView
    private lateinit var idsSearchCloseButton: ImageView
    private lateinit var shimmerContainer: ShimmerFrameLayout
    internal lateinit var loadingLayout: View
    private val searchAndReuseApiRepository: ISearchAndReuseApiRepository = searchAndReuseApiRepository

    /**
     * Created lazily through the factory on first access; requireActivity means this must not be
     * read before the fragment is attached.
     */
    internal val providerViewModel: ProviderViewModel by viewModels { ProviderViewModelFactory(requireActivity().application, searchAndReuseApiRepository) }
    protected lateinit var primaryRequestButton: IDSButton
    private lateinit var numberOfResultTextView: TextView
    private lateinit var addOfflineBillView: ViewStub
    private lateinit var idsAddOfflineBillButton: IDSButton
    /**
     * Holds the view that replaced the offline-bill ViewStub; it stays null unless
     * initOfflineBillView inflated the stub.
     */
    internal var inflatedViewForOfflineBill: View? = null

    fun isSearchViewAnimated(): Boolean = searchViewAnimated

    /**
     * Order matters here: initViews must run before the styling, listener and footer steps, all of
     * which use the lateinit views it sets. The observers registered first only deliver once the
     * view lifecycle is started, so by then every view is bound.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsHelper.triggerOnElasticSearchTrueEvent("selectProvider")
        AnalyticsHelper.triggerOnTopNSearchTrueEvent("selectProvider")
        AnalyticsHelper.triggerOnWidgetsPersonalizationLoadedEvent("selectProvider")
        // An outer interaction is started only when none is already live; the select-provider
        // interaction is then always started on top of it.
        if(!isCustomerInteractionLive()) {
            startCustomerInteraction()
        }
        startCustomerInteraction_Flow_SelectProvider_Ui_SelectProvider()
        initObservers()
        initViews(view)
        applyHeaderViewBackground()
        updateBackButtonColor()
        updateCloseButtonColor()
        measureTheChildViewSize()
        setSearchViewListeners()
        registerClickListeners()
        addLoadMoreButtonToListViewFooter()
        textViewDynamicText()
        setOfflineBillListener()
        // A recommendations adapter with at least one row from an earlier view is reattached;
        // otherwise a fresh fetch is requested, and its result arrives through
        // onRecommendedProvidersReceived.
        if (recommendedProviderListAdapter != null && recommendedProviderListAdapter!!.count > 0)
            attachRecommendedListAdapter()
        else
            providerViewModel.getRecommendedProviders()
        // Reuse connections are requested only when reuse is enabled in AppManager.
        if (AppManager.instance!!.isReuseEnabled)
            providerViewModel.getReuseConnections()
    }

    private fun measureTheChildViewSize() {
        ViewMeasure.measureLinearLayoutProviders(recommendedProviderView)
    }

    private fun initViews(view: View) {
        searchView = view.findViewById(R.id.searchView)
        idsSearchCloseButton = view.findViewById(R.id.search_close_btn)
        // This icon is looked up inside the search view itself; later steps swap its image to a
        // back arrow and treat clicks on it as leaving search mode.
        idsSearchBackArrow = searchView.findViewById(R.id.search_mag_icon)
        searchImageView = view.findViewById(R.id.search_img_icon)
        headerView = view.findViewById(R.id.headerView)
        headerSubtitleView = view.findViewById(R.id.headerSubtitleView)
        searchResultListView = view.findViewById(R.id.searchResultListView)
        primaryRequestButton = view.findViewById(R.id.primaryRequestButton)
        closeButton = view.findViewById(R.id.clear_btn)
        closeButton.visibility = View.VISIBLE
        backButton = view.findViewById(R.id.back_button)
        loadingLayout = view.findViewById(R.id.loadingView)
        numberOfResultTextView = view.findViewById(R.id.numberOfResultTextView)
        shimmerContainer = view.findViewById(R.id.shimmerContainer)
        linearLayoutWithSearchBar = view.findViewById(R.id.linearLayoutWithSearchBar)
        noResultsFoundText = view.findViewById(R.id.no_results_found_text)
        recommendedProvidersListView = view.findViewById(R.id.recommendedProvidersListView)
        recommendedProviderView = view.findViewById(R.id.recommendedProviderView)
        // The "show more" layout is inflated with no parent because it is added to the recommended
        // list as a footer further down.
        val showHideLayout = View.inflate(context, R.layout.show_more_btn, null)
        showMoreRecommendedProvidersBtn =
            showHideLayout.findViewById(R.id.showMoreRecommendedProvidersBtn)
        if (AppManager.instance!!.enableOfflineBill) {
            addOfflineBillView = view.findViewById(R.id.add_offline_bill_view)
            initOfflineBillView()
            // Looked up after initOfflineBillView has inflated the stub, since initOfflineBillView
            // is what puts the button's layout into the hierarchy.
            idsAddOfflineBillButton = view.findViewById(R.id.idx_add_offline_bill_button)
            idsAddOfflineBillButton.setOnClickListener(this)
        }
        recommendedProvidersListView.addFooterView(showHideLayout)
    }

    private fun updateCloseButtonColor() {
        closeButton.setColorFilter(
            ContextCompat.getColor(
                requireContext(),
                R.color.idxSearchSelectCloseColor
            )
        );
    }

    private fun applyHeaderViewBackground() {
        headerView.background =
            getCurrentThemeDrawable(requireContext(), R.attr.idxSearchSelectHeaderBackground)
    }

    private fun updateBackButtonColor() {
        backButton.setColorFilter(
            ContextCompat.getColor(
                requireContext(),
                android.R.color.white
            )
        );
    }

    /**
     * The error is reset before its observer is attached: LiveData replays its current value to a
     * new observer, so a message still held from an earlier view would otherwise navigate straight
     * to the error screen.
     */
    private fun initObservers() {
        providerViewModel.recommendedProviders.observe(viewLifecycleOwner, {
            onRecommendedProvidersReceived(it)
        })
        providerViewModel.reuseConnections.observe(viewLifecycleOwner, { })
        providerViewModel.loading.observe(viewLifecycleOwner, loadingListenObserver)
        providerViewModel.providerSearchResults.observe(
            viewLifecycleOwner,
            providerSearchResultsObserver
        )
        providerViewModel.numberOfResults.observe(viewLifecycleOwner, totalHitsObserver)
        providerViewModel.resetError()
        providerViewModel.error.observe(viewLifecycleOwner, showErrorObserver)
    }

    private fun attachRecommendedListAdapter() {
        recommendedProvidersListView.adapter = recommendedProviderListAdapter
    }

    /**
     * Builds a new adapter for every recommendations result. Row clicks with a null id are
     * ignored; any other id goes to invokeProviderDetails.
     */
    private fun setProviderListAdapter(providerSearchResult: ProviderSearchResult) {
        recommendedProviderListAdapter = RecommendedProviderAdapter(providerSearchResult, onclickCallBack = { it?.let {
            invokeProviderDetails(
                it
            )
        } })
        attachRecommendedListAdapter()
        // Each click reveals the next stage of rows and hides the button once the adapter reports
        // that the whole list is showing.
        showMoreRecommendedProvidersBtn.clickWithDebounce {
            recommendedProviderListAdapter?.let { adapter ->
                adapter.setItemCountToNextStage()
                AnalyticsHelper.triggerShowMoreRecommendationsEvent("selectProvider")
                if (recommendedProviderListAdapter?.isListFullyDisplayed() == true) {
                    showMoreRecommendedProvidersBtn.visibility = View.GONE
                }
            }
        }
        // The same check sets the starting visibility, so a short list never shows the button at
        // all.
        if ((recommendedProviderListAdapter?.isListFullyDisplayed()) != true) {
            showMoreRecommendedProvidersBtn.visibility = View.VISIBLE
        } else {
            showMoreRecommendedProvidersBtn.visibility = View.GONE
        }
    }

    /**
     * The select-provider interaction is closed as a success before navigating, with the chosen
     * provider id passed to the auth screen; subclasses may override it.
     */
    protected open fun invokeProviderDetails(providerId: String) {
        endCustomerInteraction_Flow_SelectProvider_Ui_SelectProvider(CIStatus.SUCCESS)
        val action =
            SearchSelectProviderFragmentDirections.actionSearchSelectToAuthProviderFragment(
                providerId
            )
        navigate(action)
    }

    /**
     * With text already in the query, this switches to search mode at once (zero duration), so
     * results are not left under the browse layout.
     */
    private fun checkQueryIsEmptyAndShowResult() {
        val searchText = searchView.query
        if (searchText.isNotEmpty()) {
            animateOnSearchClick(0)
        }
    }

    /**
     * Requires recommendedProviderListAdapter to be set, which the !! enforces; in this file it is
     * only called right after setProviderListAdapter. With a null or empty provider list the
     * shimmer stays up; otherwise the list fades in from 0 to 1 over 300 ms.
     */
    fun disableShimmer() {
        val providerSearchResult =
            recommendedProviderListAdapter!!.providerSearchResult
        if (providerSearchResult != null && !providerSearchResult.providers.isNullOrEmpty()) {
            shimmerContainer.visibility = View.GONE
            with(recommendedProvidersListView) {
                alpha = 0f
                visibility = View.VISIBLE
                animate()
                    .alpha(1f)
                    .duration = 300L
            }
        }
    }

    /**
     * The old footer is removed first, so the list never holds two copies of the button.
     */
    private fun changeLoadMoreButtonVisibility(resultSize: Int) {
        if (searchResultListView.footerViewsCount > 0) {
            searchResultListView.removeFooterView(btnLoadMore)
        }
        // Ten results is the threshold: a page of 10 re-adds the footer and shows it, while 9
        // leaves the button hidden.
        if (resultSize >= 10) {
            searchResultListView.addFooterView(btnLoadMore)
            btnLoadMore.visibility = View.VISIBLE
        } else {
            btnLoadMore.visibility = View.GONE
        }
    }


    /**
     * Any result other than Success only shows a toast. On Success the data is cast to
     * ProviderSearchResult, which throws if it holds another type.
     */
    private fun onRecommendedProvidersReceived(apiResult: ApiResult<Any?>) {
        when (apiResult) {
            is ApiResult.Success -> {
                val providerSearchResult = apiResult.data as ProviderSearchResult
                setProviderListAdapter(providerSearchResult)
                disableShimmer()
                // A null hasRecommendation counts as false, so the generic subtitle is used.
                setProviderDescriptionText(providerSearchResult.hasRecommendation == true)
            }
            else -> {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.idx_top_provider_not_found_message),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // ensures that the below log will print only when the fragment is displayed
        AppManager.instance!!.sandbox?.loggingDelegate?.log(
            LogLevelType.info,
            "$tagName is displayed to the user",
            AppManager.instance!!.additionalInfo
        )
        // trigger onWidgetDisplayed Event
        AnalyticsHelper.triggerOnWidgetDisplayedEvent("selectProvider")
    }

    /**
     * The configured default title overrides the string resource. The header is also reset to no
     * gravity, given fixed margins and made white, whatever the layout set.
     */
    private fun textViewDynamicText() {
        val title = AppManager.instance!!.titleDefault
        val header = headerView.findViewById<TextView>(R.id.headerTitle)
        header.gravity = Gravity.NO_GRAVITY
        setMargins(header, resources.getDimension(R.dimen.idx_searchselect_screen_title_margin_start).toInt(), resources.getDimension(R.dimen.idx_searchselect_screen_title_margin_top).toInt(), 0, 0)
        header.setTextColor(Color.WHITE)
        if (title == null)
            header.text = getString(R.string.select_provider_title)
        else
            header.text = title
        setProviderDescriptionText()
        // The cast requires the initial property to be a non-null Boolean; a missing or
        // non-Boolean value throws. The button text falls back to the resource when no
        // offlineBillText is set.
        if (AppManager.instance!!.getInitialProperty("enableOfflineBill") as Boolean) {
            idsAddOfflineBillButton.setText(
                ((AppManager.instance!!.getInitialProperty("offlineBillText") as String?)
                    ?: resources.getString(R.string.offline_bill_text)).toSpanned()
            )
            inflatedViewForOfflineBill?.let { it.findViewById<View>(R.id.idx_add_offline_bill_button)?.visibility =  View.VISIBLE }
        } else {
            inflatedViewForOfflineBill?.let { it.findViewById<View>(R.id.idx_add_offline_bill_button)?.visibility =  View.GONE }
        }
    }

    /**
     * A configured recommendedDefault text always wins. Without it, the personalized subtitle is
     * used only when the flag is true. This runs once from textViewDynamicText with the default
     * false, and again when recommendations arrive.
     */
    private fun setProviderDescriptionText(personalizedRecommendation: Boolean = false) {
        val descText = AppManager.instance!!.recommendedDefault
        if (descText == null) {
            if(!personalizedRecommendation) {
                headerSubtitleView.text = getString(R.string.select_provider_recommended_title)
            } else{
                headerSubtitleView.text = getString(R.string.subtitle_customrec)
            }
        } else {
            headerSubtitleView.text = descText.toSpanned()
        }
    }

    /**
     * The button is added as a hidden footer right away; after that,
     * changeLoadMoreButtonVisibility and the other handlers only remove it, re-add it or change
     * its visibility.
     */
    private fun addLoadMoreButtonToListViewFooter() {
        btnLoadMore = IDSButton(requireContext())
        btnLoadMore.text = getString(R.string.show_more)
        btnLoadMore.visibility = View.GONE
        btnLoadMore.isAllCaps = false
        btnLoadMore.tag = "loadMoreButton"
        btnLoadMore.width = searchResultListView.width
        btnLoadMore.setOnClickListener {
            onLoadMoreBtnClickPerformed()
        }
        btnLoadMore.type = IDSButtonInterface.ButtonType.secondaryButtonSolid
        searchResultListView.addFooterView(btnLoadMore)
    }

    /**
     * The counter is advanced before the same query is searched again, while newSearchQueryEntered
     * resets it for each new text, so the counter only tracks "show more" presses for the current
     * query.
     */
    private fun onLoadMoreBtnClickPerformed() {
        providerViewModel.incrementCounter()
        providerViewModel.searchProviders(providerViewModel.searchQuery)
        AnalyticsHelper.triggerShowMoreClickEvent(
            "selectProvider",
            providerViewModel.searchQuery
        )

    }

    private fun setSearchViewListeners() {
        //reading length of query text to raise analytics event

        var lastTextLength = 0
        searchView.setOnQueryTextListener(
            DebouncingQueryTextListener(
                this.viewLifecycleOwner.lifecycleScope
            ) { newText ->
                newText?.let {
                    newSearchQueryEntered(it)
                    if (it.isBlank()) {
                        AnalyticsHelper.triggerOnSearchFieldCleared(
                            "selectProvider", providerViewModel.searchQuery
                        )
                    }
                    // The start event fires only on a move from empty to non-empty text: "" then
                    // "ch" fires it, "ch" then "cha" does not, and clearing the field and typing
                    // "b" fires it again.
                    if (lastTextLength == 0 && it.isNotEmpty()) {
                        AnalyticsHelper.triggerOnSearchStarted(
                            "selectProvider", providerViewModel.searchQuery
                        )
                    }
                    lastTextLength = it.length
                }
            }
        )

        // Fires on both gaining and losing focus; onFocusChangedSearchView only animates while the
        // header is still visible.
        searchView.setOnQueryTextFocusChangeListener { _, isFocused ->
            onFocusChangedSearchView()
            AnalyticsHelper.triggerOnSearchFieldFocusChanged(
                "selectProvider", isFocused
            )
            idsSearchBackArrow.setImageResource(R.drawable.ic_baseline_arrow_back_24)
        }

        searchView.setOnClickListener(this)
        // The header's back button and the search view route their clicks to onClick, which
        // dispatches on view id.
        headerView.findViewById<ImageButton>(R.id.back_button).setOnClickListener(this)
    }

    private fun setOfflineBillListener() {
        if (AppManager.instance!!.getInitialProperty("enableOfflineBill") as Boolean) {
            inflatedViewForOfflineBill?.setOnClickListener(this)
        }
    }

    /**
     * Each text change cancels the pending job and starts a new one that waits 300 ms before
     * calling back. Typing "c" and then "ch" 100 ms apart delivers only "ch", about 300 ms after
     * the second key. The view lifecycle scope cancels any pending job when the view is destroyed.
     */
    class DebouncingQueryTextListener(
        private val coroutineScope: LifecycleCoroutineScope,
        private val onDebouncingQueryTextChange: (String?) -> Unit
    ) : SearchView.OnQueryTextListener {
        private var searchJob: Job? = null
        /**
         * Returning false leaves submit handling to SearchView's default behaviour.
         */
        override fun onQueryTextSubmit(query: String?): Boolean {
            return false
        }

        override fun onQueryTextChange(newText: String?): Boolean {
            // A cancelled job's idling-resource increment is undone here, but only while the
            // resource is not already idle, so the count does not go below idle.
            searchJob?.let { job ->
                job.cancel()
                pluginCountingIdlingResource?.let {
                    if (!it.isIdleNow) {
                        pluginCountingIdlingResource?.decrement()
                    }
                }
            }
            searchJob = coroutineScope.launch {
                newText?.let {
                    pluginCountingIdlingResource?.increment()
                    delay(300L)
                    onDebouncingQueryTextChange(newText)
                }
            }
            return false
        }
    }

    /**
     * Empty text is logged nowhere but is still searched, after the counter reset.
     */
    private fun newSearchQueryEntered(newQuery: String) {
        if (newQuery.isNotEmpty()) {
            AppManager.instance!!.sandbox?.loggingDelegate?.log(
                LogLevelType.info,
                "searched provider is: $newQuery",
                AppManager.instance!!.additionalInfo
            )
        }
        providerViewModel.resetCounter()
        providerViewModel.searchProviders(newQuery)
    }

    /**
     * Loading only hides the search icon; showing it again is left to the results handling and
     * manageSearchIconVisibility.
     */
    private val loadingListenObserver = Observer<Boolean> { isLoading ->
        if (isLoading) {
            searchImageView.visibility = View.GONE
            loadingLayout.visibility = View.VISIBLE
        } else
            loadingLayout.visibility = View.GONE
    }


    /**
     * The empty-state search icon is shown only in search mode, which is when the recommendations
     * panel is gone.
     */
    private fun manageSearchIconVisibility() {
        when (recommendedProviderView.visibility) {
            View.GONE -> {
                searchImageView.visibility = View.VISIBLE
            }
            else -> {
                searchImageView.visibility = View.GONE
            }
        }
    }

    /**
     * Results are copied into a MatrixCursor for the cursor-based type-ahead adapter. The list
     * index serves as the "_id" column that cursor adapters expect, and each row's values must
     * keep the same order as the column names. The adapter's count is read before the cursor is
     * swapped so that growth can be detected.
     */
    private val providerSearchResultsObserver = Observer<List<Provider>> { items ->
        val currentCount = searchResultAdapter?.count
        if (items != null) {
            val cursor = MatrixCursor(
                arrayOf(
                    "_id",
                    "name",
                    "providerId",
                    "url",
                    "logoUrl",
                    "circularLogoUrl",
                    "loginUrl",
                    "businessOverlayEnabled",
                    "isPartner",
                    "multipleChannel",
                    "parentId",
                    "parentName",
                    "source",
                    "parentType"
                )
            )
            items.forEachIndexed { index, provider ->
                val parent = provider.parent
                val parentId = parent?.id
                val parentName = parent?.name
                val parentType = parent?.type
                cursor.addRow(
                    arrayOf(
                        index,
                        provider.name,
                        provider.id,
                        provider.url,
                        provider.logoUrl,
                        provider.circularLogoUrl,
                        provider.loginUrl,
                        provider.businessOverlayEnabled,
                        provider.isPartner,
                        provider.multipleChannel,
                        parentId,
                        parentName,
                        provider.source,
                        parentType

                    )
                )
            }
            searchResultAdapter?.changeCursor(cursor)
            items.let { changeLoadMoreButtonVisibility(it.size) }
            // When the count changed and at least 10 items came back, the list scrolls so that
            // position count minus 9 is at the top: with 20 rows it scrolls to 11.
            searchResultAdapter?.count?.let {
                if (currentCount != it &&
                    items.size >= 10
                ) {
                    searchResultListView.smoothScrollToPositionFromTop(it - 9, 400)
                }
            }
            // An empty list leaves the icon to the current mode. A non-empty list hides the icon
            // and, if the results list is hidden, shows it and switches to search mode instantly.
            if (items.isEmpty()) {
                manageSearchIconVisibility()
            } else {
                searchImageView.visibility = View.GONE
                if (searchResultListView.visibility == View.GONE) {
                    searchResultListView.visibility = View.VISIBLE
                    animateOnSearchClick(0L)
                }
            }
            checkQueryIsEmptyAndShowResult()
        }
    }


    /**
     * The recommendations panel gets a bottom margin equal to the stub's height, so the
     * offline-bill bar does not cover the list. The stub's inflate replaces it in the hierarchy
     * and returns the new view.
     */
    private fun initOfflineBillView() {
        if (AppManager.instance!!.getInitialProperty("enableOfflineBill") as Boolean) {
            val offsetForOfflineBillView =
                resources.getDimensionPixelSize(R.dimen.offline_bill_bottom_margin)
            (recommendedProviderView.layoutParams as ConstraintLayout.LayoutParams).bottomMargin =
                offsetForOfflineBillView
            addOfflineBillView.layoutParams.height = offsetForOfflineBillView
            inflatedViewForOfflineBill = addOfflineBillView.inflate()
        }
    }

    /**
     * A total of 0 with a non-empty query fires the no-results event and shows the empty state; a
     * total of 0 with an empty query just hides it.
     */
    private val totalHitsObserver = Observer<Int> { totalHit: Int? ->
        if (totalHit == 0) {
            // empty result
            if (providerViewModel.searchQuery.isNotEmpty()) {
                AnalyticsHelper.triggerOnNoSearchResultsReturnedEvent(
                    "selectProvider", providerViewModel.searchQuery
                )
                nullProviderListExperience(true)
            } else {
                nullProviderListExperience(false)
            }
            numberOfResultTextView.visibility = View.GONE
        } else {
            nullProviderListExperience(false)
            searchResultListView.visibility = View.VISIBLE
            numberOfResultTextView.visibility = View.VISIBLE
            // The count comes from the view model's current value, and the query is wrapped in
            // bold and italic tags before being turned into spanned text.
            numberOfResultTextView.text = String.format(
                getString(R.string.results),
                providerViewModel.numberOfResults.value,
                "<b><i>" + providerViewModel.searchQuery + "</b></i>"
            ).toSpanned()
        }
        // Once every hit is loaded, the load-more footer is removed: 23 loaded of 23 removes it,
        // while 20 of 23 keeps it. This needs a non-null ArrayList value in providerSearchResults.
        if ((providerViewModel.providerSearchResults.value!! as ArrayList<*>).size == totalHit) {
            searchResultListView.removeFooterView(btnLoadMore)

        }

    }


    /**
     * A null message is ignored; any other message navigates to the error screen with that
     * message.
     */
    private val showErrorObserver = Observer<String?> {
        it?.let {
            val action =
                SearchSelectProviderFragmentDirections.actionSearchSelectToErrorFragment(it)
            navigate(action)
        }
    }

    /**
     * True shows the "bank not found" text built from the current query, hides the search icon and
     * reveals the empty-state controls; false hides them.
     */
    private fun nullProviderListExperience(visibility: Boolean) {
        if (visibility) {
            searchImageView.visibility = View.GONE
            noResultsFoundText.text = String.format(
                getString(R.string.bank_not_exist), providerViewModel.searchQuery
            ).toSpanned()

            changeVisibilityOfNoProviderFoundView(View.VISIBLE)
        } else {
            changeVisibilityOfNoProviderFoundView(View.GONE)
        }
    }

    /**
     * The request button follows the given visibility, except that it stays hidden while
     * requesting a provider is disabled.
     */
    protected open fun changeVisibilityOfNoProviderFoundView(visibility: Int) {
        noResultsFoundText.visibility = visibility
        primaryRequestButton.visibility = visibility
        if (visibility == View.VISIBLE && !AppManager.instance!!.isRequestProviderEnabled) {
            primaryRequestButton.visibility = View.GONE
        }
        if(visibility == View.VISIBLE && !AppManager.instance!!.isEscapeRouteDisabled){
            view?.findViewById<View>(R.id.idx_escape_btn_parent)?.visibility = visibility
        } else {
            //Escape route has to gone irrespective of the visibility if it is disabled via configuration
            view?.findViewById<View>(R.id.idx_escape_btn_parent)?.visibility = View.GONE
        }
    }

    private fun registerClickListeners() {
        idsSearchCloseButton.setOnClickListener(this)
        primaryRequestButton.setOnClickListener(this)
        idsSearchBackArrow.setOnClickListener(this)
        closeButton.setOnClickListener(this)
    }

    /**
     * Clicks with a null view or an id not listed here are ignored. Back and clear both record a
     * degradation reason, close the select-provider and degraded interactions and send a cancel
     * event; they differ only in the reason and the analytics event, and neither navigates itself.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.search_mag_icon -> {
                backArrowInSearchViewClicked()
            }
            R.id.search_close_btn -> {
                searchCloseClicked()
            }
            R.id.primaryRequestButton -> {
                primaryRequestButtonClicked()
            }
            R.id.back_button -> {
                addDegradationReasonInCustomerInteraction(FCIDegradationReason.BACK)
                endCustomerInteraction_Flow_SelectProvider_Ui_SelectProvider(CIStatus.SUCCESS, true)
                endDegradedCustomerInteraction()
                AnalyticsHelper.triggerOnBack("selectProvider")
                WidgetEventHelper.triggerCancelEvent()
            }
            R.id.clear_btn -> {
                addDegradationReasonInCustomerInteraction(FCIDegradationReason.CANCEL)
                endCustomerInteraction_Flow_SelectProvider_Ui_SelectProvider(CIStatus.SUCCESS, true)
                endDegradedCustomerInteraction()
                AnalyticsHelper.triggerOnCancelButtonClick("selectProvider")
                WidgetEventHelper.triggerCancelEvent()
            }
            R.id.idx_add_offline_bill_button -> {
                AnalyticsHelper.triggeronAddOfflineBillsButtonClicked("selectProvider")
                WidgetEventHelper.triggerOnOfflineBill()
            }
        }
    }

    /**
     * Clearing the query also reaches the debounced text listener, so an empty search follows
     * after the delay.
     */
    private fun searchCloseClicked() {
        AnalyticsHelper.triggerOnSearchFieldCleared(
            "selectProvider", providerViewModel.searchQuery
        )
        searchView.setQuery("", true)
        manageSearchIconVisibility()
    }

    /**
     * Closes the interaction as degraded because the provider was not found, then passes the
     * current query to the request-provider screen; subclasses may override it.
     */
    protected open fun primaryRequestButtonClicked() {
        addDegradationReasonInCustomerInteraction(FCIDegradationReason.PROVIDER_NOT_FOUND)
        endCustomerInteraction_Flow_SelectProvider_Ui_SelectProvider(CIStatus.SUCCESS, true)
        endDegradedCustomerInteraction()
        val action =
            SearchSelectProviderFragmentDirections.actionSearchSelectToRequestBankFragment(
                providerViewModel.searchQuery
            )
        navigate(action)
    }

    /**
     * The load-more footer is dropped before leaving search mode, but only when the results list
     * has children.
     */
    private fun backArrowInSearchViewClicked() {
        if (searchResultListView.childCount != 0) {
            searchResultListView.removeFooterView(btnLoadMore)
        }
        animateBackFromSearch()
    }


    /**
     * The header is GONE once search mode is entered, so later focus changes do not animate again.
     */
    fun onFocusChangedSearchView() {
        if (headerView.visibility != View.GONE) {
            animateOnSearchClick(300L)
        }
    }

    /**
     * The typed-ahead adapter is created once and kept. A ListView with footers wraps its adapter
     * in a HeaderViewListAdapter, so both the adapter and the wrapped one are compared, and the
     * adapter is reassigned only when neither matches. This avoids resetting a list that is
     * already attached.
     */
    private fun animateOnSearchClick(animationDuration: Long) {
        //setting state that search view is animated
        searchViewAnimated = true

        searchResultAdapter = searchResultAdapter ?: TypeAheadAdapter(this) { invokeProviderDetails(it)
        }
        val attachedAdapter = searchResultListView.adapter
        if (attachedAdapter !== searchResultAdapter &&
            (attachedAdapter as? HeaderViewListAdapter)?.wrappedAdapter !== searchResultAdapter
        ) {
            searchResultListView.adapter = searchResultAdapter
        }

        if (searchResultAdapter?.count == 0) {
            searchImageView.visibility = View.VISIBLE
        }

        // The search bar moves to the top and the results list appears when that animation ends.
        // At the same time the recommended list fades out, and searchListViewAnimListener finishes
        // the switch. A duration of 0 makes both happen at once.
        with(searchView) {
            animate()
                .y(0f)
                .setDuration(animationDuration)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        searchResultListView.visibility = View.VISIBLE
                    }
                })
        }

        recommendedProvidersListView.animate()?.alpha(0.0f)?.setDuration(animationDuration)
            ?.setListener(searchListViewAnimListener)

    }

    /**
     * After the fade-out, the browse-mode views are collapsed. The offline-bill view is hidden
     * only while it still has a parent. The bar's bottom constraint is cleared so it no longer
     * stays anchored to the bottom of the layout.
     */
    private val searchListViewAnimListener = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            recommendedProviderView.visibility = View.GONE
            inflatedViewForOfflineBill?.let {
                if(it.parent != null)
                    it.visibility =  View.GONE
            }
            headerView.visibility = View.GONE
            val layoutParams = linearLayoutWithSearchBar.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
            linearLayoutWithSearchBar.layoutParams = layoutParams
            idsSearchBackArrow.setImageResource(R.drawable.ic_baseline_arrow_back_24)
        }
    }

    /**
     * Hides the results list only after the recommended list has faded back in, so the two lists
     * do not swap visibility mid-animation.
     */
    internal val searchListViewBackAnimListener = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            searchResultListView.visibility = View.GONE
        }
    }

    /**
     * The adapter is detached here; animateOnSearchClick reattaches it when search mode is entered
     * again. setQuery without submit still reaches the text listener, so an empty search runs
     * after the debounce. The mode flag is cleared at once, before the animations end.
     */
    private fun animateBackFromSearch() {
        changeVisibilityOfNoProviderFoundView(View.GONE)
        searchResultListView.adapter = null
        searchView.setQuery("", false)
        numberOfResultTextView.visibility = View.GONE
        searchView.animate().alpha(1f).setDuration(300L).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                headerView.visibility = View.VISIBLE
                recommendedProviderView.visibility = View.VISIBLE
                recommendedProvidersListView.animate().alpha(1f).setDuration(300L)
                    .setListener(searchListViewBackAnimListener)
            }
        })
        searchViewAnimated = false
    }

    /**
     * The provider id is written into widgetOptions only when that entry is a MutableMap;
     * otherwise the selection is just logged.
     */
    fun selectProvider(providerId: String) {
        val widgetOptions = AppManager.instance!!.initialProps?.get("widgetOptions")
        (widgetOptions as? MutableMap<String?, Any?>)?.put("providerId",providerId)
        //printing selected provider into logs
        AppManager.instance!!.sandbox?.loggingDelegate?.log(
            LogLevelType.info,
            "selected provider is:$providerId",
            AppManager.instance!!.additionalInfo
        )

    }

    /**
     * Every back press records a BACK degradation and closes the select-provider interaction. In
     * search mode the press is consumed and the screen returns to browse mode; otherwise
     * BaseFragment decides.
     */
    override fun onBackPressed(): Boolean {
        addDegradationReasonInCustomerInteraction(FCIDegradationReason.BACK)
        endCustomerInteraction_Flow_SelectProvider_Ui_SelectProvider(CIStatus.SUCCESS, true)
        return if (isSearchViewAnimated()) {
            animateBackFromSearch()
            true
        } else {
            super.onBackPressed()
        }
    }

    companion object
}
