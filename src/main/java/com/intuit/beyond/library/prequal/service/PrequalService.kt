/*
 * Builds and queues the HTTP calls for a prequalification flow against the endpoint set in
 * LibraryConfig: fetching a workflow, posting an application, polling its status until a final
 * verdict, patching the chosen offer and posting jumpstart consent. Each call forms a URL from
 * host and servicePath, wraps the caller's ServiceCaller in a Request that serializes bodies and
 * parses responses with gson, and adds it to the request queue. Partner id "$" sends workflow
 * fetches to the personal loan helper and application URLs to a v2 workflows path. Mock flags set
 * through setMocksEnabled are copied into both helper objects.
 */
package com.intuit.beyond.library.prequal.service

import android.content.Context
import android.net.Uri
import android.util.Log

import com.intuit.beyond.library.ApplicationContext
import com.intuit.beyond.library.config.LibraryConfig
import com.intuit.beyond.library.prequal.models.PreQualApplicationBody
import com.intuit.beyond.library.prequal.models.PreQualJumpstartRequestBody
import com.intuit.beyond.library.prequal.models.PreQualJumpstartResponse
import com.intuit.beyond.library.prequal.models.PreQualOfferSelectedBody
import com.intuit.beyond.library.prequal.models.PreQualOfferSelectedBodyV2
import com.intuit.beyond.library.prequal.models.PreQualOfferSelectedInfo
import com.intuit.beyond.library.prequal.models.PreQualOfferSelectedInterface
import com.intuit.beyond.library.prequal.models.PreQualOffers
import com.intuit.beyond.library.prequal.models.PreQualWorkflow
import com.intuit.beyond.library.util.TAG
import com.intuit.service.IntuitService
import com.intuit.service.PollingHelper
import com.intuit.service.Request
import com.intuit.service.ServiceCaller
import com.intuit.spc.authorization.dto.IdentityEnvironment

class PrequalService(context: Context) : IntuitService<PreQualWorkflow>(context) {

    /**
     * Offer fetching helper. The polling caller uses it to refetch offers, and
     * pollApplicationStatus calls it directly when mocks are on.
     */
    internal var pqOffersCalls: PreQualServiceOffersCalls =
        PreQualServiceOffersCalls(context)
    /**
     * Handles workflow fetches for partner id "$". It gets its mock flags only through
     * setMocksEnabled.
     */
    private var pqPlWorkflowCalls =
        PreQualServicePersonalLoanWorkflowCalls(context)
    /**
     * Mock switch for this service. getSPPWorkflow also ignores it when the app environment is
     * PROD, while pollApplicationStatus reads it as is.
     */
    var shouldUseMocks = false
    override fun getHost(): String {
        return LibraryConfig.config.endpoints.pqServiceEndpoint
    }

    override fun getServicePath(): String {
        return "/v1/partners"
    }

    override fun getSubPath(): String = ""

    override fun getResourceClass(): Class<PreQualWorkflow> {
        return PreQualWorkflow::class.java
    }

    /**
     * Returns the name last stored by getSPPWorkflow, which is an empty string before the first
     * call.
     */
    override fun getMockFileName(): String {
        return mockResponseFileName
    }

    /**
     * Mock file name will be guessed based on the partner ID
     */
    private var mockResponseFileName =""
    /**
     * Partner "$" goes to the personal loan helper's V2 call with the personalLoansFilter_release
     * flag, or false when flags are missing. Any other partner with a non-blank workflowId gets a
     * GET on /partners/{partnerId}/workflows/{workflowId}. Otherwise nothing is sent and the
     * caller is never notified.
     */
    fun getSPPWorkflow(
        partnerId: String?,
        workflowId: String?,
        serviceCaller: ServiceCaller<PreQualResponse>, shouldTryWithExpiryOffers: Boolean?
    ) {
        // Stored before any branch, so a mock lookup in this same call uses this partner's file.
        mockResponseFileName = getWorkflowMockName(partnerId)

        // True only when the application context is an ApplicationContext whose environment is
        // PROD. A null context or any other type gives false.
        val intuitAuth = ((context?.applicationContext) as? ApplicationContext)?.environment === IdentityEnvironment.PROD
        // This local copy shadows the field, so PROD disables mocks here without changing the
        // field.
        val shouldUseMocks = this.shouldUseMocks && !intuitAuth
        if (partnerId == "$") {
            pqPlWorkflowCalls.getWorkflowV2(
                workflowId,
                serviceCaller,
                null,
                true,
                LibraryConfig.getFlagsForApp()?.personalLoansFilter_release
                    ?: false,
                shouldTryWithExpiryOffers,
                shouldUseMocks
            )
        } else if (!workflowId.isNullOrBlank()) {
            val url = Uri.parse(
                "${host}${servicePath}/${partnerId}/workflows/${workflowId}"
            )
            val request = Request(
                context,
                com.android.volley.Request.Method.GET,
                url.toString(),
                null,
                serviceCaller,
                PreQualWorkflow::class.java,
                gson
            )
            // Same tag as the application and polling requests. The jumpstart and patch requests
            // carry no tag.
            request.tag = "prequalNetworkingTag"
            Log.d(
                TAG,
                "GET Workflow call added to the Request Queue. URL: $url (mocks enabled: $shouldUseMocks)"
            )

            // With mocks on, the built request is dropped and the response comes from the mock
            // file.
            if (shouldUseMocks) {
                getFromMock(serviceCaller)
            } else {
                getRequestQueue(context).add(request)
            }
        }
    }


