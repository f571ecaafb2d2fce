/*
 * Runs a prequalification flow by swapping fragments in one container. A form id picks the next
 * screen, and the workflow and offer results that arrive from PrequalService decide which id comes
 * next. getNextFragment routes between screens, refreshWorkflowData fetches the workflow, and
 * fetchPrequalPartnerOffers posts the application and then polls its status. onOffersStateReceived
 * turns the final state into a results, turn-away or failure screen. The single controller reads
 * its activity, ids, fragment manager and container id from the companion, so setInstance or
 * setupInstanceForPL must run before getInstance first builds it.
 */
package com.intuit.beyond.library.prequal

import android.util.Log
import androidx.annotation.IdRes
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.intuit.beyond.library.carousel.OfferVertical
import com.intuit.beyond.library.config.LibraryConfig
import com.intuit.beyond.library.fragment.ListOfferFragment
import com.intuit.beyond.library.idlingResources.NetworkProcessIdlingResource
import com.intuit.beyond.library.objects.BUPOffer
import com.intuit.beyond.library.offersTab.MarketplaceVertical
import com.intuit.beyond.library.offersTab.OfferDetailsFragment
import com.intuit.beyond.library.offersTab.VerticalsFragment
import com.intuit.beyond.library.prequal.fragment.LoadingFragment
import com.intuit.beyond.library.prequal.fragment.fmea.JumpstartFMEAFragment
import com.intuit.beyond.library.prequal.fragment.fmea.OffersFMEAFragment
import com.intuit.beyond.library.prequal.fragment.fmea.TurnedAwayFragment
import com.intuit.beyond.library.prequal.fragment.fmea.WorkflowFMEAFragment
import com.intuit.beyond.library.prequal.fragment.workflow.BaseFormFragment
import com.intuit.beyond.library.prequal.fragment.workflow.EditPIIFragment
import com.intuit.beyond.library.prequal.fragment.workflow.LandingScreenFragment
import com.intuit.beyond.library.prequal.fragment.workflow.LoadingInterface
import com.intuit.beyond.library.prequal.fragment.workflow.LoadingPrequalOfferFragment
import com.intuit.beyond.library.prequal.fragment.workflow.LoadingResultsFragment
import com.intuit.beyond.library.prequal.fragment.workflow.PartnerConsentFragment
import com.intuit.beyond.library.prequal.fragment.workflow.PartnerCustomizationFragment
import com.intuit.beyond.library.prequal.fragment.workflow.PartnerResultsFragment
import com.intuit.beyond.library.prequal.fragment.workflow.UpdateInfoFragment
import com.intuit.beyond.library.prequal.models.FiltersAndSort
import com.intuit.beyond.library.prequal.models.Form
import com.intuit.beyond.library.prequal.models.Partner
import com.intuit.beyond.library.prequal.models.PersonalLoanResponse
import com.intuit.beyond.library.prequal.models.PreQualJumpstartResponse
import com.intuit.beyond.library.prequal.models.PreQualOffers
import com.intuit.beyond.library.prequal.models.PreQualWorkflow
import com.intuit.beyond.library.prequal.service.PreQualResponse
import com.intuit.beyond.library.prequal.service.PrequalService
import com.intuit.beyond.library.prequal.shared.FormNotFoundException
import com.intuit.beyond.library.prequal.shared.OffersResults
import com.intuit.beyond.library.prequal.shared.PartnerApplicationFormInstance
import com.intuit.beyond.library.prequal.viewmodel.form.EditPIIFormViewModel
import com.intuit.beyond.library.tracking.EventConstants
import com.intuit.beyond.library.tracking.EventTracker
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.TrackingEvent
import com.intuit.beyond.library.tracking.trackSegmentPreQual
import com.intuit.beyond.library.tracking.visibility.VisibilityScrollView
import com.intuit.beyond.library.util.OfferUtils
import com.intuit.beyond.library.util.TAG
import com.intuit.service.IntuitServiceException
import com.intuit.service.ServiceCaller
import org.apache.commons.lang3.StringUtils
import java.util.LinkedHashMap
import java.util.UUID

