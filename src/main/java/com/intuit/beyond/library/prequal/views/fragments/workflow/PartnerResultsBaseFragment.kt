/*
 * Shows the results screen of a prequalification workflow by inflating a layout, placing the
 * offers list inside a nested scroll view, and filling the header, call-to-action row, heads-up
 * and footer from a ResultsFormViewModel. Nearly all binding happens in onViewCreated, which needs
 * offersResultsViewModel to be assigned first. In personal loan workflows that step applies a loan
 * amount filter, shows every offer when none match, sorts by lowest APR and can hide extra offers
 * behind a see-more link. Scroll position is saved in onPause and restored in onResume through a
 * companion field that every instance shares. Subclasses provide the adapter and the arrow
 * drawable.
 */
package com.intuit.beyond.library.prequal.views.fragments.workflow

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.VisibleForTesting
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.intuit.beyond.library.R
import com.intuit.beyond.library.idlingResources.utils.NetworkProcessIdlingResource
import com.intuit.beyond.library.prequal.adapters.PartnerResultsAdapterBase
import com.intuit.beyond.library.prequal.models.FiltersAndSort
import com.intuit.beyond.library.prequal.repositories.PreQualController
import com.intuit.beyond.library.prequal.viewmodels.form.BaseFormViewModel
import com.intuit.beyond.library.prequal.viewmodels.form.ResultsFormViewModel
import com.intuit.beyond.library.prequal.views.field.HeadsUpBase
import com.intuit.beyond.library.prequal.views.field.NoFilteredOfferViewBase
import com.intuit.beyond.library.prequal.views.footer.PreQualFooter
import com.intuit.beyond.library.prequal.utils.LoggingUtil
import com.intuit.beyond.library.prequal.utils.PrequalUtils
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.utils.handlePLDynamicEvents
import com.intuit.beyond.library.tracking.utils.trackSegmentPreQual
import com.intuit.beyond.library.tracking.visibility.views.OffersVisibilityRecyclerView
import com.lorlemex.util.safeLet

/**
 * Subclasses must implement getAdapter and downArrowDrawable; offersResultsViewModel must also be
 * set, or onViewCreated binds the views but fills in no content.
 */
abstract class PartnerResultsBaseFragment : BaseFormFragment() {

    var offersResultsViewModel: ResultsFormViewModel? = null
    var state: Parcelable? = null
    var ctaContainer: LinearLayout? = null
    var ctaTv: TextView? = null
    var headsUpView: HeadsUpBase? = null
    var footerView: PreQualFooter? = null
    /**
     * If a scroll view is assigned before onViewCreated, it is kept, and R.id.container is looked
     * up only when this field is still null.
     */
    var scrollView: NestedScrollView? = null
    var recyclerView: OffersVisibilityRecyclerView? = null
    var partnerResultsAdapter: PartnerResultsAdapterBase? = null
    var noFilteredOfferView: NoFilteredOfferViewBase? = null
    /**
     * Handed to the header's setFilter in personal loan workflows and may be null there.
     */
    var filtersAndSorts: List<FiltersAndSort>? = null
    abstract fun getAdapter(viewModel: ResultsFormViewModel, activity: FragmentActivity): PartnerResultsAdapterBase
    protected abstract var downArrowDrawable: Int

    override fun getFormId(): String = "RESULTS_SCREEN"

    override fun getScreenName(): String = "results"

    /**
     * A workflowName of "X" gives the screen id "X_congrats".
     */
    override fun getScreenId(): String = "${workflowName}_congrats"

    override fun getFormViewModel(): BaseFormViewModel? = offersResultsViewModel

    /**
     * Results screens of personal loan workflows are not pushed onto the back stack.
     */
    override fun shouldBeAddedToBackStack() = !isPersonalLoanWorkflow

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(onInflate(), container, false)

