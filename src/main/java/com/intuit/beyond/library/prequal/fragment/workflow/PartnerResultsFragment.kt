/*
 * Displays the partner offers held by a ResultsFormViewModel that newInstance builds from a form
 * and its results, in a visibility-tracking list placed inside a scroll view the host may supply.
 * onViewCreated binds the views and then, for personal loan workflows, swaps in default offers
 * when none matched, builds the filter header, shows the tip and offers a see-more link that
 * limits the list until tapped. Other workflows show a primary call to action, either in the
 * header or in the bottom container. onStart and onStop switch visibility tracking on and off.
 * onPause stores the scroll offset in a companion field shared by every instance, and onResume
 * restores it.
 */
package com.intuit.beyond.library.prequal.fragment.workflow

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.VisibleForTesting
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager

import com.intuit.beyond.library.R
import com.intuit.beyond.library.idlingResources.NetworkProcessIdlingResource
import com.intuit.beyond.library.prequal.PreQualController
import com.intuit.beyond.library.prequal.models.FiltersAndSort
import com.intuit.beyond.library.prequal.models.Form
import com.intuit.beyond.library.prequal.shared.OffersResults
import com.intuit.beyond.library.prequal.viewmodel.form.BaseFormViewModel
import com.intuit.beyond.library.prequal.viewmodel.form.ResultsFormViewModel
import com.intuit.beyond.library.prequal.views.field.HeadsUp
import com.intuit.beyond.library.prequal.views.field.NoFilteredOfferView
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.trackSegmentPreQual
import com.intuit.beyond.library.tracking.visibility.VisibilityRecyclerView
import com.intuit.beyond.library.tracking.visibility.VisibilityScrollView
import com.intuit.beyond.library.util.PartnerResultsAdapter
import com.intuit.beyond.library.util.safeLet
import com.intuit.beyond.library.config.LibraryConfig
import com.intuit.beyond.library.prequal.LoggingUtil

/**
 * Shows the partner offers returned for a prequal workflow.
 */
class PartnerResultsFragment : BaseFormFragment() {

    var ctaTv: TextView? = null
    var ctaContainer: LinearLayout? = null
    var recyclerView: VisibilityRecyclerView? = null
    /**
     * Set only by newInstance; without it onViewCreated binds the views but builds no adapter,
     * header text or call to action.
     */
    var offersResultsViewModel: ResultsFormViewModel? = null
    var partnerResultsAdapter: PartnerResultsAdapter? = null
    /**
     * Either the host's scroll view handed to newInstance or, failing that, this layout's
     * container; it also supplies the offset saved in onPause.
     */
    var scrollView: NestedScrollView? = null
    var noFilteredOfferView: NoFilteredOfferView? = null
    var headsUpView: HeadsUp? = null
    /**
     * Handed to the header's setFilter when the personal loan filter flag is on.
     */
    var filtersAndSorts: List<FiltersAndSort>? = null
    var state: Parcelable? = null

    override fun onInflate(): Int {
        return R.layout.fragment_partner_offers_success
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(onInflate(), container, false)
    }

    override fun onStart() {
        // reset SegmentFlowId every time we come back to PartnerResultsFragment
        SegmentEvent.resetFlowId()
        super.onStart()
        // Turns visibility tracking back on after onStop turned it off; the list is still null
        // here if onViewCreated ran with no activity.
        recyclerView?.isActive = true
    }