/**
 * The default service is built from the companion's lateinit context when getInstance first
 * constructs the controller, so constructing it before setInstance throws. Later setInstance calls
 * change the ids and fragment manager but keep this same service.
 */
class PreQualController private constructor(val prequalService: PrequalService = PrequalService(context.applicationContext)) {
    var filtersAndSorts: List<FiltersAndSort>? = null
    var partner: Partner? = null
    var jumpStartUri: String? = null
    /**
     * Toggled by checkWithExpiryParam when a personal loan result is declined. While true,
     * refreshWorkflowData skips the loading screen, passes the flag to getSPPWorkflow and takes
     * the expiry success path. Approved and other states reset it to false.
     */
    var shouldTryWithExpiryOffers = false
    /**
     * Keyed by Form.type, so a later form of the same type replaces the earlier one and keeps the
     * earlier one's insertion position.
     */
    private val formMap: MutableMap<String, Form> = LinkedHashMap()
    private var mIdlingResource: NetworkProcessIdlingResource? = null
    /**
     * Filled by onOffersStateReceived on an approved result that is shown as results, and handed
     * to the results screen.
     */
    private var offerResultsInstance: OffersResults? = null
    /**
     * Set to true by startConsentForm when the PII form is missing required fields.
     */
    internal var incompleteApplicationState = false

    fun setMocksEnabled(shouldUseMocks: Boolean = false,
                        shouldUseNoOfferMocks: Boolean = false,
                        shouldUseWorkflow2Mocks: Boolean = false) {
        // Acts on the service held by the single controller, so it affects every later service
        // call.
        prequalService.setMocksEnabled(shouldUseMocks, shouldUseNoOfferMocks, shouldUseWorkflow2Mocks)
    }

    /**
     * A null id reloads the workflow. Any other id is looked up in formMap when its branch needs a
     * form, so such an id without a stored form throws FormNotFoundException to the caller. An id
     * that matches no branch only pops the loading fragment.
     */
    fun getNextFragment(formId: String? = null) {
        if (formId != null) {
            // The loading screen is popped first so it doesn't stay under the screen that replaces
            // it.
            removeLoadingFragment()
            // Lazy, so ids that need no form (JUMPSTART_ERROR, FAILED, the FMEA ids) never hit
            // FormNotFoundException. The lookup runs only when a branch first reads targetForm.
            val targetForm by lazy { getFormById(formId) }
            when (formId) {
                "LANDING_SCREEN" -> startFragment(LandingScreenFragment.newInstance(targetForm))
                "USER_INPUT_SCREEN" -> startFragment(PartnerCustomizationFragment.newInstance(targetForm))
                "UPDATE_USER_INPUT_SCREEN" -> startFragment(UpdateInfoFragment.newInstance(targetForm))
                "CONSENT_SCREEN" -> startFragment(PartnerConsentFragment.newInstance(targetForm, isJumpstartEnabled()))
                "PII_SCREEN" -> startFragment(EditPIIFragment.newInstance(targetForm))
                "JUMPSTART_ERROR" -> startFragment(JumpstartFMEAFragment.newInstance(workflowName))
                "FAILED" -> startFailureFragment(isPersonalLoanWorkflow())
                "TURN_AWAY_SCREEN" -> {
                    // Read eagerly, so a missing turn-away form throws here even on the personal
                    // loan branch, which looks the form up again on its own.
                    val form = getFormById("TURN_AWAY_SCREEN")
                    if (isPersonalLoanWorkflow()) {
                        startNoOfferMarketPlaceOfferFragment()
                    } else {
                        // Clears the back stack so Back can't return into the finished workflow.
                        startFragment(TurnedAwayFragment.newInstance(form), true)
                    }
                }
                "RESULTS_SCREEN" -> startFragment(PartnerResultsFragment.newInstance(scrollView, targetForm, offerResultsInstance, filtersAndSorts), true)
                "WORKFLOW_FMEA" -> startFragment(WorkflowFMEAFragment(isPersonalLoanWorkflow()))
                "OFFERS_FMEA" -> startFragment(OffersFMEAFragment.newInstance(workflowName, isPersonalLoansNullWorkflow()))
                "LOADING_SCREEN", "TARGET_FORM" -> {
                    // The loading screen is committed before the network calls start, so
                    // isFragmentAdded finds a fragment in the container when the callbacks arrive.
                    if (isPersonalLoanWorkflow()) startFragment(LoadingPrequalOfferFragment.newInstance(targetForm)) else startFragment(LoadingResultsFragment.newInstance(targetForm))
                    fetchPrequalPartnerOffers()
                }
            }
        } else {
            // A null id restarts from the workflow fetch instead of showing a stored form.
            refreshWorkflowData()
        }
    }

