/*
 * Fetches a personal loan workflow's applications from the v2 workflows endpoint, or from a
 * bundled mock when the caller asks for mocks. getWorkflowV2 adds the query parameters in a fixed
 * order, builds the URI and sends the request. getMockFileName picks which mock file the base
 * class loads, using the three flags and the controller's expiry setting.
 */
package com.intuit.beyond.library.prequal.services

import android.content.Context
import android.net.Uri
import com.intuit.beyond.library.common.services.BaseService
import com.intuit.beyond.library.prequal.models.PersonalLoanResponse
import com.intuit.beyond.library.prequal.repositories.PreQualController
import com.intuit.service.IntuitService
import com.intuit.service.Request
import com.intuit.service.ServiceCaller
import com.lorlemex.api.EndPoint

/**
 * Service class for Personal Loan workflow service call
 */
class PreQualServicePersonalLoanWorkflowCalls(context: Context) : BaseService<PersonalLoanResponse>(context) {

    override fun getHost(): String = EndPoint.get(environment, 19)
    override fun getServicePath(): String = "/v2/workflows"
    override fun getSubPath(): String = ""
    override fun getResourceClass(): Class<PersonalLoanResponse> = PersonalLoanResponse::class.java
    /**
     * The cases are checked in order, so shouldUseRedesignMocks wins over shouldMockNoOffers,
     * which in turn wins over shouldUseWorkflow2Mocks. The no-offers case then splits on the
     * controller's shouldTryWithExpiryOffers.
     */
    override fun getMockFileName(): String = when {
            shouldUseRedesignMocks -> "PreQual_Workflow2_PersonalLoan_Redesign_Mock.json"
            shouldMockNoOffers -> if (PreQualController.getInstance().shouldTryWithExpiryOffers) "PreQual_Workflow2_Expiry_Mock.json" else "PreQual_Workflow2_PersonalLoan_Declined_Mock.json"
            shouldUseWorkflow2Mocks -> "PreQual_Workflow2_PersonalLoan_Mock.json"
            else -> "PreQual_Workflow_PersonalLoan_Mock.json"
        }
    var shouldUseWorkflow2Mocks: Boolean = false
    var shouldMockNoOffers : Boolean = false
    var shouldUseRedesignMocks: Boolean = false

    fun getWorkflowV2(workflowId: String?, serviceCaller: ServiceCaller<PreQualResponse>, mockType: String?, includeWorkflow: Boolean?, showExpiryOffers: Boolean?, willUseMocks: Boolean = false) {
        // A blank or null workflow id returns without calling serviceCaller.
        if (workflowId.isNullOrBlank()) {
            return
        }

        val queryParams = arrayListOf<String>()
        mockType?.run { queryParams.add("mockEnabled=$this") }
        when (includeWorkflow) {
            true -> queryParams.add("includeWorkflow=true")
            else -> {}
        }
        queryParams.add("includeOffers=latest")
        queryParams.add("skipOfferFiltering=true")
        queryParams.add(if (showExpiryOffers == true) "latestApproved=OFFER_EXPIRY" else "latestApproved=DEFAULT")

        // Example: mockType "x", includeWorkflow true and showExpiryOffers null give
        // ?mockEnabled=x&includeWorkflow=true&includeOffers=latest&skipOfferFiltering=true&latestApproved=DEFAULT.
        val queryUrl = if (queryParams.isNotEmpty()) "?${queryParams.joinToString("&")}" else ""
        val uri = Uri.parse("$host$servicePath/$workflowId/applications$queryUrl")
        val request = Request(context, com.android.volley.Request.Method.GET, uri.toString(), null, serviceCaller as ServiceCaller<PersonalLoanResponse>, PersonalLoanResponse::class.java, gson)
        request.tag = "prequalNetworkingTag"

        // Whether mocks are used depends only on the willUseMocks argument, not on the mock flags
        // or the environment.
        if (willUseMocks) {
            getFromMock(serviceCaller as ServiceCaller<PersonalLoanResponse>)
        } else {
            IntuitService.getRequestQueue(context).add(request)
        }
    }
}