    /**
     * Maps the partner id to a name inside the file name. Unknown ids give an empty name, so the
     * result is "PreQual_Workflow__Mock.json" with a double underscore.
     */
    private fun getWorkflowMockName(partnerId: String?): String {
        val partnerName = when (partnerId) {
            "a22af3b1-7c69-46f4-8aa7-c8fa2bff0844" -> "Amex"
            "$" -> "PersonalLoan"
            else -> ""
        }
        return "PreQual_Workflow_${partnerName}_Mock.json"
    }

    /**
     * Posts the application body as JSON and expects offers back. A null or blank partner id
     * returns silently without calling the caller, and this call has no mock path.
     */
    fun postPartnerApplication(
        partnerId: String?,
        workflowId: String?,
        preQualApplicationBody: PreQualApplicationBody,
        serviceCaller: ServiceCaller<PreQualOffers>,
        skipOfferFiltering: Boolean?
    ) {
        if (partnerId == null || partnerId.isBlank()) return

        val url = getApplicationsUri(partnerId, workflowId, null, skipOfferFiltering = skipOfferFiltering)
        val request = Request(
            context,
            com.android.volley.Request.Method.POST,
            url.toString(),
            gson.toJson(preQualApplicationBody),
            serviceCaller,
            PreQualOffers::class.java,
            gson
        ).apply {
            // Version header, also sent on the polling and jumpstart requests.
            putHeader("version", "1.0.1")
            tag = "prequalNetworkingTag"
        }

        getRequestQueue(context).add(request)
    }


    /**
     * Real requests go through addPollingCaller, so the caller hears only a final result. In mock
     * mode pqOffersCalls.getOffers gets the raw caller, which skips polling.
     */
    fun pollApplicationStatus(
        partnerId: String?,
        workflowId: String?,
        applicationId: String?,
        serviceCaller: ServiceCaller<PreQualOffers>,
        skipOfferFiltering: Boolean?
    ) {
        if (partnerId == null || partnerId.isBlank()) return

        // includeOffers is false either way, so only skipOfferFiltering can add a query.
        val url =
            getApplicationsUri(
                partnerId,
                workflowId,
                applicationId,
                includeOffers = false,
                skipOfferFiltering = skipOfferFiltering
            )
        val request = Request(
            context, com.android.volley.Request.Method.GET, url.toString(), null,
            addPollingCaller(partnerId, applicationId, workflowId, serviceCaller, skipOfferFiltering),
            PreQualOffers::class.java, gson
        ).apply {
            putHeader("version", "1.0.1")
            tag = "prequalNetworkingTag"
        }

        if (shouldUseMocks) {
            pqOffersCalls.getOffers(
                partnerId, applicationId, workflowId, serviceCaller, skipOfferFiltering
            )
        } else {
            getRequestQueue(context).add(request)
        }
    }


    /**
     * The no-offer flag feeds both helpers. All defaults are false, so a call with no arguments
     * turns every mock off.
     */
    fun setMocksEnabled(
        shouldUseMocks: Boolean = false,
        shouldUseNoOfferMocks: Boolean = false,
        shouldUseWorkflow2Mocks:Boolean =false
    ) {
        this.shouldUseMocks = shouldUseMocks
        pqOffersCalls.shouldUseMocks = shouldUseMocks
        pqOffersCalls.shouldUseNoOfferMocks = shouldUseNoOfferMocks
        pqPlWorkflowCalls.shouldUseWorkflow2Mocks = shouldUseWorkflow2Mocks
        pqPlWorkflowCalls.shouldMockNoOffers = shouldUseNoOfferMocks
    }