    /**
     * Does nothing while the companion has no fragment manager.
     */
    private fun startFragment(fragment: Fragment, shouldClearBackstack: Boolean = false) {
        if (fragmentManager != null) {
            if (shouldClearBackstack) {
                // A null name with POP_BACK_STACK_INCLUSIVE removes every back stack entry.
                // executePendingTransactions runs that pop now, so the replace below starts from
                // an empty stack.
                fragmentManager?.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                fragmentManager?.executePendingTransactions()
            }
            val fragmentTransaction = fragmentManager?.beginTransaction()
            // The tag is the fragment's simple class name, the same name used for the back stack
            // entry; removeLoadingFragment relies on that match.
            fragmentTransaction?.replace(rootViewId, fragment, fragment.javaClass.simpleName)
            // Outside the personal loan flow every fragment is added to the back stack. Inside it,
            // only a BaseFormFragment whose shouldBeAddedToBackStack returns true is added, so a
            // LoadingFragment there is not.
            if ((fragment is BaseFormFragment && fragment.shouldBeAddedToBackStack() || !isPersonalLoanFlow)
                    && fragmentTransaction != null) {
                fragmentTransaction.addToBackStack(fragment.javaClass.simpleName.toString())
            }
            // Commits even after the host saved its state, so a late service callback can still
            // navigate, at the cost of that transaction possibly not being restored.
            fragmentTransaction?.commitAllowingStateLoss()
        }
    }

    fun exit() {
        // A null fragment manager counts as zero entries, so nothing is popped.
        val stackCount = fragmentManager?.backStackEntryCount ?: 0
        if (stackCount > 0) {
            // The range is inclusive: with 3 entries popBackStackImmediate runs four times, and a
            // pop on an empty stack just returns false.
            for (i in 0..stackCount) {
                fragmentManager?.popBackStackImmediate()
            }
        }
    }

    /**
     * A null list leaves formMap unchanged. Existing entries are never cleared, only overwritten
     * by type.
     */
    fun mapFormsById(formList: List<Form>?) {
        if (formList != null) {
            for (form in formList) {
                formMap[form.type] = form
            }
        }
    }

    @Throws(FormNotFoundException::class)
    fun getFormById(formId: String): Form {
        // A missing id throws FormNotFoundException carrying that id instead of returning null.
        return formMap[formId] as Form? ?: throw FormNotFoundException(formId, true)
    }

