/*
 * Builds Pre-Qual HTTP requests and either adds them to the shared request queue or sends them
 * down mock paths. These requests fetch a workflow, post an application, poll its status, post
 * jumpstart consent and patch the selected offer. A partnerId of "$" switches workflow and
 * application calls to the v2 workflow URLs and to the personal-loan workflow helper. The mock
 * flags set in setMocksEnabled and the mock file name are state shared across calls. Polling works
 * by wrapping the caller so that each response is checked and offers are re-fetched through
 * pqOffersCalls until a terminal status arrives.
 */
package com.intuit.beyond.library.prequal.services

import android.content.Context
import android.net.Uri
import android.util.Log

import androidx.annotation.VisibleForTesting

import com.android.volley.Request.Method
import com.intuit.beyond.library.common.services.BaseService
import com.intuit.beyond.library.common.utils.ContextUtils
import com.intuit.beyond.library.prequal.models.PreQualApplicationBody
import com.intuit.beyond.library.prequal.models.PreQualJumpstartRequestBody
import com.intuit.beyond.library.prequal.models.PreQualJumpstartResponse
import com.intuit.beyond.library.prequal.models.PreQualOfferSelectedBody
import com.intuit.beyond.library.prequal.models.PreQualOfferSelectedBodyV2
import com.intuit.beyond.library.prequal.models.PreQualOfferSelectedInfo
import com.intuit.beyond.library.prequal.models.PreQualOfferSelectedInterface
import com.intuit.beyond.library.prequal.models.PreQualOffers
import com.intuit.beyond.library.prequal.models.PreQualWorkflow
import com.intuit.service.IntuitService
import com.intuit.service.PollingHelper
import com.intuit.service.Request
import com.intuit.service.ServiceCaller
import com.lorlemex.api.EndPoint
import com.lorlemex.util.TAG

/**
 * Prequal Service to make Pre-Qual GET/POST/PATCH calls
 */
class PrequalService(context: Context) : BaseService<PreQualWorkflow>(context) {

    /**
     * Written by getSPPWorkflow just before a mock read and returned from getMockFileName, so
     * getFromMock only sees the right file if that order holds.
     */
    private var mockResponseFileName: String = ""
    /**
     * Gates the mock branches in the post and poll calls; getSPPWorkflow also requires a
     * non-production context before it uses mocks.
     */
    var shouldUseMocks: Boolean = false
    /**
     * Serves offers in mock mode and re-fetches offers while polling; it is public and mutable, so
     * a replacement instance takes over both roles.
     */
    var pqOffersCalls: PreQualServiceOffersCalls = PreQualServiceOffersCalls(context)
    /**
     * Handles every workflow request whose partnerId is "$".
     */
    private val pqPlWorkflowCalls: PreQualServicePersonalLoanWorkflowCalls =
        PreQualServicePersonalLoanWorkflowCalls(context)

    /**
     * Copies the flags into this service and both helpers, and the no-offer flag goes to both
     * helpers; calling it with no arguments turns every mock flag off.
     */
    fun setMocksEnabled(shouldUseMocks: Boolean = false,
                        shouldUseNoOfferMocks: Boolean = false,
                        shouldUseWorkflow2Mocks: Boolean = false,
                        shouldUseRedesignMocks: Boolean = false) {
        this.shouldUseMocks = shouldUseMocks
        pqOffersCalls.shouldUseMocks = shouldUseMocks
        pqOffersCalls.shouldUseNoOfferMocks = shouldUseNoOfferMocks
        pqPlWorkflowCalls.shouldUseWorkflow2Mocks = shouldUseWorkflow2Mocks
        pqPlWorkflowCalls.shouldMockNoOffers = shouldUseNoOfferMocks
        pqPlWorkflowCalls.shouldUseRedesignMocks = shouldUseRedesignMocks
    }

    override fun getResourceClass(): Class<PreQualWorkflow> = PreQualWorkflow::class.java

    /**
     * Prefixes the per-partner workflow and application URLs but not the "$" v2 URLs or the
     * jumpstart URL.
     */
    override fun getServicePath(): String {
        return "/v1/partners"
    }

    override fun getHost(): String {
        // The host depends on BaseService.environment, so every URL built below follows the
        // current environment.
        return EndPoint.get(BaseService.environment, 19)
    }

