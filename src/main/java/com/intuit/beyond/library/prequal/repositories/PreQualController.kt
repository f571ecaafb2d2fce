/*
 * Drives a multi-screen prequalification flow by swapping fragments into one container and calling
 * the prequal service for workflow data, application posts and status polling. Static setup in the
 * companion object (activity, container id, fragment manager, workflow and partner ids, flow
 * flags) must run through setInstance or setupInstanceForPL before the singleton is built, because
 * the service default reads that stored activity. Forms from the workflow response are cached by
 * type, and getNextFragment maps a form id to a redesign or legacy screen. Offer results return
 * through onOffersStateReceived, which picks results, congrats, turn-away or failure screens and
 * sends tracking events. Each service callback checks isFragmentAdded before touching the UI.
 */
package com.intuit.beyond.library.prequal.repositories

import android.app.Activity
import android.util.Log
import androidx.annotation.IdRes
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.models.BUPOffer
import com.intuit.beyond.library.common.utils.ContextUtils
import com.intuit.beyond.library.common.utils.DesignState
import com.intuit.beyond.library.common.views.fragments.LoadingFragment
import com.intuit.beyond.library.common.views.fragments.legacy.OfferDetailsFragment
import com.intuit.beyond.library.common.views.fragments.mercury.BaseDetailsFragment
import com.intuit.beyond.library.config.utils.LibraryConfig
import com.intuit.beyond.library.marketplace.models.MarketplaceVertical
import com.intuit.beyond.library.marketplace.views.fragments.MarketplaceLandingFragment
import com.intuit.beyond.library.prequal.activities.LaunchPrequalActivity
import com.intuit.beyond.library.prequal.exceptions.FormNotFoundException
import com.intuit.beyond.library.prequal.interfaces.LoadingInterface
import com.intuit.beyond.library.prequal.models.FiltersAndSort
import com.intuit.beyond.library.prequal.models.Form
import com.intuit.beyond.library.prequal.models.OffersResults
import com.intuit.beyond.library.prequal.models.Partner
import com.intuit.beyond.library.prequal.models.PartnerApplicationFormInstance
import com.intuit.beyond.library.prequal.models.PersonalLoanResponse
import com.intuit.beyond.library.prequal.models.PreQualJumpstartResponse
import com.intuit.beyond.library.prequal.models.PreQualOffers
import com.intuit.beyond.library.prequal.models.PreQualWorkflow
import com.intuit.beyond.library.prequal.services.PreQualResponse
import com.intuit.beyond.library.prequal.services.PrequalService
import com.intuit.beyond.library.prequal.utils.PersonalLoanResponseUtil
import com.intuit.beyond.library.prequal.viewmodels.form.EditPIIFormViewModel
import com.intuit.beyond.library.prequal.views.fragments.fmea.JumpstartFMEAFragment
import com.intuit.beyond.library.prequal.views.fragments.fmea.OffersFMEAFragment
import com.intuit.beyond.library.prequal.views.fragments.fmea.TurnedAwayFragment
import com.intuit.beyond.library.prequal.views.fragments.fmea.WorkflowFMEAFragment
import com.intuit.beyond.library.prequal.views.fragments.mercury.workflow.EditPIIFragment
import com.intuit.beyond.library.prequal.views.fragments.mercury.workflow.LoadingPrequalOfferFragment
import com.intuit.beyond.library.prequal.views.fragments.mercury.workflow.PartnerResultsFragment
import com.intuit.beyond.library.prequal.views.fragments.mercury.workflow.PreQualLandingFragment
import com.intuit.beyond.library.prequal.views.fragments.workflow.BaseFormFragment
import com.intuit.beyond.library.prequal.views.fragments.workflow.LoadingResultsFragment
import com.intuit.beyond.library.prequal.views.fragments.workflow.PartnerConsentFragment
import com.intuit.beyond.library.prequal.views.fragments.workflow.PartnerCustomizationFragment
import com.intuit.beyond.library.prequal.views.fragments.workflow.UpdateInfoFragment
import com.intuit.beyond.library.prequal.views.viewutils.PreQualUiUtils
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.TrackingEvent
import com.intuit.beyond.library.tracking.constants.EventConstants
import com.intuit.beyond.library.tracking.utils.EventTracker
import com.intuit.beyond.library.tracking.utils.handlePLDynamicEvents
import com.intuit.beyond.library.tracking.utils.trackSegmentPreQual
import com.intuit.beyond.library.tracking.visibility.views.VisibilityScrollView
import com.intuit.service.IntuitServiceException
import com.intuit.service.ServiceCaller
import com.lorlemex.fragment.CongratsFragment
import com.lorlemex.util.CommonUtil
import com.lorlemex.util.getTAG
import org.apache.commons.lang3.StringUtils
import java.util.UUID

/**
 * Process-wide singleton created only through getInstance. The private constructor's default
 * service reads companion context, so building it before setInstance or setupInstanceForPL has
 * stored an activity throws on the uninitialized lateinit.
 */
