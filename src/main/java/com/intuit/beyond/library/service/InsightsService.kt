/*
 * Fetches insights for the current offering. The offering id maps to a path segment, and an
 * unknown id is only reported as a tracking event. For a known id, the URL joins host, /v1, the
 * segment, /insights and the query. The request then goes onto the shared queue, or is answered
 * from a mock file named after the config type when mocks are enabled outside production.
 */
package com.intuit.beyond.library.service

import android.content.Context
import android.util.Log

import com.intuit.beyond.library.ApplicationContext
import com.intuit.beyond.library.OffersPresentation
import com.intuit.beyond.library.config.LibraryConfig
import com.intuit.beyond.library.objects.Insights
import com.intuit.beyond.library.tracking.EventConstants
import com.intuit.beyond.library.tracking.EventTracker
import com.intuit.beyond.library.tracking.TrackingEvent
import com.intuit.beyond.library.util.TAG
import com.intuit.service.IntuitService
import com.intuit.service.Request
import com.intuit.service.ServiceCaller
import com.intuit.spc.authorization.dto.IdentityEnvironment

class InsightsService(context: Context, var config : InsightsConfig) : IntuitService<Insights>(context) {

    companion object {
        const val TYPE_KEY = "type"
        const val PLACEMENT_KEY = "placementId"
    }

    var shouldUseMocks = false

    override fun getServicePath(): String = "/v1"

    override fun getSubPath(): String = "/insights"

    override fun getHost(): String = LibraryConfig.config.endpoints.insightsServiceEndpoint

    override fun getResourceClass(): Class<Insights> = Insights::class.java

    /**
     * Results reach the caller only through serviceCaller; for an unknown offering id, the code
     * here makes no callback at all.
     */
    fun getInsights(serviceCaller: ServiceCaller<Insights>) {

        val offeringId = OffersPresentation.offeringId

        val servicePath = getOffering(offeringId)

        if (servicePath == null) {
            trackInvalidOfferingEvent(offeringId)
            return
        }

        val url: String = getCompleteUrl(offeringId)

        val request: Request<Insights> =
            Request(context, com.android.volley.Request.Method.GET, url, null, serviceCaller, resourceClass, gson)
        request.putHeader("User-Agent", "android")

        // If context is null or its application context is not the library's ApplicationContext,
        // isProd is false, so mocks stay allowed.
        val isProd = (context?.applicationContext as? ApplicationContext)?.environment == IdentityEnvironment.PROD
        // Mocks are never used against the production environment
        val shouldMock = shouldUseMocks && !isProd

        Log.d(
            TAG, "GET Insights call added to the Request Queue. URL: $url (mocks enabled: " +
                    "$shouldMock)"
        )

        if (shouldMock)
            getFromMock(serviceCaller)
        else
            getRequestQueue(context).add(request)
    }

    /**
     * Only these two ids are recognised; any other value, including null, gives null, which
     * getInsights treats as an invalid offering.
     */
    private fun getOffering(offeringId: String?): String? {
        return when (offeringId) {
            "Intuit.ifs.mint.2" -> "/mint"
            "Intuit.tax.openplatformnativeapps.turboandroid" -> "/turbo"
            else -> null
        }
    }

    private fun getCompleteUrl(offeringId: String?): String {
        val pathOffering = getOffering(offeringId)
        // For example, placementId p1 and type t1 on the Mint offering give
        // host/v1/mint/insights?placementId=p1&type=t1; a null or blank type drops the type
        // parameter.
        var url = "${getHost()}${getServicePath()}$pathOffering${getSubPath()}?${PLACEMENT_KEY}" +
                "=${config.placementId}"
        url += if (config.type?.isNotBlank() == true) {
            "&${TYPE_KEY}=${config.type}"
        } else {
            ""
        }
        return url
    }

    private fun trackInvalidOfferingEvent(offeringId: String?) {
        val event = TrackingEvent(EventConstants.EventName.INVALID_OFFERING_ID)
        event.addProp(EventConstants.Prop.OFFERING_ID, offeringId)

        EventTracker.trackEvent(context, event)
    }

    override fun getMockFileName(): String = "Insights_${config.type}_Mock.json"

}