    private fun refreshWorkflowData() {
        // On the expiry retry the current screen stays up instead of switching to a loading
        // screen.
        if (!shouldTryWithExpiryOffers) {
            startFragment(LoadingFragment())
        }
        val getWorkflowServiceCaller: ServiceCaller<PreQualResponse> = object : ServiceCaller<PreQualResponse> {
            override fun success(response: PreQualResponse?) {
                // Responses that arrive after the host went away or saved its state are dropped
                // without navigation.
                if (isFragmentAdded()) {
                    // Personal loan responses split on the expiry flag, and PreQualWorkflow
                    // responses hand themselves to onSuccess. Any other response type is ignored.
                    if (response is PersonalLoanResponse) {
                        if (shouldTryWithExpiryOffers) {
                            response.onExpiryResponseSuccess()
                        } else {
                            response.onPLResponseSuccess()
                        }
                    } else if (response is PreQualWorkflow) {
                        response.onSuccess(response)
                    }
                }
            }

            override fun failure(e: Exception) {
                Log.e(this.TAG, "Error while fetching workflow from SPP service: " + e.message)
                trackError("fetch_workflow", e.message)
                // The error is always logged and tracked; the failure screen is shown only when
                // the host can still take a transaction.
                if (isFragmentAdded()) startFailureFragment(isPersonalLoanWorkflow())
            }
        }
        // The expiry flag is forwarded so the service can request the expiry variant of the
        // workflow.
        prequalService.getSPPWorkflow(partnerId, workflowId, getWorkflowServiceCaller, shouldTryWithExpiryOffers)
    }

