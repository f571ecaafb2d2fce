/*
 * Fetches pre-qualification offers for a partner's applications with a Volley GET, or answers from
 * a bundled mock file. getOffers first picks the mock file name, then builds the URI and request,
 * and finally either queues the request or calls getFromMock. The shouldUseMocks and
 * shouldUseNoOfferMocks flags must be set before getOffers is called, and mocks are skipped
 * whenever the app context reports the PROD environment.
 */
package com.intuit.beyond.library.prequal.service

import android.content.Context
import android.net.Uri
import android.util.Log
import com.intuit.beyond.library.ApplicationContext
import com.intuit.beyond.library.config.LibraryConfig
import com.intuit.beyond.library.prequal.PreQualController
import com.intuit.beyond.library.prequal.models.PreQualOffers
import com.intuit.beyond.library.util.getTAG
import com.intuit.service.IntuitService
import com.intuit.service.Request
import com.intuit.service.ServiceCaller
import com.intuit.spc.authorization.dto.IdentityEnvironment

internal class PreQualServiceOffersCalls(context: Context) : IntuitService<PreQualOffers>(context) {

    var shouldUseNoOfferMocks = false
    var shouldUseMocks = false

    /**
     * Written in getOffers before getFromMock runs, and read back through getMockFileName.
     */
    private var mockResponseFileName: String = ""

    override fun getHost(): String {
        return LibraryConfig.config.endpoints.pqServiceEndpoint
    }

    override fun getServicePath(): String {
        return "/v1/partners"
    }

    override fun getSubPath(): String {
        return ""
    }

    override fun getResourceClass(): Class<PreQualOffers> {
        return PreQualOffers::class.java
    }

    override fun getMockFileName(): String {
        return mockResponseFileName
    }

    fun getOffers(partnerId: String?, applicationId: String?, workflowId: String?,
                  serviceCaller: ServiceCaller<PreQualOffers>?, skipOfferFiltering: Boolean?) {
        // A null or blank partner returns at once, and the caller gets no callback.
        if (partnerId.isNullOrBlank()) {
            return
        }

        mockResponseFileName = getOffersMockFileName(partnerId, shouldUseNoOfferMocks)
        val uri = getApplicationsUri(partnerId, workflowId, applicationId, true, skipOfferFiltering)
        val request: Request<PreQualOffers> = Request(context,
            com.android.volley.Request.Method.GET, uri.toString(), null, serviceCaller, PreQualOffers::class.java, gson)
        request.setTag("prequalNetworkingTag")
        // Mocks need the flag and a non-PROD environment; if the context is not an
        // ApplicationContext, the environment is null, which is not PROD, so mocks stay allowed.
        val useMocks = shouldUseMocks && !((context?.applicationContext as? ApplicationContext)?.environment == IdentityEnvironment.PROD)
        Log.d(getTAG(this@PreQualServiceOffersCalls), "GET Offers call added to the Request Queue. URL: $uri (mocks enabled: $useMocks)")

        if (useMocks) {
            getFromMock(serviceCaller as ServiceCaller<PreQualOffers?>?)
        } else { getRequestQueue(context).add(request) }
    }

    private fun getOffersMockFileName(partnerId : String?, shouldUseNoOfferMocks: Boolean) : String {
        // For example, a partner of "$" with expiry offers off and shouldUseNoOfferMocks false
        // gives "PreQual_Offers_PersonalLoan_Mock.json"; an unmatched partner gives
        // "PreQual_Offers__Mock.json".
        val type = when (partnerId) {
            "\$" -> {
                if (PreQualController.getInstance().shouldTryWithExpiryOffers) {
                    "Expiry"
                } else {
                    "PersonalLoan"
                }
            }
            "a22af3b1-7c69-46f4-8aa7-c8fa2bff0844" -> "Amex"
            else -> {
                ""
            }
        }
        val prefix = if (shouldUseNoOfferMocks) "PreQual_NoOffers_" else "PreQual_Offers_"
        return "$prefix$type${"_Mock.json"}"
    }

    private fun getApplicationsUri(partnerId: String?, workflowId: String?, applicationId: String?,
                                   includeWorkflow: Boolean?, skipOfferFiltering: Boolean?): Uri {
        // The literal "$" partner is fetched through the v2 workflow path by workflowId; any other
        // partner uses /v1/partners/{partnerId}/applications.
        var baseUri = if (partnerId == "\$") {
            "${getHost()}/v2/workflows/$workflowId/applications"
        } else {
            "${getHost()}$servicePath/$partnerId/applications"
        }

        applicationId?.let {
            if (it.isNotBlank()) {
                baseUri = "$baseUri/$it"
            }
        }
        if (includeWorkflow == true) baseUri += "?includeOffers=true"
        // The separator depends on what is already present, so includeWorkflow true plus skipping
        // gives "?includeOffers=true&skipOfferFiltering=true", and skipping alone gives
        // "?skipOfferFiltering=true".
        if (skipOfferFiltering == true) baseUri += "${if (baseUri.contains("?")) "&" else "?"}skipOfferFiltering=true"

        return Uri.parse(baseUri)
    }
}
