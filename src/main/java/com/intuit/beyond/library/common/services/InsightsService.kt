/*
 * Fetches insights for the configured placement with a GET request, or from a mock file when mocks
 * are on outside production. getInsights checks for a placement id, builds the URL through
 * getCompleteUrl and queues the request on the shared request queue. Because config is a public
 * var, each call reads whatever config is set at that moment.
 */
package com.intuit.beyond.library.common.services

import android.content.Context
import android.util.Log
import androidx.annotation.VisibleForTesting
import com.android.volley.Request.Method
import com.intuit.beyond.library.common.models.Insights
import com.intuit.beyond.library.common.models.InsightsConfig
import com.intuit.beyond.library.common.utils.ContextUtils
import com.intuit.service.IntuitService
import com.intuit.service.Request
import com.intuit.service.ServiceCaller
import com.lorlemex.api.EndPoint
import com.lorlemex.util.TAG

open class InsightsService(
    context: Context,
    var config: InsightsConfig
) : BaseService<Insights>(context) {

    var shouldUseMocks: Boolean = false

    override fun getHost() = EndPoint.get(environment, 20)

    override fun getResourceClass(): Class<Insights> = Insights::class.java

    override fun getSubPath() = "/insights"

    override fun getServicePath() = "/v1"

    /**
     * The mock name follows the placement, e.g. placementId "home" gives Insights_home_Mock.json.
     */
    override fun getMockFileName() = "Insights_${config.placementId}_Mock.json"

    fun getInsights(serviceCaller: ServiceCaller<Insights>) {

        // A blank placement id skips everything: nothing is queued and serviceCaller is never
        // used.
        if (shouldMakeNetworkCall()) {
            val url = getCompleteUrl()
            val request = Request(context, Method.GET, url, null, serviceCaller, resourceClass, gson)
            request.putHeader("User-Agent", "android")
            // Mocks apply only when requested and ContextUtils reports a non-production
            // environment; otherwise the real request is queued.
            val useMockData = shouldUseMocks && !ContextUtils.isProdEnv(context)
            Log.d(TAG, "GET Insights call added to the Request Queue. URL: $url (mocks enabled: $useMockData)")
            if (useMockData) {
                getFromMock(serviceCaller)
            } else {
                IntuitService.getRequestQueue(context).add(request)
            }
        }
    }

    /**
     * E.g. placementId "p1" and type "t" give host/v1/mint/insights?placementId=p1&type=t, while a
     * null or blank type drops the &type part.
     */
    @VisibleForTesting
    fun getCompleteUrl(): String =
        host + servicePath + getOffering() + subPath + "?$PLACEMENT_KEY=${config.placementId}" +
            "${config.type?.takeIf { it.isNotBlank() }?.let { "&$TYPE_KEY=${config.type}" } ?: ""}"

    @VisibleForTesting
    fun shouldMakeNetworkCall(): Boolean = config.placementId.isNotBlank()

    @VisibleForTesting
    fun getOffering(): String = "/mint"

    companion object {
        const val PLACEMENT_KEY = "placementId"
        const val TYPE_KEY = "type"
    }
}