    override fun onStop() {
        super.onStop()
        recyclerView?.isActive = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the scroll view of this fragment's own layout goes with its view; one passed to
        // newInstance belongs to the host and stays.
        if (scrollView === view?.findViewById<View>(R.id.container)) scrollView = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every binding step sits inside this block, so a fragment with no activity keeps null
        // views and no adapter.
        activity?.let { activity ->

            if (scrollView == null) {
                // A host-supplied scroll view is kept; only when none was given does the layout's
                // own container take its place.
                scrollView = view.findViewById(R.id.container)
            }
            // Any scroll of the outer view makes the list recheck which of its rows are on screen.
            scrollView?.setOnScrollChangeListener(onScrollChanged())
            recyclerView = view.findViewById(R.id.results_list)
            recyclerView?.isActive = true

            recyclerView?.onViewVisibleListener = recyclerView?.setupViewVisibleListener()
            recyclerView?.parentView = scrollView
            ctaContainer = view.findViewById(R.id.cta_container)
            ctaTv = view.findViewById(R.id.results_cta_tv)
            headsUpView = view.findViewById(R.id.headsUp_view)

            if (isPersonalLoanWorkflow) {
                preQualHeader.setBackgroundColor(resources.getColor(R.color.grey_0))
                view.findViewById<LinearLayout>(R.id.fragment_partner_results)
                    ?.setBackgroundColor(resources.getColor(R.color.grey_0))
            }

            // Runs only when both the view model and its results are present.
            safeLet(offersResultsViewModel?.offersResults, offersResultsViewModel) { results, offerViewModel ->
                if (results.hasTextReplacements()) {
                    preQualHeader.setHeader(offerViewModel.header, results.headerTextReplacements)
                }

                if (isPersonalLoanWorkflow) {
                    results.loanDetails?.let { loanDetails ->
                        offerViewModel.updateFilteredOffers("Loan Amount", loanDetails.amount)
                    }
                    // A null offer list gives a null size, not 0, so only an empty list is
                    // replaced; for example 0 matches and 3 defaults shows 3 offers marked as
                    // non-matching.
                    if (results.offers?.size == 0) {
                        // if no offers match in result screen, show default offers
                        results.offers = results.defaultOffers
                        offerViewModel.shouldDisplayNonMatchingOffers = true
                    }
                }

                partnerResultsAdapter = PartnerResultsAdapter(offerViewModel, activity)
                recyclerView?.apply {
                    layoutManager = LinearLayoutManager(activity)
                    adapter = partnerResultsAdapter
                }
                // Read after the default-offer swap above, so the header counts what the list
                // shows; -1 is sent when there is no offer list.
                preQualHeader.setResultNumber(offerViewModel.offersResults?.offers?.size
                    ?: -1, workflowName)

                if (isPersonalLoanWorkflow) {
                    offerViewModel.offersResults?.offers?.size?.let { offerNum ->
                        if (LibraryConfig.getFlagsForApp()?.personalLoansFilter_release == true) {
                            // The pending request opened here and closed after setFilter makes an
                            // Espresso test wait until the header setup has finished.
                            delayTestForRequest()
                            // Setup Header Rendering
                            preQualHeader.setFilter(filtersAndSorts, this)
                            responseReadyForTest()
                            // Records the count before any filter runs.
                            offerViewModel.initialOfferNumbers = offerNum

                            // No Offer Scene
                            noFilteredOfferView = view.findViewById(R.id.no_filtered_offer_view)
                            noFilteredOfferView?.setOnResetClickListener(this)
                        }

                        // For example, 12 offers with a limit of 5 turns on the limited list and
                        // the see-more link; 5 offers with a limit of 5 does not.
                        if (offerNum > offerViewModel.plMaximumItemToDisplay) {
                            showSeeMoreOffersText()
                        }
                    }

                    // The heads-up view is shown only when the tip has text.
                    offerViewModel.tip?.text?.let { tipText ->
                        headsUpView?.visibility = View.VISIBLE
                        headsUpView?.setUpHeadsUpView(offerViewModel.tip?.imageSources, tipText)
                    }
                }
                // cta link
                if (offerViewModel.shouldShowCta()) {
                    // The two marketplace application workflows put the CTA in the header, and
                    // only if its text is not blank. Every other workflow reuses the container and
                    // text view of the see-more link, so this text and listener replace the link's
                    // when both apply.
                    when {
                        workflowName == "PERSONAL_LOAN_MARKETPLACE_APPLICATION_BANNER" ||
                                workflowName == "PERSONAL_LOAN_MARKETPLACE_APPLICATION" ->
                            if (!offerViewModel.primaryCtaText.isNullOrBlank()) {
                                preQualHeader.setCtaLink(offerViewModel.primaryCtaText, results.headerTextReplacements, onCtaClicked())
                            }
                        else -> {
                            ctaContainer?.visibility = View.VISIBLE
                            ctaTv?.text = offerViewModel.primaryCtaText
                            ctaTv?.setOnClickListener(onCtaClicked())
                        }
                    }
                }

                // Logs the impression under the screen id from getScreenId and the results'
                // application id.
                LoggingUtil.trackScreenLoadImpression(
                    context,
                    getScreenId(),
                    "prequal_results",
                    workflowName,
                    "ScreenView",
                    results.applicationId)
            }
        }
    }

    /**
     * Filter No Offer Scene Function
     */
    fun checkForFilterNoOfferState() {
        // An empty adapter shows the no-offer view and hides the tip. A null adapter does not
        // count as 0, so it hides the no-offer view and shows the tip.
        noFilteredOfferView?.visibility = if (partnerResultsAdapter?.itemCount == 0) View.VISIBLE else View.GONE
        headsUpView?.visibility = if (partnerResultsAdapter?.itemCount == 0) View.GONE else View.VISIBLE
    }