    override fun getSubPath(): String {
        return ""
    }

    override fun getMockFileName(): String {
        return mockResponseFileName
    }

    /**
     * Get PreQualWorkflow from Pre-Qual Service. Depending on what partnerId you pass,
     * it will route the workflow2 call or the regular one.
     *
     * @param partnerId String partnerId, or "$" for the workflow2 call
     * @param workflowId String workflowId
     * @param shouldTryWithExpiryOffers Boolean passed on to the workflow2 call
     */
    fun getSPPWorkflow(partnerId: String?,
                       workflowId: String?,
                       serviceCaller: ServiceCaller<PreQualResponse>,
                       shouldTryWithExpiryOffers: Boolean?) {
        // The file name is chosen from partnerId before branching: "$" gives
        // "PreQual_Workflow_PersonalLoan_Mock.json".
        mockResponseFileName = getWorkflowMockName(partnerId)
        val isProdEnv = ContextUtils.isProdEnv(context)
        // Mocks are used only when they are enabled and the context is not production.
        val shouldUseMocksForThisRequest =
                shouldUseMocks && !isProdEnv

        if (partnerId == "\$") {
            // The "$" path delegates entirely, passing the per-request mock decision instead of
            // reading the flags again.
            pqPlWorkflowCalls.getWorkflowV2(workflowId, serviceCaller, null, true,
                    shouldTryWithExpiryOffers, shouldUseMocksForThisRequest)
        } else {
            // Json Request
            if (workflowId == null || workflowId.isBlank()) {
                // A null or blank workflowId returns without queueing anything or invoking
                // serviceCaller.
                return
            }

            // For partnerId "p1" and workflowId "w1" this gives host +
            // "/v1/partners/p1/workflows/w1".
            val url = getHost() +
                    servicePath +
                    "/" +
                    partnerId +
                    "/workflows/" +
                    workflowId

            val workflowsUri = Uri.parse(url)
            val request = Request(context, Method.GET, workflowsUri.toString(), null,
                    serviceCaller as ServiceCaller<PreQualWorkflow>, PreQualWorkflow::class.java, gson)
            // Shared tag on the prequal workflow and offer requests, so they can be identified as
            // one group in the queue.
            request.tag = "prequalNetworkingTag"
            Log.d(TAG, "GET Workflow call added to the Request Queue. "
                    + "URL: " + workflowsUri + " (mocks enabled: $shouldUseMocksForThisRequest)")

            // In mock mode the request built above is not queued; the response comes from the file
            // named by mockResponseFileName.
            if (shouldUseMocksForThisRequest) {
                // MOCK
                getFromMock(serviceCaller as ServiceCaller<PreQualWorkflow>)
            } else {
                // NETWORK
                IntuitService.getRequestQueue(context).add(request)
            }
        }
    }

    /**
     * One fixed partner id and "$" map to named mock files; any other or null id gives
     * "PreQual_Workflow__Mock.json".
     */
    private fun getWorkflowMockName(partnerId: String?): String {
        val partner = when (partnerId) {
            "a22af3b1-7c69-46f4-8aa7-c8fa2bff0844" -> "Amex"
            "\$" -> "PersonalLoan"
            else -> ""
        }
        return "PreQual_Workflow_" +
                "$partner" +
                "_Mock.json"
    }

    /**
     * Post a prequal application to the Pre-Qual Service
     *
     * @param serviceCaller              Intuit-style service caller.
     * @param partnerId
     * @param workflowId
     * @param preQualApplicationBody POST Request body
     */
    fun postPartnerApplication(partnerId: String?,
                               workflowId: String?,
                               preQualApplicationBody: PreQualApplicationBody,
                               serviceCaller: ServiceCaller<PreQualOffers>,
                               skipOfferFiltering: Boolean?) {
        // A null or blank partnerId returns without invoking serviceCaller.
        if (partnerId == null || partnerId.isBlank()) {
            return
        }

        // With applicationId null the URL ends at "/applications", the collection a new
        // application is posted to.
        val applicationsUri = getApplicationsUri(partnerId, workflowId, null, skipOfferFiltering = skipOfferFiltering)
        val request = Request(context, Method.POST, applicationsUri.toString(), gson.toJson(preQualApplicationBody),
                serviceCaller, PreQualOffers::class.java, gson)

        // The version header is sent on this call, the polling call and the jumpstart call.
        request.putHeader("version", "1.0.1")
        request.tag = "prequalNetworkingTag"
        // The mock path uses only shouldUseMocks and hands the original caller to getOffers with a
        // null applicationId.
        if (shouldUseMocks) {
            // MOCK
            pqOffersCalls.getOffers(partnerId, null, workflowId, serviceCaller, skipOfferFiltering)
        } else {
            // NETWORK
            IntuitService.getRequestQueue(context).add(request)
        }
    }