    /**
     * Wraps the caller so the first GET response goes to pollIfNeeded, with the current time as
     * the start. Errors from that GET pass straight to the original caller.
     */
    private fun addPollingCaller(
        partnerId: String?,
        applicationId: String?,
        workflowId: String?,
        serviceCaller: ServiceCaller<PreQualOffers>,
        skipOfferFiltering: Boolean?
    ): ServiceCaller<PreQualOffers> {
        return object : ServiceCaller<PreQualOffers> {
            override fun success(result: PreQualOffers?) {
                val helper = object :
                    PollingHelper<PreQualOffers>() {
                    // Any status other than the three final ones keeps polling, and so does a null
                    // result or a null status.
                    override fun isStillRunning(result: PreQualOffers?): Boolean {
                        return (result?.status != "APPROVED"
                                && result?.status != "DECLINED"
                                && result?.status != "FAILED")
                    }

                    // A decline is a completed answer, so it is reported through success, not
                    // failure.
                    override fun isSuccess(result: PreQualOffers?): Boolean {
                        return (result?.status == "APPROVED"
                                || result?.status == "DECLINED")
                    }

                    override fun isFailure(result: PreQualOffers?): Boolean {
                        return result?.status == "FAILED"
                    }

                    // Refetches through pqOffersCalls instead of repeating this request. With a
                    // null result nothing is fetched.
                    override fun getById(result: PreQualOffers?, serviceCaller: ServiceCaller<PreQualOffers?>?) {
                        if (result != null) {
                            pqOffersCalls.getOffers(
                                partnerId, applicationId, workflowId, serviceCaller,
                                skipOfferFiltering
                            )
                        }
                    }

                    // Running out of polling time is reported as a failure.
                    override fun timeoutIsFailure(): Boolean = true
                }
                pollIfNeeded(result, System.currentTimeMillis(), helper, serviceCaller)
            }

            override fun failure(error: java.lang.Exception?) = serviceCaller.failure(error)
        }
    }


    /**
     * Posts consent to /v1/jumpstart/consent on the host, skipping servicePath. The body carries
     * only the partner id, and a null or blank id returns silently.
     */
    fun postJumpstartUri(
        partnerId: String?,
        serviceCaller: ServiceCaller<PreQualJumpstartResponse>
    ) {
        if (partnerId == null || partnerId.isBlank()) return

        val url = Uri.parse("${host}/v1/jumpstart/consent")
        val body = PreQualJumpstartRequestBody().apply { setPartnerId(partnerId) }
        val request = Request(
            context,
            com.android.volley.Request.Method.POST,
            url.toString(),
            gson.toJson(body),
            serviceCaller,
            PreQualJumpstartResponse::class.java,
            gson
        ).apply {
            putHeader("version", "1.0.1")
        }

        getRequestQueue(context).add(request)
    }


    /**
     * Marks an offer as chosen with a PATCH on the application URL. type and offerUrl are used
     * only in the v1 body.
     */
    fun patchOfferSelected(
        partnerId: String?,
        applicationId: String,
        workflowId: String?,
        type: String,
        offerId: String,
        offerUrl: String,
        serviceCaller: ServiceCaller<PreQualResponse>
    ) {
        if (partnerId == null || partnerId.isBlank()) return

        val url = getApplicationsUri(partnerId, workflowId, applicationId)

        // Partner "$" produces a v2 path, and that API takes a list of selected offer ids instead
        // of the type, id and url trio.
        val body: PreQualOfferSelectedInterface = if(url.toString().contains("/v2/")) {
            PreQualOfferSelectedBodyV2(listOf(PreQualOfferSelectedInfo(offerId)))
        } else {
            PreQualOfferSelectedBody(type, offerId, offerUrl)
        }
        val request = Request(
            context,
            com.android.volley.Request.Method.PATCH,
            url.toString(),
            gson.toJson(body),
            serviceCaller,
            PreQualResponse::class.java,
            gson
        )

        getRequestQueue(context).add(request)
    }

    /**
     * For example, partner p1 with application a1 and skipOfferFiltering true gives
     * {host}/v1/partners/p1/applications/a1?skipOfferFiltering=true. Partner "$" with workflow w1
     * gives {host}/v2/workflows/w1/applications/a1.
     */
    private fun getApplicationsUri(
        partnerId: String?,
        workflowId: String?,
        applicationId: String?,
        includeOffers: Boolean? = false,
        skipOfferFiltering: Boolean? = false
    ): Uri {
        // Personal loan applications live under the v2 workflows path
        var url = if(partnerId == "$") {
            "${host}/v2/workflows/${workflowId}/applications"
        } else {
            "${host}${servicePath}/${partnerId}/applications"
        }
        // Without an id the URL points at the collection, as postPartnerApplication needs.
        if (!applicationId.isNullOrBlank()) {
            url += "/$applicationId"
        }
        val queryParams: MutableList<String> = mutableListOf()
        if (includeOffers == true) {
            queryParams.add("includeOffers=true")
        }
        if (skipOfferFiltering == true) {
            queryParams.add("skipOfferFiltering=true")
        }
        // Flags are joined with &, so both set to true gives
        // ?includeOffers=true&skipOfferFiltering=true.
        if (queryParams.isNotEmpty()) {
            url += "?${queryParams.joinToString("&")}"
        }
        return Uri.parse(url)
    }

}