    /**
     * Show see more offers text view and limit the results in the adapter.
     */
    fun showSeeMoreOffersText() {
        // The limit flag lives on the view model that the adapter was built with, so both read the
        // same value.
        offersResultsViewModel?.shouldLimitResult = true
        ctaContainer?.visibility = View.VISIBLE
        ctaTv?.text = context?.getString(R.string.see_more_offers)
        ctaTv?.compoundDrawablePadding = 20
        ctaTv?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_path_2, 0)
        // The tap lifts the limit and hides the link, then notifyDataSetChanged makes the adapter
        // rebind under the new flag. The tracked input state is still the see-more text, because
        // hiding changes only the container's visibility.
        ctaTv?.setOnClickListener {
            hideSeeMoreOffersText()
            partnerResultsAdapter?.notifyDataSetChanged()
            /* track this action for PL */
            trackSegmentPreQual(
                context,
                SegmentEvent.ActionValue.viewed_more,
                SegmentEvent.ObjectValue.offers,
                "personal_loan",
                SegmentEvent.EventSenderName.prequal_marketplace,
                SegmentEvent.UiAction.clicked,
                SegmentEvent.UiObject.link,
                uiObjectInputState = ctaTv?.text?.toString(),
                screenName = getScreenName())
        }
    }

    /**
     * Hide see more offers text view and adapter.
     */
    fun hideSeeMoreOffersText() {
        // Only the container is hidden; the text view keeps its see-more text and listener.
        offersResultsViewModel?.shouldLimitResult = false
        ctaContainer?.visibility = View.GONE
    }

    /**
     * On primary text CTA clicked - go to the target form or back to the previous one
     */
    internal fun onCtaClicked(): View.OnClickListener {
        return View.OnClickListener {
            // A null action, or one other than the two handled, makes the click do nothing.
            offersResultsViewModel?.primaryCtaAction?.let { action ->
                when (action) {
                    "TARGET_FORM" -> PreQualController.getInstance().getNextFragment(offersResultsViewModel?.primaryCtaTargetForm)
                    "TARGET_FORM_BACKWARDS" -> fragmentManager?.popBackStackImmediate()
                }
            }
        }
    }

    /**
     * The scroll coordinates are ignored; only the fact that a scroll happened matters.
     */
    private fun onScrollChanged() = NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
        recyclerView?.checkVisibilityOfViewHolders(true)
    }

    companion object {
        const val OFFERS_RESULTS_ARG_KEY = "RESULTS_ARG"
        /**
         * Lives in the companion, so one offset is shared by every instance and carries over to a
         * new fragment.
         */
        var lastScrolledPosition = 0
        private var mIdlingResource: NetworkProcessIdlingResource? = null

        /**
         * Get Request UI Espresso Idling resource
         * @return Idling resource
         */
        @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
        fun getIdlingResource(): NetworkProcessIdlingResource? {
            // Created lazily on first use, then the same instance is returned to every caller.
            if (mIdlingResource == null) {
                mIdlingResource = NetworkProcessIdlingResource()
            }
            return mIdlingResource
        }

        /**
         * Fields are set directly on the new fragment rather than through its arguments.
         */
        fun newInstance(scrollView: VisibilityScrollView? = null,
            form: Form?,
            offerResults: OffersResults?, filtersAndSorts: List<FiltersAndSort>? = null): PartnerResultsFragment {
            val fragment = PartnerResultsFragment()
            scrollView?.let {
                fragment.scrollView = it
            }
            fragment.offersResultsViewModel = ResultsFormViewModel(form, offerResults)
            fragment.filtersAndSorts = filtersAndSorts
            return fragment
        }

        @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
        internal fun delayTestForRequest() {
            // Marks a pending request so Espresso waits for it
            getIdlingResource()?.beginRequest()
        }

        @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
        internal fun responseReadyForTest() {
            getIdlingResource()?.receivedResponse()
        }
    }

    override fun onPause() {
        super.onPause()
        // Saves the scroll offset, or 0 when there is no scroll view, for onResume to restore.
        lastScrolledPosition = scrollView?.scrollY ?: 0
    }

    override fun onResume() {
        super.onResume()
        scrollView?.scrollTo(0, lastScrolledPosition)
    }

    override fun getFormViewModel(): BaseFormViewModel? {
        return offersResultsViewModel
    }

    override fun getScreenId(): String {
        // A workflow named PERSONAL_LOAN_MARKETPLACE_APPLICATION yields
        // PERSONAL_LOAN_MARKETPLACE_APPLICATION_congrats.
        return "${workflowName}_congrats"
    }

    override fun shouldBeAddedToBackStack(): Boolean {
        // Personal loan workflows keep their results screen out of the back stack.
        return !isPersonalLoanWorkflow
    }

    override fun getSegmentDetails(): MutableMap<String, String>? {
        // Only personal loan workflows send extra segment details.
        if (!isPersonalLoanWorkflow)
            return null
        // A missing offer list reports "0", and a missing loan amount or purpose reports "error".
        return mutableMapOf(
            Pair("total_offers", offersResultsViewModel?.offersResults?.offers?.size?.toString() ?: "0"),
            Pair("offer_amount", offersResultsViewModel?.offersResults?.loanDetails?.amount?.toString() ?: "error"),
            Pair("offer_purpose", offersResultsViewModel?.offersResults?.loanDetails?.purposeLabel ?: "error")
        )
    }

    override fun getFormId(): String {
        return "RESULTS_SCREEN"
    }

    override fun getScreenName(): String {
        return "results"
    }
}