    private fun removeLoadingFragment() {
        // Only the fragment currently in the container is checked; a LoadingInterface deeper in
        // the stack is left alone.
        val presentFragment = fragmentManager?.findFragmentById(rootViewId)
        if (presentFragment is LoadingInterface) {
            // Pops by the fragment's tag, which startFragment also used as the back stack name, so
            // that entry and everything above it go.
            fragmentManager?.popBackStack(presentFragment.getTag(), FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    /**
     * Works in two steps: post the application body, then poll the status with the id the post
     * returns. The polled result goes to onOffersStateReceived.
     */
    private fun fetchPrequalPartnerOffers() {
        try {
            val applicationData = PartnerApplicationFormInstance.getInstance()
            val applicationPostResponseHandler: ServiceCaller<PreQualOffers> = object : ServiceCaller<PreQualOffers> {
                override fun success(postOffersState: PreQualOffers?) {
                    if (postOffersState != null) {
                        // The submission is tracked as soon as the post returns an id, before
                        // polling starts.
                        trackApplicationSubmitted(postOffersState.id)
                        val offerServiceCaller: ServiceCaller<PreQualOffers> = object : ServiceCaller<PreQualOffers> {
                            override fun success(response: PreQualOffers) {
                                if (isFragmentAdded()) {
                                    // The response's status string picks the next step; the flow
                                    // check is computed at callback time.
                                    onOffersStateReceived(response.status, response, isPersonalLoanWorkflow())
                                }
                            }

                            override fun failure(e: Exception) {
                                // Prefer the status message of an error response when there is one
                                val errorMessage = ((e as? IntuitServiceException)?.result as? PreQualOffers)?.statusMessage
                                        ?: e.message
                                Log.e(this.TAG, "Error while making the offers polling call to SPP service: " + errorMessage)
                                trackError("polling_offers", errorMessage)
                                if (isFragmentAdded()) startFailureFragment(isPersonalLoanWorkflow())
                            }
                        }
                        // Filtering is requested only for personal loan workflows with the release
                        // flag on.
                        prequalService.pollApplicationStatus(partnerId, workflowId, postOffersState.id, offerServiceCaller, isPersonalLoanWorkflow() && isPersonalLoanFilteringFlagOn())
                    } else {
                        Log.e(this.TAG, "Received a null offers response from initial application post")
                        trackError("null_offers_response", null)
                        // Unlike the other failure paths, this one doesn't check isFragmentAdded
                        // before navigating.
                        startFailureFragment(isPersonalLoanWorkflow())
                    }
                }

                override fun failure(e: Exception) {
                    Log.e(this.TAG, "Error while making the offers polling call to SPP service: " + e.message)
                    trackError("polling_offers", e.message)
                    if (isFragmentAdded()) startFailureFragment(isPersonalLoanWorkflow())
                }
            }
            // Both the post and the poll use the companion's current partner and workflow ids.
            prequalService.postPartnerApplication(partnerId, workflowId, applicationData.applicationRequestBody, applicationPostResponseHandler, isPersonalLoanFilteringFlagOn())
        } catch (e: Exception) {
            Log.e(this.TAG, "Error while making the offers polling call to SPP service: " + e.message)
            trackError("polling_offers", e.message)
            startFailureFragment(isPersonalLoanWorkflow())
        }
    }

    fun isPersonalLoanFilteringFlagOn(): Boolean {
        // A missing flag object or flag value counts as off.
        return isPersonalLoanWorkflow() && LibraryConfig.getFlagsForApp()?.personalLoansFilter_release == true
    }

    fun startConsentForm(targetForm: String) {
        // Any other form id is ignored.
        if ("CONSENT_SCREEN" == targetForm) {
            try {
                if (allRequiredFieldsDefined()) {
                    val fragment = PartnerConsentFragment.newInstance(getFormById("CONSENT_SCREEN"), isJumpstartEnabled())
                    startFragment(fragment)
                    // Called right after the commit is scheduled, on the same instance that
                    // startFragment committed.
                    fragment.refreshViewModel()
                } else {
                    // update the user info if there was some form error
                    updateApplicationState(true)
                    // The missing fields are sent back to the PII form instead of the consent
                    // form.
                    getNextFragment("PII_SCREEN")
                }
            } catch (e: FormNotFoundException) {
                // A missing PII or consent form ends on the workflow error screen.
                Log.e(this.TAG, e.message)
                startWorkflowFMEAFragment()
            }
        }
    }

    @Throws(FormNotFoundException::class)
    fun allRequiredFieldsDefined(): Boolean {
        val piiForm = getFormById("PII_SCREEN")
        // Builds a new view model from the stored PII form on each call and asks it whether every
        // required field is filled.
        return EditPIIFormViewModel(piiForm).allRequiredFieldsDefined()
    }

    fun fetchJumpstartUrl() {
        val jumpstartServiceCaller: ServiceCaller<PreQualJumpstartResponse> = object : ServiceCaller<PreQualJumpstartResponse> {
            override fun success(jumpstartResponse: PreQualJumpstartResponse?) {
                // A success without a redirect URI does nothing and leaves the current screen in
                // place.
                if (jumpstartResponse?.redirectURI != null) {
                    jumpStartUri = jumpstartResponse.redirectURI
                    // The URI is stored on the controller first, because onLaunchJumpstartUri
                    // reads it from there.
                    onLaunchJumpstartUri()
                }
            }

            override fun failure(exception: Exception) {
                Log.e(this.TAG, "Error on post jumpstart request: " + exception.message)
                trackError("post_jumpstart", exception.message)
                // A failed post routes through getNextFragment, which shows the jumpstart error
                // screen and needs no stored form.
                getNextFragment("JUMPSTART_ERROR")
            }
        }
        prequalService.postJumpstartUri(partnerId, jumpstartServiceCaller)
    }

    fun notifyOfferCtaSelected(applicationId: String, type: String, offerId: String, offerUrl: String) {
        val patchResponseHandler: ServiceCaller<PreQualResponse> = object : ServiceCaller<PreQualResponse> {
            override fun success(jumpstartResponse: PreQualResponse) {
                Log.d(this.TAG, "notifyOfferCtaSelected success")
            }

            override fun failure(exception: Exception) {
                Log.e(this.TAG, "Error making patch request for partnerId=$partnerId, appId=$applicationId")
                // The partner and application ids are added to the error event so the failed patch
                // can be identified.
                trackError("patch_request", exception.message, partnerId, applicationId)
            }
        }
        // The flow is closed before the patch is sent, so its result is only logged or tracked and
        // never navigates.
        exit()
        prequalService.patchOfferSelected(partnerId, applicationId, workflowId, type, offerId, offerUrl, patchResponseHandler)
    }

    private fun onLaunchJumpstartUri() {
        // isNotEmpty is false for both null and the empty string, so either falls to the workflow
        // error screen.
        if (StringUtils.isNotEmpty(jumpStartUri)) {
            OfferUtils.launchUrl(context, jumpStartUri)
            // Closes the flow after handing the URL off, leaving the host screen underneath.
            exit()
        } else {
            getNextFragment("WORKFLOW_FMEA")
        }
    }

    /**
     * Example traces: APPROVED with null offers is unexpected and shows the failure screen.
     * APPROVED on a personal loan with an empty list shows turn-away. A first personal loan
     * DECLINED sets the expiry flag and refetches; a second one clears it and shows turn-away.
     * FAILED routes to getNextFragment("FAILED").
     */
    fun onOffersStateReceived(resultState: String?, results: PreQualOffers?, isPL: Boolean) {
        // An unexpected state stops here, once the failure screen is started.
        if (!isExpectedState(resultState, results)) {
            startFailureFragment(isPL)
            return
        }
        if ("APPROVED" == resultState) {
            shouldTryWithExpiryOffers = false
            // results is non-null here because isExpectedState requires offers for APPROVED.
            if (isPL && (results?.offers == null || results.offers.isEmpty())) {
                showTurnAway()
            } else {
                offerResultsInstance = OffersResults(results)
                showOffers()
            }
        } else if ("DECLINED" == resultState) {
            // Personal loan declines get one retry with expiry offers before turn-away.
            if (isPersonalLoanWorkflow()) checkWithExpiryParam() else {
                showTurnAway()
                shouldTryWithExpiryOffers = false
            }
        } else {
            // Only FAILED reaches this branch, since isExpectedState rejects every other state.
            shouldTryWithExpiryOffers = false
            getNextFragment(resultState)
        }
    }

    private fun checkWithExpiryParam() {
        // Flipping the flag means each decline alternates between a retry and turn-away.
        shouldTryWithExpiryOffers = !shouldTryWithExpiryOffers
        if (shouldTryWithExpiryOffers) {
            refreshWorkflowData()
        } else showTurnAway()
    }

    private fun showTurnAway() {
        trackNoOffers()
        getNextFragment("TURN_AWAY_SCREEN")
    }

    private fun trackNoOffers() {
        // The flow id is reset before the event, so the no-offers event starts a new flow id.
        SegmentEvent.resetFlowId()
        trackSegmentPreQual(context,
                SegmentEvent.ActionValue.none_returned,
                SegmentEvent.ObjectValue.offers,
                offerVerticalName,
                eventSenderName,
                sourceSection = "turn_away")
    }

    private fun showOffers() {
        // A null instance means no offers were stored, which is tracked and shown as the offers
        // error screen.
        if (offerResultsInstance != null) {
            trackSegmentPreQual(context,
                    SegmentEvent.ActionValue.returned,
                    SegmentEvent.ObjectValue.offers,
                    offerVerticalName,
                    eventSenderName,
                    sourceSection = "results")
            getNextFragment("RESULTS_SCREEN")
        } else startOffersFMEAFragment()
    }

    /**
     * Every argument is optional and passed straight through, with the UI object fixed to list.
     */
    fun startOfferDetailsFragment(offer: BUPOffer? = null, applicationId: String? = null, offerType: String? = null, offerIndex: Int? = null) {
        startFragment(OfferDetailsFragment.newInstance(offer, applicationId, offerType, offerIndex, uiObject = SegmentEvent.UiObject.list))
    }

    private fun startOffersFMEAFragment() {
        trackSegmentPreQual(context,
                SegmentEvent.ActionValue.none_returned,
                SegmentEvent.ObjectValue.offers,
                offerVerticalName,
                eventSenderName,
                sourceSection = "offer_fmea")
        startFragment(OffersFMEAFragment.newInstance(workflowName, isPersonalLoansNullWorkflow()))
    }

    fun startWorkflowFMEAFragment() {
        // Uses the null-workflow check, so a personal loan setup without a workflow name still
        // gets the personal loan variant.
        startFragment(WorkflowFMEAFragment(isPersonalLoansNullWorkflow()))
    }

    fun startFailureFragment(isPl: Boolean) {
        // Personal loan failures show marketplace offers instead of an error screen.
        if (isPl) startNoOfferMarketPlaceOfferFragment() else startOffersFMEAFragment()
    }

    private fun startNoOfferMarketPlaceOfferFragment() {
        // Stays null when no turn-away form is stored, and the target screen then receives a null
        // form.
        var form: Form? = null
        try {
            form = getFormById("TURN_AWAY_SCREEN")
        } catch (e: FormNotFoundException) {
            Log.e(TAG, "Attempting to navigate to PL PQ No Offers State. Exception: " + e.message)
        }
        trackNoOffers()
        // Nullable flag: only true picks VerticalsFragment, while false or a missing flag picks
        // ListOfferFragment.
        val isDynamicFE = LibraryConfig.getFlagsForApp()?.shouldShowNewArch_featureComplete_2
        var target: Fragment? = null
        when (isDynamicFE) {
            true -> {
                target = VerticalsFragment.newInstance(
                        context,
                        MarketplaceVertical.PERSONAL_LOANS,
                        rootViewId = rootViewId,
                        form = form,
                        isNoOfferFlow = true
                )
            }
            else -> {
                target = ListOfferFragment.newInstance(
                        scrollView,
                        vertical = OfferVertical.PERSONAL_LOAN,
                        rootViewId = rootViewId,
                        form = form)
            }
        }
        // Clears the back stack so the no-offers marketplace is the only entry left.
        target?.let { startFragment(it, true) }
    }

    private val workflowName: String
        private get() {
            val partnerApplicationFormInstance = PartnerApplicationFormInstance.getInstance()
            // The fallback name is what isPersonalLoansNullWorkflow checks for when no application
            // instance or name exists.
            return partnerApplicationFormInstance?.workflowName ?: "Null_Workflow_Name"
        }

    private fun isExpectedState(resultState: String?, offers: PreQualOffers?): Boolean {
        // && binds tighter than ||, so only APPROVED needs offers; DECLINED and FAILED pass with
        // null offers.
        return "APPROVED" == resultState && offers != null || "DECLINED" == resultState || "FAILED" == resultState
    }

    private val offerVerticalName: String
        private get() = if (isPersonalLoanWorkflow()) "personal_loan" else "credit_cards"
    val idlingResource: NetworkProcessIdlingResource?
        @VisibleForTesting get() {
            // Created lazily on first read and then reused; the check is not synchronized.
            if (mIdlingResource == null) {
                mIdlingResource = NetworkProcessIdlingResource()
            }
            return mIdlingResource
        }

    private fun isJumpstartEnabled() = partner?.isJumpstartEnabled ?: false

    private fun trackError(source: String?, message: String?, partnerId: String? = null, applicationId: String? = null) {
        // Null arguments are still added as props, so each event carries the same four keys.
        val event = TrackingEvent("spp_controller_error")
        event.addProp(EventConstants.Prop.SOURCE, source)
        event.addProp(EventConstants.Prop.EXCEPTION_MESSAGE, message)
        event.addProp("partnerId", partnerId)
        event.addProp("applicationId", applicationId)
        EventTracker.trackEvent(context, event)
    }

    fun updateApplicationState(state: Boolean) {
        incompleteApplicationState = state
    }

    private val eventSenderName: SegmentEvent.EventSenderName
        get() = if (isPersonalLoanWorkflow()) {
            SegmentEvent.EventSenderName.prequal_marketplace
        } else {
            SegmentEvent.EventSenderName.prequal_single_partner
        }

    fun isPersonalLoanWorkflow(): Boolean {
        // Needs an exact match with one of three names, so the fallback name never counts as
        // personal loan.
        return workflowName == "PERSONAL_LOAN_MARKETPLACE_APPLICATION" || workflowName == "PERSONAL_LOAN_MARKETPLACE_APPLICATION_BANNER" || workflowName == "PERSONAL_LOAN_MARKETPLACE_APPLICATION_BANNER_MINT"
    }

    /**
     * True for a personal loan workflow, or when no workflow name is known and the
     * personal loan partner id "$" is set.
     */
    fun isPersonalLoansNullWorkflow(): Boolean {
        return (workflowName == "Null_Workflow_Name" && partnerId == "$") || isPersonalLoanWorkflow()
    }

    internal fun trackApplicationSubmitted(applicationId: String?) {
        trackSegmentPreQual(context,
                SegmentEvent.ActionValue.application_created,
                SegmentEvent.ObjectValue.offers,
                offerVerticalName,
                eventSenderName,
                sourceSection = "results",
                applicationId = applicationId)
    }

    internal fun isFragmentAdded(): Boolean {
        // Runs pending commits first, so a fragment that was just replaced counts as present. A
        // destroyed manager is skipped because it can't execute transactions.
        if (fragmentManager?.isDestroyed == false) fragmentManager?.executePendingTransactions()
        // Also false when there is no fragment manager, since a null isAdded isn't true.
        if (fragmentManager?.findFragmentById(rootViewId)?.isAdded != true || fragmentManager?.isStateSaved == true) {
            Log.e(TAG, "Fragment is not added to host activity")
            return false
        }
        return true
    }

    companion object {
        /**
         * Read by the controller's default constructor and by every tracking call, so it must be
         * set through setInstance first.
         */
        private lateinit var context: FragmentActivity
        internal var workflowId: String? = null
        internal var partnerId: String? = null
        var fragmentManager: FragmentManager? = null
        var clickId: String? = null
        var rootViewId = 0
        var scrollView: VisibilityScrollView? = null
        /**
         * Read by startFragment to decide which fragments go on the back stack.
         */
        private var isPersonalLoanFlow = false

        /**
         * Volatile so the double-checked lookup in getInstance sees a fully built controller.
         */
        @Volatile
        private var controller: PreQualController? = null
        /**
         * Overwrites the shared fields only. An existing controller keeps its forms, flags and
         * service. A null fragmentManager falls back to the activity's support manager.
         */
        fun setInstance(activity: FragmentActivity, workflowId:
        String?, partnerId: String?, clickId: String?, rootViewId: Int, fragmentManager:
                        FragmentManager? = null, isPersonalLoanFlow: Boolean =
                                false) {
            this.workflowId = workflowId
            this.partnerId = partnerId
            this.clickId = clickId
            this.context = activity
            this.rootViewId = rootViewId
            this.fragmentManager = fragmentManager
                    ?: activity.supportFragmentManager
            this.isPersonalLoanFlow = isPersonalLoanFlow
        }

        fun getInstance(): PreQualController {
            if (controller == null) {
                // The second null check inside the lock stops two threads from each building a
                // controller.
                synchronized(this) {
                    if (controller == null) {
                        controller = PreQualController()
                    }
                }
            }
            // Never null here, because the block above assigned a controller if there was none.
            return controller as PreQualController
        }

        /**
         * Sets up a personal loan flow with the workflow id from LibraryConfig and the fixed
         * partner id that isPersonalLoansNullWorkflow checks for.
         */
        internal fun setupInstanceForPL(
                activity: FragmentActivity,
                @IdRes rootViewId: Int,
                fragmentManager: FragmentManager? = null) {
            val workflowId = LibraryConfig.getWorkFlowIdForPersonalLoan()
            // Each setup gets a new click id: the INTU- prefix followed by a random UUID string.
            val clickId = "INTU-${UUID.randomUUID()}"
            setInstance(activity, workflowId, "$", clickId,
                    rootViewId, fragmentManager, true)
        }
    }


}