    /**
     * Polls Pre-Qual server for the application status for a certain application.
     *
     * @param partnerId       String
     * @param workflowId      String
     * @param applicationId   String
     * @param serviceCaller Intuit-style service caller.
     */
    fun pollApplicationStatus(partnerId: String?,
                              workflowId: String?,
                              applicationId: String?,
                              serviceCaller: ServiceCaller<PreQualOffers>,
                              skipOfferFiltering: Boolean?) {
        // A null or blank partnerId returns without invoking serviceCaller.
        if (partnerId == null || partnerId.isBlank()) {
            return
        }

        val applicationsUri = getApplicationsUri(partnerId, workflowId, applicationId, skipOfferFiltering = skipOfferFiltering)
        // Network responses go to the polling wrapper rather than straight to serviceCaller.
        val pollingCaller = addPollingCaller(partnerId, applicationId, workflowId, serviceCaller, skipOfferFiltering)

        val request = Request(context, Method.GET, applicationsUri.toString(), null,
                pollingCaller, PreQualOffers::class.java, gson)
        request.putHeader("version", "1.0.1")
        request.tag = "prequalNetworkingTag"
        // In mock mode the original caller gets offers directly, so no polling takes place.
        if (shouldUseMocks) {
            // MOCK
            pqOffersCalls.getOffers(partnerId, applicationId, workflowId, serviceCaller, skipOfferFiltering)
        } else {
            // NETWORK
            IntuitService.getRequestQueue(context).add(request)
        }
    }

    @VisibleForTesting
    fun addPollingCaller(
            partnerId: String?, applicationId: String?,
            workflowId: String?, serviceCaller: ServiceCaller<PreQualOffers>,
            skipOfferFiltering: Boolean?): ServiceCaller<PreQualOffers> {
        // Success starts or continues polling on the response; failure is passed straight to the
        // original caller.
        return object : ServiceCaller<PreQualOffers> {

            override fun success(result: PreQualOffers?) {
                val pollingHelper = object : PollingHelper<PreQualOffers>() {

                    // Any status other than APPROVED, DECLINED or FAILED counts as still running,
                    // and so does a null result or null status.
                    override fun isStillRunning(result: PreQualOffers?): Boolean {
                        return result?.status != "APPROVED" &&
                                result?.status != "DECLINED" &&
                                result?.status != "FAILED"
                    }

                    // DECLINED counts as success, so a declined application reaches the success
                    // path just like an approved one.
                    override fun isSuccess(result: PreQualOffers?): Boolean {
                        return result?.status == "APPROVED"
                                || result?.status == "DECLINED"
                    }

                    override fun isFailure(result: PreQualOffers?): Boolean {
                        return result?.status == "FAILED"
                    }

                    // Re-fetches offers for the same ids through pqOffersCalls; when offers is
                    // null no fetch is made.
                    override fun getById(offers: PreQualOffers?,
                                         caller: ServiceCaller<PreQualOffers>?) {
                        if (offers != null) {
                            pqOffersCalls.getOffers(partnerId, applicationId, workflowId, caller,
                                    skipOfferFiltering)
                        }
                    }

                    // Tells the polling helper that running out of time should be reported as a
                    // failure.
                    override fun timeoutIsFailure(): Boolean {
                        return true
                    }
                }
                // The current time is passed as the reference time along with the terminal-status
                // rules above and the original caller.
                pollIfNeeded(result, System.currentTimeMillis(), pollingHelper, serviceCaller)
            }

            override fun failure(e: Exception?) {
                serviceCaller.failure(e)
            }
        }
    }

