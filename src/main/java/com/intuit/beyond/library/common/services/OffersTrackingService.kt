/*
 * Posts offer tracking events. trackOffer serializes them with the service's gson as the body of a
 * POST and always queues the request on the shared queue, with no mock path.
 */
package com.intuit.beyond.library.common.services

import android.content.Context
import android.util.Log
import com.android.volley.Request.Method
import com.intuit.beyond.library.common.models.TrackOfferEvents
import com.intuit.service.IntuitService
import com.intuit.service.Request
import com.intuit.service.ServiceCaller
import com.lorlemex.api.EndPoint
import com.lorlemex.util.TAG

open class OffersTrackingService(context: Context) : BaseService<TrackOfferEvents>(context) {

    override fun getHost(): String = EndPoint.get(environment, 17)

    override fun getResourceClass() = TrackOfferEvents::class.java

    override fun getSubPath(): String = "/offers/track"

    override fun getServicePath(): String = "/v1"

    fun trackOffer(trackEvents: TrackOfferEvents, serviceCaller: ServiceCaller<TrackOfferEvents>) {
        // servicePath and subPath join to host/v1/offers/track, on the same host as OffersService,
        // since both pass 17 to EndPoint.get.
        val url = host + servicePath + subPath
        val request =
            Request(context, Method.POST, url, gson.toJson(trackEvents), serviceCaller,
                TrackOfferEvents::class.java, gson)
        Log.d(TAG, "POST Track Events Request added to the Request Queue. URL $url")
        IntuitService.getRequestQueue(context).add(request)
    }
}
