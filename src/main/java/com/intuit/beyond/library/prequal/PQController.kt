/*
 * Drives a multi-screen prequalification flow inside one host activity by swapping fragments into
 * a single container. getNextFragment maps a form id to a screen and builds most screens from a
 * Form in formMap, which mapFormsById fills; called with no id, it reloads the workflow from the
 * service instead. Loading screens also start a post-then-poll request for offers, whose outcome
 * passes through onOffersStateReceived back into getNextFragment. Service and lookup failures are
 * routed to one of the FMEA fragments. The activity, ids and container live in static companion
 * state, so setInstance must run before getInstance builds the single shared controller.
 */
package com.intuit.beyond.library.prequal

import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.intuit.beyond.library.objects.BUPOffer
import com.intuit.beyond.library.offersTab.OfferDetailsFragment
import com.intuit.beyond.library.prequal.fragment.LoadingFragment
import com.intuit.beyond.library.prequal.fragment.fmea.JumpstartFMEAFragment
import com.intuit.beyond.library.prequal.fragment.fmea.OffersFMEAFragment
import com.intuit.beyond.library.prequal.fragment.fmea.TurnedAwayFragment
import com.intuit.beyond.library.prequal.fragment.fmea.WorkflowFMEAFragment
import com.intuit.beyond.library.prequal.fragment.workflow.EditPIIFragment
import com.intuit.beyond.library.prequal.fragment.workflow.LoadingInterface
import com.intuit.beyond.library.prequal.fragment.workflow.LoadingPrequalOfferFragment
import com.intuit.beyond.library.prequal.fragment.workflow.LoadingResultsFragment
import com.intuit.beyond.library.prequal.fragment.workflow.PartnerConsentFragment
import com.intuit.beyond.library.prequal.fragment.workflow.PartnerCustomizationFragment
import com.intuit.beyond.library.prequal.fragment.workflow.PartnerResultsFragment
import com.intuit.beyond.library.prequal.fragment.workflow.UpdateInfoFragment
import com.intuit.beyond.library.prequal.models.Form
import com.intuit.beyond.library.prequal.models.Partner
import com.intuit.beyond.library.prequal.models.PartnerPlatformOffers
import com.intuit.beyond.library.prequal.models.PartnerPlatformWorkflow
import com.intuit.beyond.library.prequal.models.PersonalLoanResponse
import com.intuit.beyond.library.prequal.models.SPPJumpstartResponse
import com.intuit.beyond.library.prequal.service.PrequalService
import com.intuit.beyond.library.prequal.service.SPPResponse
import com.intuit.beyond.library.prequal.shared.FormNotFoundException
import com.intuit.beyond.library.prequal.shared.OffersResults
import com.intuit.beyond.library.prequal.shared.PartnerApplicationFormInstance
import com.intuit.beyond.library.prequal.viewmodel.form.EditPIIFormViewModel
import com.intuit.beyond.library.tracking.EventConstants
import com.intuit.beyond.library.tracking.Reporter
import com.intuit.beyond.library.tracking.TrackingEvent
import com.intuit.beyond.library.util.OfferUtils
import com.intuit.service.IntuitServiceException
import com.intuit.service.ServiceCaller
import org.apache.commons.lang3.StringUtils

/**
 * The default prequalService reads the companion's lateinit context, so building the controller
 * before setInstance throws. The service keeps the application context of whichever activity was
 * set when the singleton was first built, even if setInstance later swaps the activity.
 */
