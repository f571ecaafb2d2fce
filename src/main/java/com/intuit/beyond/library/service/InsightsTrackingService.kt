/*
 * Sends insight tracking events as a POST. The events are serialized to JSON with the inherited
 * gson and posted to host, /v1 and /track, with no offering segment or query. The reply is parsed
 * as TrackInsightEvents and handed to the given serviceCaller. Unlike the insights fetch, this
 * path has no mock branch and no environment check.
 */
package com.intuit.beyond.library.service

import android.content.Context
import android.util.Log

import com.intuit.beyond.library.config.LibraryConfig
import com.intuit.beyond.library.objects.TrackInsightEvents
import com.intuit.beyond.library.util.TAG
import com.intuit.service.IntuitService
import com.intuit.service.Request
import com.intuit.service.ServiceCaller

class InsightsTrackingService(
    context: Context
) : IntuitService<TrackInsightEvents>(context) {

    override fun getHost(): String = LibraryConfig.config.endpoints.insightsServiceEndpoint

    override fun getServicePath(): String = "/v1"

    override fun getSubPath(): String = "/track"

    override fun getResourceClass(): Class<TrackInsightEvents> = TrackInsightEvents::class.java

    fun trackInsights(
        trackEvents: TrackInsightEvents,
        serviceCaller: ServiceCaller<TrackInsightEvents>
    ) {
        val trackingUrl = "${getHost()}${getServicePath()}${getSubPath()}"
        val body = gson.toJson(trackEvents)

        val request = Request(
            context,
            com.android.volley.Request.Method.POST,
            trackingUrl,
            body,
            serviceCaller,
            TrackInsightEvents::class.java,
            gson
        )

        Log.d(TAG, "POST insight added to the Request Queue. URL $trackingUrl")
        getRequestQueue(context).add(request)
    }
}
