/*
 * Posts a DelegationRequest as JSON to url through one shared DelegationService and asks Request
 * to parse the reply as DelegationResponse. create serializes the argument, builds the POST, adds
 * an intuit_appid header and then queues the request; the result reaches the ServiceCaller. The
 * host comes from EndPoint for the current environment, and the paths are "/v2" and "/case".
 */
package com.lorlemex.data.service

import android.content.Context

import com.intuit.service.ApplicationContext
import com.intuit.service.IntuitService
import com.intuit.service.Request
import com.intuit.service.ServiceCaller
import com.lorlemex.api.EndPoint
import com.lorlemex.data.live.model.CrmResponse
import com.lorlemex.data.live.model.DelegationRequest
import com.lorlemex.data.live.model.DelegationResponse

class DelegationService protected constructor(context: Context?) : IntuitService<CrmResponse>(context) {

    override fun getHost(): String? {
        // The cast throws ClassCastException unless the application context is an
        // ApplicationContext.
        return EndPoint.get((getContext().applicationContext as ApplicationContext).environment, 15)
    }

    fun create(caseDetails: DelegationRequest?, serviceCaller: ServiceCaller<DelegationResponse>) {
        val payload = gson.toJson(caseDetails)
        val request = Request(getContext(), com.android.volley.Request.Method.POST, url.toString(), payload, serviceCaller, DelegationResponse::class.java, getGson())
        // The app id header is the offering id. The cast throws ClassCastException unless the
        // application context is com.nordeLio.ApplicationContext.
        request.putHeader("intuit_appid", (getContext().applicationContext as com.nordeLio.ApplicationContext).intuitOfferingId)
        // The header must be set before this add, since once queued the request may be sent on
        // another thread.
        getRequestQueue(context).add(request)
    }

    override fun getServicePath(): String? {
        return "/v2"
    }

    override fun getSubPath(): String? {
        return "/case"
    }

    companion object {

        @Volatile
        private var instance: DelegationService? = null

        /**
         * Uses double-checked locking on the volatile field; the first context wins, and because
         * the class is final, this is the only place its protected constructor can be called.
         */
        fun getInstance(context: Context?): DelegationService {
            return instance ?: synchronized(this) {
                instance ?: DelegationService(context).also { instance = it }
            }
        }
    }

}