public class PQController private constructor(
    val prequalService: PrequalService = PrequalService(context.applicationContext),
) {
    /**
     * Filled only from a successful jumpstart response with a non-null redirect URI, and read by
     * onLaunchJumpstartUri.
     */
    public var jumpStartUri: String? = null
    internal var incompleteApplicationState = false // tracks if on arrival the customer needs to fill out all PII fields still

    /**
     * Assigned only on an APPROVED result that is handed on to the results screen; other outcomes
     * leave any earlier value in place.
     */
    private var offerResultsInstance: OffersResults? = null
    public var partner: Partner? = null
    /**
     * Keyed by Form.type, which is the same string getNextFragment receives as a form id.
     */
    private var formMap: MutableMap<String, Form> = mutableMapOf()

    /**
     * A null formId refetches the workflow. Any other id first pops a visible loading screen, then
     * starts the matching screen; ids with no branch start nothing beyond that.
     */
    public fun getNextFragment(formId: String? = null) {
        if(formId != null) {
            removeLoadingFragment()
            // Looked up only when a branch uses the form. Such an id must be in formMap, or
            // FormNotFoundException propagates to the caller.
            val form by lazy { getFormById(formId) }
            when (formId) {
                "TARGET_FORM" -> {}
                "PII_SCREEN" -> {
                    startFragment(EditPIIFragment.newInstance(form))
                }
                "LOADING_SCREEN" -> {}
                "UPDATE_USER_INPUT_SCREEN" -> {
                    startFragment(UpdateInfoFragment.newInstance(form))
                }
                "USER_INPUT_SCREEN" -> {
                    startFragment(PartnerCustomizationFragment.newInstance(form))
                }
                "WORKFLOW_FMEA" -> {
                    startFragment(WorkflowFMEAFragment())
                }
                "OFFERS_FMEA" -> {
                    startFragment(OffersFMEAFragment.newInstance(getWorkflowName()))
                }
                "CONSENT_SCREEN" -> {
                    startFragment(PartnerConsentFragment.newInstance(form, isJumpstartEnabled()))
                }
                "RESULTS_SCREEN" -> {
                    startFragment(PartnerResultsFragment.newInstance(form, offerResultsInstance))
                }
                "TURN_AWAY_SCREEN" -> {
                    // Looks up the form directly rather than through the lazy form, which resolves
                    // to the same id here.
                    startFragment(TurnedAwayFragment.newInstance(getFormById("TURN_AWAY_SCREEN")))
                }
                "JUMPSTART_ERROR" -> {
                    startFragment(JumpstartFMEAFragment.newInstance(getWorkflowName()))
                }
                "FAILED" -> {
                    startOffersFMEAFragment()
                }
            }

            // LOADING_SCREEN and TARGET_FORM fall through the empty branches above and land here.
            // For example, TARGET_FORM in a PERSONAL_LOAN_MARKETPLACE_APPLICATION workflow shows
            // LoadingPrequalOfferFragment, then starts the offers request whose result later
            // replaces that screen.
            if (formId == "LOADING_SCREEN" || formId == "TARGET_FORM") {
                if (getWorkflowName() == "PERSONAL_LOAN_MARKETPLACE_APPLICATION") {
                    startFragment(LoadingPrequalOfferFragment.newInstance(form))
                } else {
                    startFragment(LoadingResultsFragment.newInstance(form))
                }
                fetchPrequalPartnerOffers()
            }
        } else {
            refreshWorkflowData() // refetch workflow form map from spp service
        }
    }

    private fun startFragment(fragment: Fragment) {
        // Tags both the fragment and its back stack entry with the fragment's simple class name,
        // because replace sets the tag before addToBackStack reads it; removeLoadingFragment pops
        // by that tag. commitAllowingStateLoss lets callbacks that arrive after the activity saved
        // its state still switch screens instead of throwing.
        context.supportFragmentManager?.beginTransaction()
            ?.replace(
                rootViewId,
                fragment,
                fragment::class.java.simpleName.toString()
            )?.addToBackStack(fragment.tag)?.commitAllowingStateLoss()
    }

    public fun exit() {
        // Pops entries one at a time and synchronously, so the flow's screens are gone before the
        // caller continues, as notifyOfferCtaSelected and onLaunchJumpstartUri expect.
        val initialBackStackCount = context.supportFragmentManager?.backStackEntryCount ?: 0
        if (initialBackStackCount > 0) {
            for (i in 0 .. initialBackStackCount step 1) {
                context.supportFragmentManager?.popBackStackImmediate()
            }
        }
    }

    /**
     * Later forms with the same type overwrite earlier ones, entries are never removed, and a null
     * list changes nothing.
     */
    public fun mapFormsById(formList: List<Form>?) {
        formList?.forEach {
            formMap[it.type] = it
        }
    }

    /**
     * Throws rather than returning null, so a caller either handles FormNotFoundException, as
     * startConsentForm does, or lets it escape.
     */
    @Throws(FormNotFoundException::class)
    public fun getFormById(formId: String) : Form
        = formMap[formId] ?: throw FormNotFoundException(formId, true)

    private fun refreshWorkflowData() {
        // Shows a generic loading screen first; on failure it is swapped for the workflow FMEA
        // screen after removeLoadingFragment runs.
        startFragment(LoadingFragment())
        prequalService.getSPPWorkflow(partnerId, workflowId, object: ServiceCaller<SPPResponse> {
            override fun success(response: SPPResponse?) {
                // A null response or any other SPPResponse subtype is ignored, which leaves the
                // loading screen up.
                when (response) {
                    is PersonalLoanResponse -> response.onPLResponseSuccess()
                    is PartnerPlatformWorkflow -> response.onSuccess(response)
                }
            }
            override fun failure(e: Exception) {
                Log.e("PQController", "Error while fetching workflow from SPP service: ${e.message}")
                trackError( "fetch_workflow", e.message)
                startWorkflowFMEAFragment()
            }
        })
    }

    private fun removeLoadingFragment() {
        // Only a LoadingInterface fragment in the container is removed. Popping inclusively by its
        // tag drops its back stack entry and any entries above it, so the next screen does not
        // stack on top of a loader.
        val fragment = context.supportFragmentManager?.findFragmentById(rootViewId)
        if (fragment is LoadingInterface) {
            context.supportFragmentManager?.popBackStack(fragment.tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    private fun fetchPrequalPartnerOffers() {
        try {
            // Runs inside the try, so an exception while reading the shared form instance or its
            // request body also routes to the offers FMEA screen.
            val partnerApplicationFormInstance = PartnerApplicationFormInstance.getInstance()
            prequalService.postPartnerApplication(partnerId, workflowId, partnerApplicationFormInstance.applicationRequestBody, object : ServiceCaller<PartnerPlatformOffers?> {
                override fun success(postOffersState: PartnerPlatformOffers?) {
                    if(postOffersState != null) {
                        // The post returns an application whose id is then polled; the poll's
                        // result decides the next screen.
                        prequalService.pollApplicationStatus(partnerId, workflowId, postOffersState.id, object : ServiceCaller<PartnerPlatformOffers> {
                            override fun success(response: PartnerPlatformOffers) {
                                // isPL comes from the same form instance that supplied the request
                                // body.
                                onOffersStateReceived(response.status, response, partnerApplicationFormInstance.workflowName == "PERSONAL_LOAN_MARKETPLACE_APPLICATION")
                            }

                            override fun failure(e: Exception) {
                                var originalResponse: String? = e.message
                                // When the service exception carries a PartnerPlatformOffers
                                // result, that result's statusMessage is logged and tracked in
                                // place of the exception message, if it is present.
                                if (e is IntuitServiceException) {
                                    val result = e?.result
                                    if (result is PartnerPlatformOffers) {
                                        originalResponse = result.statusMessage ?: e.message
                                    }
                                }
                                Log.e("PQController", "Error while making the offers polling call to SPP service: $originalResponse")
                                trackError("polling_offers", originalResponse)
                                startOffersFMEAFragment()
                            }

                        })
                    } else {
                        Log.e("PQController", "Received a null offers response from initial application post")
                        trackError("null_offers_response", null)
                        startOffersFMEAFragment()
                    }
                }

                override fun failure(e: Exception) {
                    Log.e("PQController", "Error while making the offers polling call to SPP service: ${e.message}")
                    trackError("polling_offers", e.message)
                    startOffersFMEAFragment()
                }
            })
        } catch (e : Exception) {
            Log.e("PQController", "Error while making the offers polling call to SPP service: ${e?.message}")
            trackError("polling_offers", e?.message)
            startOffersFMEAFragment()
        }
    }

    /**
     * Acts only when asked for CONSENT_SCREEN; any other target does nothing.
     */
    fun startConsentForm(targetForm: String) {
        if("CONSENT_SCREEN" == targetForm) {
            try {
                // Incomplete PII flags the application as incomplete and sends the user to the PII
                // screen first. A missing CONSENT_SCREEN or PII_SCREEN form, from either branch,
                // lands in the catch.
                if(allRequiredFieldsDefined()) {
                    val consentFragment = PartnerConsentFragment.newInstance(getFormById("CONSENT_SCREEN"), isJumpstartEnabled())
                    startFragment(consentFragment)
                    consentFragment.refreshViewModel()
                } else {
                    updateApplicationState(true)
                    getNextFragment("PII_SCREEN")
                }
            } catch (e: FormNotFoundException) {
                Log.e("PQController", e.message)
                startWorkflowFMEAFragment()
            }

        }
    }

    @Throws(FormNotFoundException::class)
    fun allRequiredFieldsDefined(): Boolean {
        // Builds a fresh view model from the PII form just to run the check; throws if no
        // PII_SCREEN form was mapped.
        val formConfig = getFormById("PII_SCREEN")
        return EditPIIFormViewModel(formConfig).allRequiredFieldsDefined()
    }

    public fun fetchJumpstartUrl() {
        prequalService.postJumpstartUri(partnerId, object : ServiceCaller<SPPJumpstartResponse> {
            override fun success(response: SPPJumpstartResponse?) {
                // A null response or a null redirectURI does nothing; only a service failure shows
                // the jumpstart error screen.
                response?.apply {
                    response.redirectURI?.let {
                        jumpStartUri = it
                        onLaunchJumpstartUri()
                    }
                }
            }

            override fun failure(e: Exception) {
                Log.e("PQController", "Error on post jumpstart request: ${e.message}")
                trackError("post_jumpstart", e.message)
                getNextFragment("JUMPSTART_ERROR")
            }

        })
    }

    public fun notifyOfferCtaSelected(applicationId: String, type: String, offerId: String, offerUrl: String) {
        // Tears down the flow before the PATCH is sent; the callback only logs or tracks and never
        // changes screens.
        exit()

        prequalService.patchOfferSelected(partnerId, applicationId, type, offerId, offerUrl, object: ServiceCaller<SPPResponse> {
            override fun success(response: SPPResponse) {
                Log.d("PQController", "notifyOfferCtaSelected success")
            }

            override fun failure(e: Exception) {
                Log.e("PQController", "Error making patch request for partnerId=$partnerId, appId=$applicationId")
                trackError("patch_request", e.message, partnerId, applicationId)
            }
        })
    }

    private fun onLaunchJumpstartUri() {
        // isNotEmpty is false for both null and an empty string. The launched URL takes over from
        // the flow, so the back stack is cleared.
        if(StringUtils.isNotEmpty(jumpStartUri)) {
            OfferUtils.launchUrl(context, jumpStartUri)
            exit()
        } else {
            getNextFragment("WORKFLOW_FMEA")
        }
    }

    public fun onOffersStateReceived(resultState: String?, results: PartnerPlatformOffers?, isPL: Boolean) {
        // Examples: APPROVED with null results fails isExpectedState and shows the offers FMEA
        // screen. APPROVED in a personal loan flow with an empty offers list shows
        // TURN_AWAY_SCREEN. The same empty list outside that flow still builds OffersResults and
        // shows results.
        if (!isExpectedState(resultState, results)) {
            startOffersFMEAFragment()
            return
        }
        if ("APPROVED" == resultState) {
            if(isPL && results?.offers.isNullOrEmpty()) {
                getNextFragment("TURN_AWAY_SCREEN")
            } else {
                offerResultsInstance = OffersResults(results)
                showOffers()
            }
        } else if ("DECLINED" == resultState) {
            getNextFragment("TURN_AWAY_SCREEN")
        } else {
            // Only FAILED reaches here, and it is used directly as a form id.
            getNextFragment(resultState)
        }
    }

    private fun showOffers() {
        if (offerResultsInstance != null) {
            getNextFragment("RESULTS_SCREEN")
        } else {
            startOffersFMEAFragment()
        }
    }

    // FINAL FRAGMENTS

    public fun startOfferDetailsFragment(
        offer: BUPOffer? = null,
        applicationId: String? = null,
        offerType: String? = null,
        offerIndex: Int? = null
    ) {
        startFragment(OfferDetailsFragment.newInstance(offer, applicationId, offerType, offerIndex))
    }

    /**
     * Pops any loading screen first, so the error screen replaces it instead of sitting above it.
     */
    private fun startOffersFMEAFragment() {
        removeLoadingFragment()
        startFragment(OffersFMEAFragment.newInstance(getWorkflowName()))
    }

    public fun startWorkflowFMEAFragment() {
        removeLoadingFragment()
        startFragment(WorkflowFMEAFragment())
    }

    private fun getWorkflowName(): String {
        // Falls back to a fixed placeholder when no form instance or name is set, so the FMEA
        // fragments always receive a non-null string.
        return PartnerApplicationFormInstance.getInstance()?.workflowName ?: "Null_Workflow_Name"
    }

    private fun isExpectedState(resultState: String?, offers: PartnerPlatformOffers?): Boolean {
        // DECLINED and FAILED are accepted without results, while APPROVED needs non-null results.
        // A null state, or any other state, is rejected.
        return ("APPROVED" == resultState && offers != null)
            || "DECLINED" == resultState
            || "FAILED" == resultState
    }

    /**
     * False when no partner is set.
     */
    private fun isJumpstartEnabled() = partner?.isJumpstartEnabled ?: false


    private fun trackError(source: String?, message: String?, partnerId: String? = null, applicationId: String? = null) {
        // Each error becomes one spp_controller_error event; partnerId and applicationId stay null
        // except for the PATCH failure.
        Reporter.reportEvent(context, TrackingEvent("spp_controller_error").apply {
            addProp(EventConstants.Prop.SOURCE, source)
            addProp(EventConstants.Prop.EXCEPTION_MESSAGE, message)
            addProp("partnerId", partnerId)
            addProp("applicationId", applicationId)
        })
    }

    /**
     * Setting true marks that the user still has to fill all PII fields; startConsentForm sets it
     * when required fields are missing.
     */
    public fun updateApplicationState(state: Boolean) {
        this.incompleteApplicationState = state
    }

    public companion object {
        /**
         * Held statically and read by the instance methods; reading it before setInstance throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var context: FragmentActivity
        /**
         * Volatile, so the double-checked creation in getInstance publishes a fully built
         * controller to other threads.
         */
        @Volatile private var controller: PQController? = null

        public var clickId: String? = null
        /**
         * The container id that every screen is placed into; 0 until setInstance runs.
         */
        public var rootViewId: Int = 0

        /**
         * Only stores values. An existing controller is kept and picks up the new activity and ids
         * on its next call.
         */
        public fun setInstance(activity: FragmentActivity, workflowId: String?, partnerId: String?, clickId: String?, rootViewId: Int) {
            Companion.workflowId = workflowId
            Companion.partnerId = partnerId
            Companion.clickId = clickId
            Companion.context = activity
            Companion.rootViewId = rootViewId
        }

        /**
         * Creates the controller once under the companion's lock; later calls return the same
         * object.
         */
        public fun getInstance(): PQController {
            if (controller == null) {
                synchronized(this) {
                    if (controller == null) {
                        controller = PQController()
                    }
                }
            }
            return controller!!
        }

        /**
         * Set by setInstance and passed to the service calls; may be null.
         */
        private var workflowId: String? = null
        private var partnerId: String? = null
    }
}
