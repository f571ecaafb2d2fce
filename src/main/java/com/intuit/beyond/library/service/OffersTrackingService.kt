/*
 * Posts a TrackOfferEvents payload, serialized to JSON with gson, to the host plus
 * /v1/offers/track, and parses the response as TrackOfferEvents. Unlike the other services, it
 * adds no app-version or User-Agent headers and has no mock path.
 */
package com.intuit.beyond.library.service

import android.content.Context
import android.util.Log

import com.intuit.beyond.library.config.LibraryConfig
import com.intuit.beyond.library.objects.TrackOfferEvents
import com.intuit.beyond.library.util.getTAG
import com.intuit.service.IntuitService
import com.intuit.service.Request
import com.intuit.service.ServiceCaller

class OffersTrackingService(context: Context) : IntuitService<TrackOfferEvents>(context) {
    override fun getHost(): String = LibraryConfig.config.endpoints.bupServiceEndpoint

    override fun getServicePath(): String = "/v1"

    override fun getSubPath(): String = "/offers/track"

    override fun getResourceClass(): Class<TrackOfferEvents> = TrackOfferEvents::class.java

    fun trackOffer(trackEvents: TrackOfferEvents, serviceCaller: ServiceCaller<TrackOfferEvents>) {
        // With the parts above, this is the host followed by /v1/offers/track.
        val url = host + servicePath + subPath

        val request = Request(
            context,
            com.android.volley.Request.Method.POST,
            url,
            gson.toJson(trackEvents),
            serviceCaller,
            TrackOfferEvents::class.java,
            gson
        )

        Log.d(getTAG(this), "POST Track Events Request added to the Request Queue. URL $url")
        // The request is queued right away; the result reaches the caller only through
        // serviceCaller.
        getRequestQueue(context).add(request)
    }
}
