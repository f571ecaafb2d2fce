/*
 * Builds and sends the GET request for prequal offers, or answers from a local mock file when
 * mocks are enabled outside production. getOffers first picks the mock file name and stores it in
 * mockResponseFileName, where getMockFileName reads it. It then builds the URI and sends the
 * request to the queue or to the mock. Results reach the caller only through the given
 * ServiceCaller.
 */
package com.intuit.beyond.library.prequal.services

import android.content.Context
import android.net.Uri
import android.util.Log
import com.intuit.beyond.library.common.services.BaseService
import com.intuit.beyond.library.common.utils.ContextUtils
import com.intuit.beyond.library.prequal.models.PreQualOffers
import com.intuit.service.IntuitService
import com.intuit.service.Request
import com.intuit.service.ServiceCaller
import com.lorlemex.api.EndPoint
import com.lorlemex.util.getTAG

/**
 * Service class for Offers service call
 */
class PreQualServiceOffersCalls(context: Context) : BaseService<PreQualOffers>(context) {

    override fun getHost(): String = EndPoint.get(environment, 19)
    override fun getServicePath(): String = "/v1/partners"
    override fun getSubPath(): String = ""
    override fun getResourceClass(): Class<PreQualOffers> = PreQualOffers::class.java
    private var mockResponseFileName = ""
    var shouldUseMocks = false
    var shouldUseNoOfferMocks = false

    fun getOffers(partnerId: String?, applicationId: String?, workflowId: String?, serviceCaller: ServiceCaller<PreQualOffers>?, skipOfferFiltering: Boolean?) {
        // A blank or null partner id makes no request and never calls the ServiceCaller.
        if (partnerId.isNullOrBlank()) {
            return
        }

        // Must be set before getFromMock runs, because the base class reads the name through
        // getMockFileName. For example, no-offer mocks with an unmatched partner give
        // PreQual_NoOffers__Mock.json.
        mockResponseFileName = getOffersMockFileName(partnerId, shouldUseNoOfferMocks)
        val uri = getApplicationsUri(partnerId, workflowId, applicationId, skipOfferFiltering)
        val request = Request(
            context, com.android.volley.Request.Method.GET, uri.toString(),
            null, serviceCaller, PreQualOffers::class.java, gson
        )
        // The tag groups this request with the other prequal requests on the queue.
        request.tag = "prequalNetworkingTag"

        val isProdEnv = ContextUtils.isProdEnv(context)
        // Mocks are ignored in production even when shouldUseMocks is set.
        val willUseMocks = shouldUseMocks && !isProdEnv
        Log.d(getTAG(this@PreQualServiceOffersCalls), "GET Offers call added to the Request Queue. URL: $uri (mocks enabled: $willUseMocks)")

        if (willUseMocks) {
            getFromMock(serviceCaller)
        } else {
            IntuitService.getRequestQueue(context).add(request)
        }
    }

    override fun getMockFileName(): String = mockResponseFileName
    private fun getOffersMockFileName(partnerId: String?, shouldUseNoOfferMocks: Boolean): String {
        val partnerName = when (partnerId) {
            "a22af3b1-7c69-46f4-8aa7-c8fa2bff0844" -> "Amex"
            "$" -> "PersonalLoan"
            else -> ""
        }
        return (if (shouldUseNoOfferMocks) "PreQual_NoOffers_" else "PreQual_Offers_") + partnerName + "_Mock.json"
    }

    private fun getApplicationsUri(partnerId: String?, workflowId: String?, applicationId: String?, skipOfferFiltering: Boolean?): Uri {
        var uri = host
        // The "$" partner id switches to the workflow path built from workflowId instead of the
        // partner path.
        uri += if (partnerId.equals("$")) {
            "/v2/workflows/${workflowId}/applications"
        } else {
            "$servicePath/$partnerId/applications"
        }

        if (!applicationId.isNullOrBlank()) {
            uri += "/$applicationId"
        }

        uri += "?includeOffers=true"
        // Example: partner p1, application a1 and skipOfferFiltering true give
        // host/v1/partners/p1/applications/a1?includeOffers=true&skipOfferFiltering=true. A null
        // or false value adds nothing.
        uri = if (skipOfferFiltering == true) {
            "$uri&skipOfferFiltering=true"
        } else {
            uri
        }

        return Uri.parse(uri)
    }
}
