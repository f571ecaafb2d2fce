/*
 * Sends offer tracking events to the same endpoint that BUPService reads offers from. trackOffer
 * serialises the TrackEvents with gson and POSTs the JSON to endpoint + "/v1/offers/track". It
 * names TrackEvents as the response type and hands the request to the Volley queue. There is no
 * mock path here.
 */
package com.intuit.beyond.library.service

import android.content.Context
import android.util.Log
import com.intuit.beyond.library.config.LibraryConfig
import com.intuit.beyond.library.objects.TrackEvents
import com.intuit.service.IntuitService
import com.intuit.service.Request
import com.intuit.service.ServiceCaller

class BUPTrackingService(context: Context) : IntuitService<TrackEvents>(context) {
    companion object {
        const val TAG = "BUPTrackingService"
    }

    fun trackOffer(trackEvents: TrackEvents, serviceCaller: ServiceCaller<TrackEvents>) {

        val url: String = host + servicePath + subPath

        // The JSON body is built now, so later changes to trackEvents are not sent.
        val request = Request(context, com.android.volley.Request.Method.POST, url, gson.toJson(trackEvents), serviceCaller, TrackEvents::class.java, gson)

        Log.d(TAG, "POST Track Events Request added to the Request Queue. URL $url")

        // Every call queues a network request, whatever the environment.
        getRequestQueue(context).add(request)
    }

    override fun getHost(): String {
        return LibraryConfig.config.endpoints.bupServiceEndpoint
    }

    override fun getServicePath(): String {
        return "/v1"
    }

    override fun getSubPath(): String {
        return "/offers/track"
    }

    override fun getResourceClass(): Class<TrackEvents> {
        return TrackEvents::class.java
    }
}