    /**
     * Posts consent for a partner to a fixed URL outside servicePath; it ignores the mock flags
     * and sets no tag.
     */
    fun postJumpstartUri(partnerId: String?,
                         serviceCaller: ServiceCaller<PreQualJumpstartResponse>) {
        if (partnerId == null || partnerId.isBlank()) {
            return
        }
        // Gives host + "/v1/jumpstart/consent" for any partnerId.
        val url = getHost() +
                "/v1/jumpstart" +
                "/" +
                "consent"

        val workflowsUri = Uri.parse(url)

        val body = PreQualJumpstartRequestBody()
        // Only partnerId is set on the consent body.
        body.partnerId = partnerId

        val request = Request(context, Method.POST, workflowsUri.toString(),
                gson.toJson(body), serviceCaller, PreQualJumpstartResponse::class.java, gson)

        request.putHeader("version", "1.0.1")
        IntuitService.getRequestQueue(context).add(request)
    }

    /**
     * Patch an offer type and ID that a user has selected in PreQual Service.
     *
     * This service call is a PATCH, causing a server-side update on the PQ application
     * that has been selected
     *
     * @param partnerId
     * @param applicationId
     * @param workflowId
     * @param type
     * @param offerId
     * @param offerUrl
     * @param serviceCaller
     */
    fun patchOfferSelected(
            partnerId: String?,
            applicationId: String,
            workflowId: String?,
            type: String,
            offerId: String,
            offerUrl: String,
            serviceCaller: ServiceCaller<PreQualResponse>) {
        // A null or blank partnerId returns without invoking serviceCaller.
        if (partnerId == null || partnerId.isBlank()) {
            return
        }
        // The application id is appended, and skipOfferFiltering falls back to its default of
        // false.
        val applicationsUri = getApplicationsUri(partnerId, workflowId, applicationId)
        // The body format follows the URL: "$" partners get v2 URLs and a body holding only
        // offerId, so type and offerUrl are dropped there.
        val offerSelectedBody: PreQualOfferSelectedInterface = if (applicationsUri.toString().contains("/v2/")) {
            PreQualOfferSelectedBodyV2(listOf(PreQualOfferSelectedInfo(offerId)))
        } else {
            PreQualOfferSelectedBody(type, offerId, offerUrl)
        }

        val request = Request(context, Method.PATCH, applicationsUri.toString(),
                gson.toJson(offerSelectedBody), serviceCaller, PreQualResponse::class.java, gson)

        // The PATCH is always sent over the network, with no mock branch and no tag.
        IntuitService.getRequestQueue(context).add(request)
    }

    /**
     * No call in this class passes includeOffers, so in practice only skipOfferFiltering can add a
     * query parameter.
     */
    private fun getApplicationsUri(
            partnerId: String?,
            workflowId: String?,
            applicationId: String?,
            includeOffers: Boolean? = false,
            skipOfferFiltering: Boolean? = false): Uri {
        // A "$" partnerId gives host + "/v2/workflows/" + workflowId + "/applications"; any other
        // gives host + "/v1/partners/" + partnerId + "/applications".
        val host = if (partnerId == "\$") {
            getHost() + "/v2" +
                    "/workflows" + "/" +
                    workflowId + "/applications"
        } else getHost() +
                servicePath + "/" +
                partnerId + "/applications"

        // A null or blank applicationId leaves the collection URL, and otherwise the id becomes
        // the last segment, for example ".../applications/a1".
        val urlBase =
                if (applicationId == null || applicationId.isBlank()) {
                    host
                } else {
                    "$host/$applicationId"
                }
        val queryParams = ArrayList<String>()
        if (includeOffers == true) {
            queryParams.add("includeOffers=true")
        }
        if (skipOfferFiltering == true) {
            queryParams.add("skipOfferFiltering=true")
        }
        // Parameters are joined with "&"; with both flags true the result is urlBase +
        // "?includeOffers=true&skipOfferFiltering=true".
        val urlWithQueryParams =
                if (queryParams.isNotEmpty()) {
                    "$urlBase?${queryParams.joinToString("&")}"
                } else {
                    urlBase
                }
        return Uri.parse(urlWithQueryParams)
    }
}
