/*
 * Fetches a workflow's applications with their latest offers from the v2 workflows endpoint, or
 * answers from a bundled mock file. getWorkflowV2 builds the query string, URI and request, then
 * either queues the request or calls getFromMock. Here mock use is chosen by the willUseMocks
 * argument, and the mock file by the two flags plus the controller's expiry setting.
 */
package com.intuit.beyond.library.prequal.service

import android.content.Context
import android.net.Uri
import com.intuit.beyond.library.config.LibraryConfig
import com.intuit.beyond.library.prequal.PreQualController
import com.intuit.beyond.library.prequal.models.PersonalLoanResponse
import com.intuit.service.IntuitService
import com.intuit.service.Request
import com.intuit.service.ServiceCaller

internal class PreQualServicePersonalLoanWorkflowCalls constructor(context: Context) : IntuitService<PersonalLoanResponse?>(context) {

    var shouldUseWorkflow2Mocks = false
    var shouldMockNoOffers = false

    override fun getHost(): String {
        return LibraryConfig.config.endpoints.pqServiceEndpoint
    }

    override fun getServicePath(): String {
        return "/v2/workflows"
    }

    override fun getSubPath(): String {
        return ""
    }

    override fun getResourceClass(): Class<PersonalLoanResponse> {
        return PersonalLoanResponse::class.java
    }

    override fun getMockFileName(): String {
        // shouldMockNoOffers takes precedence over shouldUseWorkflow2Mocks; with neither set, the
        // plain workflow mock is used.
        return if (shouldMockNoOffers) {
            if (PreQualController.getInstance().shouldTryWithExpiryOffers) {
                "PreQual_Workflow2_Expiry_Mock.json"
            } else {
                "PreQual_Workflow2_PersonalLoan_Declined_Mock.json"
            }
        } else if (shouldUseWorkflow2Mocks) {
            "PreQual_Workflow2_PersonalLoan_Mock.json"
        } else {
            "PreQual_Workflow_PersonalLoan_Mock.json"
        }
    }

    fun getWorkflowV2(workflowId: String?, serviceCaller: ServiceCaller<PreQualResponse>, mockType: String?,
                      includeWorkflow: Boolean?, skipOfferFiltering: Boolean?, showExpiryOffers : Boolean?, willUseMocks: Boolean = false) {
        // A null or blank workflowId returns without any callback.
        if (workflowId.isNullOrBlank()) {
            return
        }

        val query = ArrayList<String>()
        mockType?.let { query.add("mockEnabled=$mockType") }
        includeWorkflow?.let { if (it) query.add("includeWorkflow=true") }
        // includeOffers and latestApproved are always added, so the query is never empty; for
        // example, a null mockType with includeWorkflow true gives
        // "?includeWorkflow=true&includeOffers=latest&latestApproved=DEFAULT".
        query.add("includeOffers=latest")
        skipOfferFiltering?.let { if (it) query.add("skipOfferFiltering=true") }
        query.add(if (showExpiryOffers == true) {
            "latestApproved=OFFER_EXPIRY"
        } else {
            "latestApproved=DEFAULT"
        })

        val queryString = if (query.isNotEmpty()) "?${query.joinToString("&")}" else ""
        val uri = Uri.parse("${getHost()}$servicePath/$workflowId/applications$queryString")
        val request: Request<PersonalLoanResponse> = Request(context,
            com.android.volley.Request.Method.GET, uri.toString(), null, serviceCaller, PersonalLoanResponse::class.java, gson)
        request.setTag("prequalNetworkingTag")

        if (willUseMocks) {
            // The caller is cast to the response type that getFromMock expects; the queued request
            // carries the same caller.
            getFromMock(serviceCaller as ServiceCaller<PersonalLoanResponse?>)
        } else { getRequestQueue(context).add(request)}
    }
}
