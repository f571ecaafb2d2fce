/*
 * Posts insight tracking events. trackInsights serializes them with the service's gson as the body
 * of a POST to host/v1/track and queues the request, with no mock path and no precondition check.
 */
package com.intuit.beyond.library.common.services

import android.content.Context
import android.util.Log
import com.android.volley.Request.Method
import com.intuit.beyond.library.common.models.TrackInsightEvents
import com.intuit.service.IntuitService
import com.intuit.service.Request
import com.intuit.service.ServiceCaller
import com.lorlemex.api.EndPoint
import com.lorlemex.util.TAG

open class InsightsTrackingService(context: Context) : BaseService<TrackInsightEvents>(context) {

    /**
     * Passes the same endpoint argument as InsightsService, so fetching and tracking resolve to
     * one host and follow the shared environment together.
     */
    override fun getHost(): String = EndPoint.get(environment, 20)

    override fun getResourceClass() = TrackInsightEvents::class.java

    override fun getSubPath(): String = "/track"

    override fun getServicePath(): String = "/v1"

    fun trackInsights(trackEvents: TrackInsightEvents, serviceCaller: ServiceCaller<TrackInsightEvents>) {
        val url = host + servicePath + subPath
        val request =
            Request(context, Method.POST, url, gson.toJson(trackEvents), serviceCaller,
                TrackInsightEvents::class.java, gson)
        Log.d(TAG, "POST insight added to the Request Queue. URL $url")
        IntuitService.getRequestQueue(context).add(request)
    }
}