    override fun onStart() {
        // Runs before super.onStart, so each start of this screen begins with a new Segment flow
        // id.
        SegmentEvent.resetFlowId()
        super.onStart()
        // Visibility tracking of the list is switched on here and off in onStop, so it runs only
        // while the fragment is started.
        recyclerView?.setActive(true)
    }

    override fun onStop() {
        super.onStop()
        recyclerView?.setActive(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the scroll view of this fragment's own layout goes with its view; one passed to
        // newInstance belongs to the host and stays.
        if (scrollView === view?.findViewById<View>(R.id.container)) scrollView = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no attached activity nothing is bound, because the adapter and layout manager both
        // need it.
        activity?.let { activity ->
            if (scrollView == null) {
                scrollView = view.findViewById(R.id.container)
            }
            // Every scroll re-checks which offer rows are visible (see onScrollChanged).
            scrollView?.setOnScrollChangeListener(onScrollChanged())

            recyclerView = view.findViewById(R.id.results_list)
            recyclerView?.setActive(true)
            recyclerView?.let {
                it.setOnViewVisibleListener(recyclerView?.setupViewVisibleListener())
            }
            // The list is nested in the scroll view, so it is marked embedded and given that
            // parent to measure its row visibility against.
            recyclerView?.setEmbeddedRecyclerView(true)
            recyclerView?.setParentView(scrollView)

            ctaContainer = view.findViewById(R.id.cta_container)
            ctaTv = view.findViewById(R.id.results_cta_tv)

            headsUpView = view.findViewById(R.id.headsUp_view)
            footerView = view.findViewById(R.id.footer)

            // The block runs with non-null results and view model; both are needed for everything
            // below.
            offersResultsViewModel?.offersResults.safeLet(offersResultsViewModel) { offersResults, offersResultsViewModel ->
                if (with(PrequalUtils) { offersResults.hasTextReplacements() })
                    preQualHeader?.setHeader(offersResultsViewModel.header, offersResults.headerTextReplacements)

                if (isPersonalLoanWorkflow) {
                    // Filters offers by the requested loan amount before the adapter is built, so
                    // the adapter starts from the filtered list.
                    offersResults.loanDetails?.let {
                        offersResultsViewModel.addFilter("Loan Amount", it.amount)
                        offersResultsViewModel.applyLoanAmountFilterToOffers()
                    }

                    // When the filter leaves exactly zero offers, for example a request of 50000
                    // that no lender covers, every offer is shown, flagged as non-matching, the
                    // switch is disabled and the filter is removed. A null offers list does not
                    // take this path.
                    if (offersResults.offers?.size == 0) {
                        offersResults.offers = offersResults.allOffers
                        offersResults.filteredOffers = offersResults.allOffers
                        offersResultsViewModel.shouldDisplayNonMatchingOffers = true
                        offersResultsViewModel.disableSwitch = true
                        offersResultsViewModel.removeFilter("Loan Amount")
                    }
                }

                // Created only after the filtering above, so the adapter receives the final offer
                // lists.
                partnerResultsAdapter = getAdapter(offersResultsViewModel, activity)
                recyclerView?.apply {
                    layoutManager = LinearLayoutManager(activity)
                    adapter = partnerResultsAdapter
                }
                // Shows -1 when there is no filtered list.
                preQualHeader?.setResultNumber(offersResultsViewModel.offersResults?.filteredOffers?.size
                    ?: -1, workflowName)

                if (isPersonalLoanWorkflow) {
                    offersResultsViewModel.offersResults?.let { results ->
                        results.filteredOffers?.let { offers ->
                            val filterCount = offers.size
                            // The idling resource is busy while the filter header is built, so UI
                            // tests wait for it.
                            delayTestForRequest()
                            preQualHeader?.setFilter(filtersAndSorts, this)
                            responseReadyForTest()
                            // Stores the offer count before the user applies any filter.
                            offersResultsViewModel.initialOfferNumbers = filterCount
                            noFilteredOfferView = view.findViewById(R.id.no_filtered_offer_view)
                            noFilteredOfferView?.setOnResetClickListener(this)
                            // Sorting changes the view model's lists, so the adapter must be told
                            // to rebind.
                            partnerResultsAdapter?.resultsFormViewModel?.updateSortedOffers("Lowest APR")
                            partnerResultsAdapter?.notifyDataSetChanged()

                            // With 7 filtered offers and a maximum of 5, the list is limited and
                            // the see-more link appears.
                            if (filterCount > offersResultsViewModel.plMaximumItemToDisplay)
                                showSeeMoreOffersText()
                        }
                    }

                    // The heads-up view is shown only when the tip has text.
                    offersResultsViewModel.tip?.text?.let { headsUpMessage ->
                        headsUpView?.isVisible = true
                        headsUpView?.setUpHeadsUpView(offersResultsViewModel.tip?.imageSources, headsUpMessage)
                    }
                }

                val showCta = offersResultsViewModel.shouldShowCta()
                if (showCta) {
                    // The two marketplace application workflows show the CTA as a link in the
                    // header, and only when its text is not blank. Other workflows use the CTA
                    // row, whose text and click listener then replace any set by
                    // showSeeMoreOffersText.
                    when (workflowName) {
                        "PERSONAL_LOAN_MARKETPLACE_APPLICATION",
                        "PERSONAL_LOAN_MARKETPLACE_APPLICATION_BANNER" -> {
                            if (offersResultsViewModel.primaryCtaText?.isNotBlank() == true) {
                                preQualHeader?.setCtaLink(
                                    offersResultsViewModel.primaryCtaText,
                                    offersResults.headerTextReplacements,
                                    onCtaClicked()
                                )
                            }
                        }
                        else -> {
                            ctaContainer?.isVisible = true
                            ctaTv?.text = offersResultsViewModel.primaryCtaText
                            ctaTv?.setOnClickListener(onCtaClicked())
                        }
                    }
                }

                // Logs one screen-view impression, tagged with the results' application id.
                LoggingUtil.trackScreenLoadImpression(
                    context,
                    getScreenId(),
                    "prequal_results",
                    workflowName,
                    "ScreenView",
                    offersResults.applicationId
                )
            }
        }
    }

    /**
     * Shows the no-offer view and hides the heads-up and footer when the adapter is empty. A null
     * adapter counts as not empty, since null == 0 is false.
     */
    fun checkForFilterNoOfferState() {
        val showNoOffersState = partnerResultsAdapter?.itemCount == 0
        noFilteredOfferView?.isVisible = showNoOffersState
        headsUpView?.isVisible = !showNoOffersState
        footerView?.isVisible = !showNoOffersState
    }

    fun showSeeMoreOffersText() {
        // Turns on result limiting in the view model and reuses the CTA row as a see-more link
        // with a down arrow; hideSeeMoreOffersText undoes both.
        offersResultsViewModel?.shouldLimitResult = true
        ctaContainer?.isVisible = true
        ctaTv?.text = context?.getString(R.string.offers_lib_see_more_offers)
        ctaTv?.setCompoundDrawablePadding(20)
        ctaTv?.setCompoundDrawablesWithIntrinsicBounds(0, 0, downArrowDrawable, 0)
        ctaTv?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Clears the limit first, so that rebinding the adapter shows the full list.
                hideSeeMoreOffersText()
                partnerResultsAdapter?.notifyDataSetChanged()

                // Sends either the dynamic personal loan event or the Segment event, never both.
                if (PreQualController.getInstance().getShouldTrackDynamicEvent()) {
                    handlePLDynamicEvents(
                        context,
                        "Actions.PersonalLoans.SeeMoreOffersClick",
                        "PersonalLoanConfiguration"
                    )
                } else {
                    trackSegmentPreQual(context,
                        actionValue = SegmentEvent.ActionValue.viewed_more,
                        objectValue = SegmentEvent.ObjectValue.offers,
                        offerVertical = "personal_loan",
                        eventSenderName = SegmentEvent.EventSenderName.prequal_marketplace,
                        uiAction = SegmentEvent.UiAction.clicked,
                        uiObject = SegmentEvent.UiObject.link,
                        uiObjectDetail = ctaTv?.text?.toString(),
                        screenName = getScreenName()
                    )
                }
            }
        })
    }

    fun hideSeeMoreOffersText() {
        offersResultsViewModel?.shouldLimitResult = false
        ctaContainer?.isVisible = false
    }

    /**
     * Checks row visibility once, after the next layout pass, so rows placed by a new sort are
     * counted.
     */
    fun trackSortedViews(recyclerView: OffersVisibilityRecyclerView?) {
        recyclerView?.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                recyclerView.checkVisibilityOfViewHolders(true)
                // The listener removes itself so the check runs only once per call.
                recyclerView.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            }
        })
    }

    override fun getSegmentDetails(): Map<String, String>? {
            // Only personal loan workflows add Segment details.
            if (!isPersonalLoanWorkflow)
                return null

            val map = mutableMapOf<String, String>()
            // Gives "0" when there are no filtered offers; the amount and purpose fall back to
            // "error" when loanDetails is missing.
            map["total_offers"] = "${offersResultsViewModel?.offersResults?.filteredOffers?.size ?: 0}"
            map["offer_amount"] =
                offersResultsViewModel?.offersResults?.loanDetails?.let { it.amount.toString() } ?: "error"
            map["offer_purpose"] =
                offersResultsViewModel?.offersResults?.loanDetails?.purposeLabel ?: "error"
            return map
        }

    private fun onCtaClicked() = object : View.OnClickListener {
        override fun onClick(view: View?) {
            // TARGET_FORM asks the controller for the target form's fragment,
            // TARGET_FORM_BACKWARDS pops the back stack at once, and any other action does
            // nothing.
            when (offersResultsViewModel?.primaryCtaAction) {
                "TARGET_FORM" -> PreQualController.getInstance().getNextFragment(
                    offersResultsViewModel?.primaryCtaTargetForm
                )
                "TARGET_FORM_BACKWARDS" ->
                    parentFragmentManager.popBackStackImmediate()
            }
        }
    }

    private fun onScrollChanged() = object : NestedScrollView.OnScrollChangeListener {
        override fun onScrollChange(
            v: NestedScrollView,
            scrollX: Int,
            scrollY: Int,
            oldScrollX: Int,
            oldScrollY: Int
        ) {
            recyclerView?.checkVisibilityOfViewHolders(true)
        }
    }

    override fun onPause() {
        super.onPause()
        // Stores 0 when there is no scroll view.
        lastScrolledPosition = scrollView?.scrollY ?: 0
    }

    override fun onResume() {
        super.onResume()
        // Restores the position stored by the last paused instance, which may belong to another
        // instance because the field is shared.
        scrollView?.scrollTo(0, lastScrolledPosition)
    }

    companion object {
        /**
         * Held in the companion, so every instance of every subclass shares it.
         */
        var lastScrolledPosition = 0
        private var mIdlingResource: NetworkProcessIdlingResource? = null
        /**
         * Creates a single idling resource on first access and returns that same one afterwards.
         */
        val idlingResource: NetworkProcessIdlingResource?
            @VisibleForTesting
            get() {
                if (null == mIdlingResource) {
                    mIdlingResource = NetworkProcessIdlingResource()
                }
                return mIdlingResource
            }

        @VisibleForTesting
        private fun delayTestForRequest() {
            // Marks a request as started, so Espresso waits until responseReadyForTest runs.
            idlingResource?.beginRequest()
        }

        @VisibleForTesting
        private fun responseReadyForTest() {
            idlingResource?.receivedResponse()
        }
    }
}