class PreQualController private constructor(
    val prequalService: PrequalService = PrequalService(context.applicationContext)
) {

    /**
     * Forms cached by their type string, filled by mapFormsById and read by getFormById. Nothing
     * in this class removes entries, so forms from an earlier workflow stay until a newer form
     * with the same type replaces them.
     */
    private val formMap: MutableMap<String, Form> = mutableMapOf()
    /**
     * Filter and sort options passed unchanged to the results fragment when RESULTS_SCREEN is
     * shown.
     */
    var filtersAndSorts: List<FiltersAndSort>? = null
    /**
     * Redirect target from the last successful jumpstart call; onLaunchJumpstartUri launches it
     * only when it is non-empty.
     */
    var jumpStartUri: String? = null
    /**
     * Source of the jumpstart flag given to the consent screen; while null, isJumpstartEnabled
     * reports false.
     */
    var partner: Partner? = null
    /**
     * Set through updateApplicationState; startConsentForm sets it to true when it sends the user
     * to the PII screen because required fields are missing.
     */
    internal var incompleteApplicationState: Boolean = false
    /**
     * Wraps the last approved offers. It is written only in onOffersStateReceived and read when
     * building the results and congrats screens.
     */
    private var offerResultsInstance: OffersResults? = null
    /**
     * Toggle for the personal-loan retry after a decline. While true, refreshWorkflowData shows no
     * loading fragment, asks the service for expiry offers and routes a personal-loan response to
     * the expiry handler.
     */
    var shouldTryWithExpiryOffers: Boolean = false

    companion object {

        /**
         * Volatile so the double-checked locking in getInstance never hands a thread a
         * half-published controller.
         */
        @Volatile
        private var controller: PreQualController? = null

        /**
         * Checks for an existing controller once without a lock and once inside it, so concurrent
         * first calls build one controller only.
         */
        fun getInstance(): PreQualController {
            if (controller == null) {
                synchronized(this) {
                    if (controller == null) {
                        controller = PreQualController()
                    }
                }
            }
            return controller as PreQualController
        }

        /**
         * Activity used for the service context, URL launching, string lookups and every tracking
         * call. setInstance must assign it before any of these run.
         */
        private lateinit var context: FragmentActivity
        /**
         * Container view id where startFragment replaces content and where isFragmentAdded and
         * removeLoadingFragment look for the current fragment.
         */
        var rootViewId: Int = 0
        internal var workflowId: String? = null
        internal var partnerId: String? = null
        var clickId: String? = null
        var scrollView: VisibilityScrollView? = null
        /**
         * Manager for all transactions. While it is null, startFragment, exit and
         * removeLoadingFragment do nothing and isFragmentAdded returns false.
         */
        var fragmentManager: FragmentManager? = null
        /**
         * Chooses redesign screens over legacy ones in getNextFragment and allows the congrats
         * overlay in showOffers.
         */
        private var isRedesign = false
        private var isPersonalLoanFlow = false

        /**
         * Stores the launch parameters in the companion object; calling it again overwrites all of
         * them for the existing singleton.
         */
        fun setInstance(
            activity: FragmentActivity,
            workflowId: String?,
            partnerId: String?,
            clickId: String?,
            rootViewId: Int,
            fragmentManager: FragmentManager? = null,
            isPersonalLoanFlow: Boolean = false
        ) {
            this.workflowId = workflowId
            this.partnerId = partnerId
            this.clickId = clickId
            this.context = activity
            this.rootViewId = rootViewId
            // Uses the activity's support fragment manager when the caller passes none.
            this.fragmentManager = fragmentManager ?: activity.supportFragmentManager
            this.isPersonalLoanFlow = isPersonalLoanFlow
            // Redesign applies only to the personal-loan flow. For example, a non-PL launch with
            // DesignState.isRedesign true still gets legacy screens.
            this.isRedesign = isPersonalLoanFlow && DesignState.isRedesign
        }

        /**
         * Personal-loan entry point: takes the workflow id from LibraryConfig, creates a fresh
         * click id for each call and passes the literal partner id "$" with the personal-loan flag
         * set.
         */
        internal fun setupInstanceForPL(
            activity: FragmentActivity,
            @IdRes rootViewId: Int,
            fragmentManager: FragmentManager? = null,
        ) {
            val workflowId = LibraryConfig.workFlowIdForPersonalLoan
            // A random UUID behind a fixed prefix gives each launch its own click id.
            val clickId = "INTU-${UUID.randomUUID()}"
            setInstance(activity, workflowId, "$", clickId, rootViewId, fragmentManager, true)
        }

        @VisibleForTesting
        fun cleanUpForTests() {
            controller = null
        }
    }

    /**
     * Sets Mocks for Prequal flow
     */
    fun setMocksEnabled(
        shouldUseMocks: Boolean = false,
        shouldUseNoOfferMocks: Boolean = false,
        shouldUseWorkflow2Mocks: Boolean = false,
        shouldUseRedesignMocks: Boolean = false
    ) =
        prequalService.setMocksEnabled(
            shouldUseMocks,
            shouldUseNoOfferMocks,
            shouldUseWorkflow2Mocks,
            shouldUseRedesignMocks,
        )

    /**
     * Internal navigation for prequal workflow
     * Uses target form id to show the fragment
     *
     * @param formId: [String]. The form id representing the fragment navigation.
     *
     */
    fun getNextFragment(formId: String? = null) {
        // A null form id means no screen was chosen yet, so the workflow is fetched again instead.
        if (formId != null) {
            // Pops any loading screen first so it does not stay under the next screen on the back
            // stack.
            removeLoadingFragment()
            try {
                when {
                    isRedesign -> getNextRedesignFragment(formId)
                    else -> getNextLegacyFragment(formId)
                }
            } catch (e: FormNotFoundException) {
                trackError("form_not_found", e.message, partnerId)
                startFragment(WorkflowFMEAFragment(isPersonalLoanWorkflow()))
            }
        } else {
            refreshWorkflowData()
        }
    }

    /**
     * Redesign screen mapping. It matches the legacy mapping screen for screen, but uses redesign
     * fragments for landing, PII, PL loading and results, and fades results in.
     */
    private fun getNextRedesignFragment(formId: String) {
        val targetForm = getFormById(formId)
        when (formId) {
            "LANDING_SCREEN" -> {
                startFragment(
                    PreQualLandingFragment.newInstance(
                        form = targetForm
                    )
                )
            }
            "UPDATE_USER_INPUT_SCREEN" -> startFragment(
                UpdateInfoFragment.newInstance(
                    targetForm
                )
            )
            "USER_INPUT_SCREEN" -> startFragment(
                PartnerCustomizationFragment.newInstance(
                    targetForm
                )
            )
            "CONSENT_SCREEN" -> startFragment(
                PartnerConsentFragment.newInstance(
                    targetForm,
                    isJumpstartEnabled()
                )
            )
            "PII_SCREEN" -> {
                startFragment(
                    EditPIIFragment.newInstance(
                        targetForm
                    )
                )
            }
            "TARGET_FORM", "LOADING_SCREEN" -> {
                startFragment(
                    when {
                        isPersonalLoanWorkflow() -> LoadingPrequalOfferFragment.newInstance(
                            targetForm
                        )
                        else -> LoadingResultsFragment.newInstance(targetForm)
                    }
                )
                // Posting the application begins as soon as the loading screen is queued, and the
                // result arrives later in onOffersStateReceived.
                fetchPrequalPartnerOffers()
            }
            "TURN_AWAY_SCREEN" -> {
                // Personal-loan declines go to the marketplace no-offers screen, which clears the
                // back stack. Other workflows get the turned-away screen.
                if (isPersonalLoanWorkflow()) {
                    startNoOfferMarketPlaceOfferFragment()
                } else {
                    startFragment(
                        TurnedAwayFragment.newInstance(getFormById("TURN_AWAY_SCREEN")),
                        true
                    )
                }
            }
            "OFFERS_FMEA" -> startFragment(
                OffersFMEAFragment.newInstance(
                    getWorkflowName(),
                    isPersonalLoansNullWorkflow()
                )
            )
            "FAILED" -> {
                startFailureFragment(isPersonalLoanWorkflow())
            }
            "WORKFLOW_FMEA" -> startFragment(
                WorkflowFMEAFragment(isPersonalLoanWorkflow())
            )
            "RESULTS_SCREEN" -> {
                // Results clear the back stack, so back cannot return to the loading or form
                // screens, and fade in.
                startFragment(
                    PartnerResultsFragment.newInstance(
                        visibilityScrollView = scrollView,
                        form = targetForm,
                        offerResults = offerResultsInstance,
                        filtersAndSorts = filtersAndSorts
                    ),
                    true,
                    true
                )
            }
            "JUMPSTART_ERROR" -> startFragment(
                JumpstartFMEAFragment.newInstance(
                    getWorkflowName()
                )
            )
        }
    }

    /**
     * Legacy screen mapping, used whenever the flow is not both personal-loan and redesign.
     */
    private fun getNextLegacyFragment(formId: String) {
        val targetForm = getFormById(formId)
        when (formId) {
            "LANDING_SCREEN" -> {
                startFragment(
                    com.intuit.beyond.library.prequal.views.fragments.legacy.workflow.PreQualLandingFragment.newInstance(
                        form = targetForm
                    )
                )
            }
            "UPDATE_USER_INPUT_SCREEN" -> startFragment(
                UpdateInfoFragment.newInstance(
                    targetForm
                )
            )
            "USER_INPUT_SCREEN" -> startFragment(
                PartnerCustomizationFragment.newInstance(
                    targetForm
                )
            )
            "CONSENT_SCREEN" -> startFragment(
                PartnerConsentFragment.newInstance(
                    targetForm,
                    isJumpstartEnabled()
                )
            )
            "PII_SCREEN" -> {
                startFragment(
                    com.intuit.beyond.library.prequal.views.fragments.legacy.workflow.EditPIIFragment.newInstance(
                        targetForm
                    )
                )
            }
            "TARGET_FORM", "LOADING_SCREEN" -> {
                startFragment(
                    when {
                        isPersonalLoanWorkflow() -> com.intuit.beyond.library.prequal.views.fragments.legacy.workflow.LoadingPrequalOfferFragment.newInstance(
                            targetForm
                        )
                        else -> LoadingResultsFragment.newInstance(targetForm)
                    }
                )
                fetchPrequalPartnerOffers()
            }
            "TURN_AWAY_SCREEN" -> {
                if (isPersonalLoanWorkflow()) {
                    startNoOfferMarketPlaceOfferFragment()
                } else {
                    startFragment(
                        TurnedAwayFragment.newInstance(targetForm),
                        true
                    )
                }
            }
            "OFFERS_FMEA" -> startFragment(
                OffersFMEAFragment.newInstance(
                    getWorkflowName(),
                    isPersonalLoansNullWorkflow()
                )
            )
            "FAILED" -> {
                startFailureFragment(isPersonalLoanWorkflow())
            }
            "WORKFLOW_FMEA" -> startFragment(
                WorkflowFMEAFragment(isPersonalLoanWorkflow())
            )
            "RESULTS_SCREEN" -> {
                startFragment(
                    com.intuit.beyond.library.prequal.views.fragments.legacy.workflow.PartnerResultsFragment.newInstance(
                        visibilityScrollView = scrollView,
                        form = targetForm,
                        offerResults = offerResultsInstance,
                        filtersAndSorts = filtersAndSorts
                    ),
                    true
                )
            }
            "JUMPSTART_ERROR" -> startFragment(
                JumpstartFMEAFragment.newInstance(
                    getWorkflowName()
                )
            )
        }
    }

    /**
     * Replaces the container content in one transaction tagged with the fragment's simple class
     * name. The transaction is committed allowing state loss, so it still goes through after the
     * activity saved its state.
     */
    private fun startFragment(
        fragment: Fragment,
        shouldClearBackstack: Boolean = false,
        addFadeAnimation: Boolean = false
    ) {
        fragmentManager?.let { manager ->
            if (shouldClearBackstack) {
                // Pops every entry before the replace, and executes it at once so the pops finish
                // before the new transaction starts.
                manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                manager.executePendingTransactions()
            }
            val transaction = manager.beginTransaction()
            if (addFadeAnimation) {
                transaction.setCustomAnimations(
                    R.anim.pl_fade_in,
                    R.anim.pl_fade_out
                )
            }
            transaction.replace(rootViewId, fragment, fragment.javaClass.simpleName)
            // Outside the personal-loan flow every screen goes on the back stack. In that flow
            // only a BaseFormFragment that asks for it does. For example, a PL marketplace or
            // congrats screen leaves no back stack entry.
            if ((fragment is BaseFormFragment && fragment.shouldBeAddedToBackStack()) || !isPersonalLoanFlow) {
                transaction.addToBackStack(fragment.javaClass.simpleName)
            }
            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * Leaves the flow. A LaunchPrequalActivity host is finished outright; any other host has its
     * back stack popped one entry at a time until the recorded count is used up.
     */
    fun exit(activity: Activity? = null) {
        (activity as? LaunchPrequalActivity)?.let {
            it.finish()
            return
        }
        fragmentManager?.let { manager ->
            val backStackEntryCount = manager.backStackEntryCount
            if (backStackEntryCount > 0) {
                for (i in 0 until backStackEntryCount) {
                    manager.popBackStackImmediate()
                }
            }
        }
    }

    /**
     * Keys each form by its type, so a later form of the same type replaces an earlier one. A null
     * list changes nothing.
     */
    fun mapFormsById(formList: List<Form>?) {
        formList?.forEach { form ->
            formMap[form.type] = form
        }
    }

    /**
     * Throws [FormNotFoundException] when no form is mapped for [formId].
     */
    fun getFormById(formId: String): Form {
        val targetForm = formMap[formId]
        if (targetForm == null) {
            throw FormNotFoundException(formId, true)
        }
        return targetForm
    }

    /**
     * Fetches the workflow again and hands the result to the response's own success handler.
     * Personal-loan responses pick the expiry or normal handler from shouldTryWithExpiryOffers.
     */
    private fun refreshWorkflowData() {
        // During the expiry retry the current screen stays up instead of a loading fragment.
        if (!shouldTryWithExpiryOffers) {
            startFragment(LoadingFragment())
        }
        // Define the service caller
        val serviceCaller = object :
            ServiceCaller<PreQualResponse> {
            override fun success(response: PreQualResponse?) {
                // Responses that arrive after the container fragment is gone, or after state was
                // saved, are dropped without any navigation.
                if (isFragmentAdded()) {
                    when (response) {
                        is PersonalLoanResponse -> {
                            if (shouldTryWithExpiryOffers) {
                                with(PersonalLoanResponseUtil) { response.onExpiryResponseSuccess() }
                            } else {
                                with(PersonalLoanResponseUtil) { response.onPLResponseSuccess() }
                            }
                        }
                        is PreQualWorkflow -> response.onSuccess(response)
                        else -> {}
                    }
                }
            }

            // Logs and tracks each failure, but shows the failure screen only if the UI can still
            // take a transaction.
            override fun failure(e: Exception) {
                Log.e(
                    getTAG(),
                    "Error while fetching workflow from SPP service: ${e.message}"
                )
                trackError("fetch_workflow", e.message)
                if (isFragmentAdded()) {
                    startFailureFragment(isPersonalLoanWorkflow())
                }
            }
        }
        prequalService.getSPPWorkflow(
            partnerId,
            workflowId,
            serviceCaller,
            shouldTryWithExpiryOffers
        )
    }

    /**
     * Only a fragment that implements LoadingInterface is removed. Popping by its tag inclusively
     * also drops any entries added above it.
     */
    private fun removeLoadingFragment() {
        fragmentManager?.findFragmentById(rootViewId)?.let {
            if (it is LoadingInterface) {
                val fragmentTag = it.tag
                fragmentManager?.popBackStack(fragmentTag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
        }
    }

    /**
     * Two-step offer fetch. It posts the application body, stores the returned id on the shared
     * form instance and tracks the submission, then polls that id. The poll result goes to
     * onOffersStateReceived with congrats allowed.
     */
    private fun fetchPrequalPartnerOffers() {
        try {
            PartnerApplicationFormInstance.getInstance().let { applicationFormInstance ->
                // Define the service caller
                val serviceCaller = object : ServiceCaller<PreQualOffers> {
                    override fun success(postOffersState: PreQualOffers?) {
                        postOffersState?.let {
                            applicationFormInstance.applicationId = it.id
                            trackApplicationSubmitted(it.id)
                            val serviceCaller = object : ServiceCaller<PreQualOffers> {
                                override fun success(response: PreQualOffers) {
                                    if (isFragmentAdded()) {
                                        onOffersStateReceived(
                                            response.status,
                                            response,
                                            isPersonalLoanWorkflow(),
                                            true
                                        )
                                    }
                                }

                                override fun failure(e: Exception) {
                                    // For a service exception, the status message in its
                                    // PreQualOffers result is preferred, and e.message is used
                                    // when that message or the result is missing.
                                    val exceptionMessage = if (e is IntuitServiceException) {
                                        val exceptionResult = e.result as? PreQualOffers
                                        exceptionResult?.statusMessage ?: e.message
                                    } else {
                                        e.message
                                    }
                                    Log.e(
                                        getTAG(),
                                        "Error while making the offers polling call to SPP service: $exceptionMessage"
                                    )
                                    trackError("polling_offers", exceptionMessage)
                                    if (isFragmentAdded()) {
                                        startFailureFragment(isPersonalLoanWorkflow())
                                    }
                                }
                            }
                            // The filtering flag is passed only for personal-loan workflows.
                            prequalService.pollApplicationStatus(
                                partnerId,
                                workflowId,
                                it.id,
                                serviceCaller,
                                isPersonalLoanWorkflow() && isPersonalLoanFilteringFlagOn()
                            )
                        } ?: run {
                            // A success callback with no body counts as a failure. This branch
                            // shows the failure screen without checking isFragmentAdded.
                            Log.e(
                                getTAG(),
                                "Received a null offers response from initial application post"
                            )
                            trackError(source = "null_offers_response", message = null)
                            startFailureFragment(isPersonalLoanWorkflow())
                        }
                    }

                    override fun failure(e: Exception) {
                        Log.e(
                            getTAG(),
                            "Error while making the offers polling call to SPP service: ${e.message}"
                        )
                        trackError("polling_offers", e.message)
                        if (isFragmentAdded()) {
                            startFailureFragment(isPersonalLoanWorkflow())
                        }
                    }
                }
                // Make the service call
                prequalService.postPartnerApplication(
                    partnerId,
                    workflowId,
                    applicationFormInstance.getApplicationRequestBody(),
                    serviceCaller,
                    isPersonalLoanFilteringFlagOn()
                )
            }
        } catch (e: Exception) {
            Log.e(
                getTAG(),
                "Error while making the offers polling call to SPP service: ${e.message}"
            )
            trackError("polling_offers", e.message)
            startFailureFragment(isPersonalLoanWorkflow())
        }
    }

    /**
     * Currently just reports whether the workflow is a personal-loan workflow.
     */
    fun isPersonalLoanFilteringFlagOn(): Boolean {
        return isPersonalLoanWorkflow()
    }

    /**
     * Responds only to the consent form id. If the PII form has every required field, consent is
     * shown; otherwise the application is marked incomplete and the PII screen comes first.
     */
    fun startConsentForm(targetForm: String) {
        if ("CONSENT_SCREEN" == targetForm) {
            try {
                if (allRequiredFieldsDefined()) {
                    val fragment = PartnerConsentFragment.newInstance(
                        getFormById("CONSENT_SCREEN"),
                        isJumpstartEnabled()
                    )
                    startFragment(fragment)
                    // The view model is refreshed on the instance just passed to startFragment,
                    // whose commit may not have run yet.
                    fragment.refreshViewModel()
                } else {
                    updateApplicationState(true)
                    getNextFragment("PII_SCREEN")
                }
            } catch (ex: FormNotFoundException) {
                // A missing consent or PII form sends the user to the workflow FMEA screen.
                Log.e(getTAG(), ex.message)
                startWorkflowFMEAFragment()
            }
        }
    }

    /**
     * Builds a fresh view model over the cached PII form to check it. Throws FormNotFoundException
     * when no PII form is cached.
     */
    fun allRequiredFieldsDefined(): Boolean {
        val piiForm = getFormById("PII_SCREEN")
        return EditPIIFormViewModel(piiForm).allRequiredFieldsDefined()
    }

    fun fetchJumpstartUrl() {
        // Define the service caller
        val serviceCaller = object : ServiceCaller<PreQualJumpstartResponse> {
            // A response without a redirect URI is ignored, and the user stays on the current
            // screen.
            override fun success(jumpstartResponse: PreQualJumpstartResponse?) {
                jumpstartResponse?.redirectURI?.let {
                    jumpStartUri = it
                    onLaunchJumpstartUri()
                }
            }

            override fun failure(e: Exception) {
                Log.e(
                    getTAG(),
                    "Error on post jumpstart request: ${e.message}"
                )
                trackError("post_jumpstart", e.message)
                getNextFragment("JUMPSTART_ERROR")
            }
        }
        prequalService.postJumpstartUri(partnerId, serviceCaller)
    }

    /**
     * Leaves the flow first, then reports the chosen offer. The patch result is only logged or
     * tracked and never changes navigation.
     */
    fun notifyOfferCtaSelected(applicationId: String, type: String, offerId: String, offerUrl: String, activity: FragmentActivity? = null) {
        // Define the service caller
        val serviceCaller = object : ServiceCaller<PreQualResponse> {
            override fun success(jumpstartResponse: PreQualResponse) {
                Log.d(getTAG(), "notifyOfferCtaSelected success")
            }

            override fun failure(e: Exception) {
                Log.e(
                    getTAG(),
                    "Error making patch request for partnerId=$partnerId, appId=$applicationId"
                )
                trackError(
                    "patch_request",
                    e.message,
                    partnerId = partnerId,
                    applicationId = applicationId
                )
            }
        }

        exit(activity)
        prequalService.patchOfferSelected(partnerId, applicationId, workflowId, type, offerId, offerUrl, serviceCaller)
    }

    /**
     * A non-empty URI is opened, then the flow exits. An empty or null one shows the workflow FMEA
     * screen.
     */
    private fun onLaunchJumpstartUri() {
        if (StringUtils.isNotEmpty(jumpStartUri)) {
            // Launch the given url
            CommonUtil.launchUrl(context, jumpStartUri)
            exit()
        } else {
            getNextFragment("WORKFLOW_FMEA")
        }
    }

    /**
     * Routes on result state. For example, APPROVED with null results, or any state outside
     * APPROVED, DECLINED and FAILED, fails isExpectedState and shows the failure screen.
     */
    fun onOffersStateReceived(
        resultState: String?,
        results: PreQualOffers?,
        isPL: Boolean,
        shouldShowCongrats: Boolean
    ) {
        if (!isExpectedState(resultState, results)) {
            startFailureFragment(isPL)
            return
        }
        when {
            "APPROVED" == resultState -> {
                shouldTryWithExpiryOffers = false
                if (isPL) {
                    // A personal-loan approval with a null or empty offer list is treated as a
                    // turn-away.
                    results?.offers.let {
                        if (it.isNullOrEmpty()) {
                            showTurnAway()
                            return
                        }
                    }
                }
                offerResultsInstance = OffersResults(results)
                showOffers(shouldShowCongrats)
            }
            "DECLINED" == resultState -> {
                // Personal-loan declines get one retry with expiry offers; other workflows turn
                // away straight away and clear the retry flag.
                if (isPersonalLoanWorkflow()) {
                    checkWithExpiryParam()
                } else {
                    showTurnAway()
                    shouldTryWithExpiryOffers = false
                }
            }
            else -> {
                // Only FAILED reaches here, and it is used as a form id.
                shouldTryWithExpiryOffers = false
                getNextFragment(resultState)
            }
        }
    }

    /**
     * Flips the retry flag. The first decline sets it true and fetches again with expiry offers. A
     * decline during that retry sets it back to false and shows turn-away, so there is never a
     * second retry.
     */
    private fun checkWithExpiryParam() {
        shouldTryWithExpiryOffers = !shouldTryWithExpiryOffers
        if (shouldTryWithExpiryOffers) {
            refreshWorkflowData()
        } else {
            showTurnAway()
        }
    }

    private fun showTurnAway() {
        trackNoOffers()
        getNextFragment("TURN_AWAY_SCREEN")
    }

    /**
     * Clears the segment flow id, then sends the no-offers event, either as a dynamic PL event or
     * as a segment event for the turn-away screen.
     */
    private fun trackNoOffers() {
        SegmentEvent.resetFlowId()
        if (getShouldTrackDynamicEvent()) {
            handlePLDynamicEvents(
                context,
                "Actions.PersonalLoans.NoOffersReturned",
                "PersonalLoanConfiguration"
            )
        } else {
            trackSegmentPreQual(context,
                actionValue = SegmentEvent.ActionValue.none_returned,
                objectValue = SegmentEvent.ObjectValue.offers,
                offerVertical = getOfferVerticalName(),
                eventSenderName = getEventSenderName(),
                screenName = "turn_away"
            )
        }
    }

    /**
     * Tracks that offers came back, then shows results. Congrats first appears only in redesign,
     * when congrats is allowed and the application form instance sets its overlay flag to true.
     */
    private fun showOffers(shouldShowCongrats: Boolean) {
        offerResultsInstance?.let {
            if (getShouldTrackDynamicEvent()) {
                handlePLDynamicEvents(
                    context,
                    "Actions.PersonalLoans.OfferReturned",
                    "PersonalLoanConfiguration"
                )
            } else {
                trackSegmentPreQual(context,
                    actionValue = SegmentEvent.ActionValue.returned,
                    objectValue = SegmentEvent.ObjectValue.offers,
                    offerVertical = getOfferVerticalName(),
                    eventSenderName = getEventSenderName(),
                    screenName = "results"
                )
            }
            when {
                isRedesign && shouldShowCongrats -> {
                    if (PartnerApplicationFormInstance.getInstance().shouldShowCongratsOverlay == true) {
                        startCongratsFragment()
                    } else {
                        getNextFragment("RESULTS_SCREEN")
                    }
                }
                else -> getNextFragment("RESULTS_SCREEN")
            }
        } ?: startOffersFMEAFragment()
    }

    /**
     * Shows offer details on top of the current screen, registered with isRegisteredForCs false.
     * The default startFragment arguments keep the back stack and add no animation.
     */
    fun startOfferDetailsFragment(
        offer: BUPOffer? = null,
        applicationId: String? = null,
        offerType: String? = null,
        offerIndex: Int? = null
    ) {
        startFragment(
            with(BaseDetailsFragment) { OfferDetailsFragment().start(
                offer = offer,
                applicationId = applicationId,
                offerType = offerType,
                index = offerIndex,
                isRegisteredForCs = false
            ) }
        )
    }

    /**
     * Tracks that no offers came back on the offer FMEA screen, then shows it. This path always
     * uses the segment event, never the dynamic PL event.
     */
    private fun startOffersFMEAFragment() {
        trackSegmentPreQual(context,
            actionValue = SegmentEvent.ActionValue.none_returned,
            objectValue = SegmentEvent.ObjectValue.offers,
            offerVertical = getOfferVerticalName(),
            eventSenderName = getEventSenderName(),
            screenName = "offer_fmea"
        )
        startFragment(
            OffersFMEAFragment.newInstance(
                getWorkflowName(),
                isPersonalLoansNullWorkflow()
            )
        )
    }

    private fun startCongratsFragment() {
        // Only an empty offer list skips the overlay and goes straight to results.
        if ((offerResultsInstance?.offers)?.size == 0) {
            getNextFragment("RESULTS_SCREEN")
            return
        }
        val congratsFragment = CongratsFragment.newInstance(
            context.getString(R.string.offers_lib_pl_congrats_title),
            String.format(
                context.getString(R.string.offers_lib_pl_congrats_subtitle),
                offerResultsInstance?.offers?.size
            )
        )
        startFragment(congratsFragment, addFadeAnimation = true)
        // Results are queued to follow the congrats screen after a delay.
        PreQualUiUtils.moveToNextFragmentDelayed("RESULTS_SCREEN")
    }

    fun startWorkflowFMEAFragment() {
        // Passes the personal-loan-or-null flag, while the FMEA shown from getNextFragment passes
        // only the personal-loan flag.
        startFragment(WorkflowFMEAFragment(isPersonalLoansNullWorkflow()))
    }

    /**
     * Personal-loan failures land on the marketplace no-offers screen; other workflows get the
     * offers FMEA screen.
     */
    fun startFailureFragment(isPl: Boolean) {
        if (isPl) {
            startNoOfferMarketPlaceOfferFragment()
        } else {
            startOffersFMEAFragment()
        }
    }

    private fun startNoOfferMarketPlaceOfferFragment() {
        // A missing turn-away form is logged, and the marketplace screen is built with a null
        // form.
        val noOffersForm = try {
            getFormById("TURN_AWAY_SCREEN")
        } catch (e: FormNotFoundException) {
            val errorMessage =
                "Attempting to navigate to PL PQ No Offers State. Exception: ${e.message}"
            Log.e(getTAG(), errorMessage)
            null
        }
        trackNoOffers()
        val marketplaceFragment = MarketplaceLandingFragment.newInstance(
            context = context,
            verticalToOpen = MarketplaceVertical.PERSONAL_LOANS,
            parentViewId = rootViewId,
            isPQNoOffersState = true,
            form = noOffersForm
        )
        // Clears the back stack so back cannot return into the failed flow.
        startFragment(marketplaceFragment, true)
    }

    /**
     * Falls back to a fixed marker name when the shared form instance has no workflow name.
     * isPersonalLoansNullWorkflow checks for that marker.
     */
    private fun getWorkflowName(): String {
        return PartnerApplicationFormInstance.getInstance()?.workflowName
            ?: "Null_Workflow_Name"
    }

    /**
     * APPROVED counts only with a non-null offers object. DECLINED and FAILED count whatever the
     * offers object holds.
     */
    private fun isExpectedState(resultState: String?, offers: PreQualOffers?) =
        ("APPROVED" == resultState && offers != null) ||
            "DECLINED" == resultState ||
            "FAILED" == resultState

    private fun isJumpstartEnabled(): Boolean {
        return partner?.isJumpstartEnabled ?: false
    }

    /**
     * Sends one spp_controller_error event carrying the source, message, partner id and
     * application id. Null values are passed on as they are.
     */
    private fun trackError(
        source: String,
        message: String?,
        partnerId: String? = null,
        applicationId: String? = null
    ) {
        val event = TrackingEvent("spp_controller_error")
        event.addProp(EventConstants.Prop.SOURCE, source)
        event.addProp("exceptionMessage", message)
        event.addProp("partnerId", partnerId)
        event.addProp("application_id", applicationId)
        EventTracker.trackEvent(context, event)
    }

    fun updateApplicationState(state: Boolean) {
        incompleteApplicationState = state
    }

    /**
     * The sender name and vertical below both follow isPersonalLoanWorkflow: marketplace and
     * personal_loan for PL, single partner and credit_cards otherwise.
     */
    private fun getEventSenderName() = when {
        isPersonalLoanWorkflow() -> SegmentEvent.EventSenderName.prequal_marketplace
        else -> SegmentEvent.EventSenderName.prequal_single_partner
    }

    private fun getOfferVerticalName() = when {
        isPersonalLoanWorkflow() -> "personal_loan"
        else -> "credit_cards"
    }

    /**
     * True only for these three exact workflow names. The fallback marker name or any other name
     * counts as not personal-loan.
     */
    fun isPersonalLoanWorkflow(): Boolean {
        return (
            (getWorkflowName() == "PERSONAL_LOAN_MARKETPLACE_APPLICATION") ||
                (getWorkflowName() == "PERSONAL_LOAN_MARKETPLACE_APPLICATION_BANNER") ||
                (getWorkflowName() == "PERSONAL_LOAN_MARKETPLACE_APPLICATION_BANNER_MINT")
            )
    }

    /**
     * Also true when no workflow name is known and the partner id is the "$" value set by
     * setupInstanceForPL.
     */
    fun isPersonalLoansNullWorkflow(): Boolean {
        return ((getWorkflowName() == "Null_Workflow_Name") && (partnerId == "$")) || isPersonalLoanWorkflow()
    }

    /**
     * Records application creation. The dynamic PL event carries the id as sm_entity_parent_id,
     * with a null id sent as an empty string. The segment event is tagged with the results screen.
     */
    internal fun trackApplicationSubmitted(applicationId: String?) {
        if (getShouldTrackDynamicEvent()) {
            handlePLDynamicEvents(
                context,
                "Actions.PersonalLoans.ApplicationCreated",
                "PersonalLoanConfiguration",
                mutableMapOf("sm_entity_parent_id" to applicationId.orEmpty())
            )
        } else {
            trackSegmentPreQual(context,
                actionValue = SegmentEvent.ActionValue.application_created,
                objectValue = SegmentEvent.ObjectValue.offers,
                offerVertical = getOfferVerticalName(),
                eventSenderName = getEventSenderName(),
                screenName = "results",
                applicationId = applicationId
            )
        }
    }

    // Dynamic events are used only for PL workflows whose context supports feature id 10061
    fun getShouldTrackDynamicEvent(): Boolean =
        isPersonalLoanWorkflow() && ContextUtils.supports(context, 10061)

    /**
     * Runs pending transactions first so a fragment still being committed counts. Returns true
     * only when the container holds an added fragment and the manager has not saved state, so
     * callers never commit navigation into a stopped host.
     */
    internal fun isFragmentAdded(): Boolean {
        fragmentManager?.let {
            if (!it.isDestroyed) {
                it.executePendingTransactions()
            }
            val fragment = it.findFragmentById(rootViewId)
            return if (fragment?.isAdded == true && !it.isStateSaved) {
                true
            } else {
                Log.e(
                    getTAG(),
                    "Fragment is not added to host activity"
                )
                false
            }
        }
        return false
    }
}
