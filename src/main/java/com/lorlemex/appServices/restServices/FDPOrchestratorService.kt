/*
 * Sends an FDPOrchestrateRequest as a JSON POST to the flow path of a host that depends on the
 * environment, and queues it on the service's request queue. The host is read from the environment
 * of the application's ApplicationContext. The result reaches the given ServiceCaller. getInstance
 * keeps one shared instance built from the application context.
 */
package com.lorlemex.appServices.restServices

import android.content.Context
import com.android.volley.Request.Method
import com.intuit.service.ApplicationContext
import com.intuit.service.IntuitService
import com.intuit.service.Request
import com.intuit.service.ServiceCaller
import com.lorlemex.api.EndPoint
import com.lorlemex.appServices.models.fdp.FDPOrchestrateRequest

class FDPOrchestratorService(context: Context) :
    IntuitService<Any>(context) {

    override fun getServicePath(): String = "/v1"

    override fun getSubPath(): String = "/flow"

    override fun getHost(): String {
        // The cast requires the application context to be an ApplicationContext, or a
        // ClassCastException is thrown.
        val environment = (getContext().applicationContext as ApplicationContext).environment
        return EndPoint.get(environment, 26)
    }

    fun notifyOrchestratorOfHardRefresh(
        correlations: FDPOrchestrateRequest,
        serviceCaller: ServiceCaller<Any>
    ) {
        // Joins the host with "/v1" and "/flow".
        val url = getHost() + servicePath + getSubPath()
        val request = Request(
            getContext(), Method.POST, url,
            gson.toJson(correlations),
            serviceCaller, Any::class.java, gson
        )
        getRequestQueue(context).add(request)
    }

    companion object {
        @Volatile
        private var instance: FDPOrchestratorService? = null

        fun getInstance(context: Context): FDPOrchestratorService {
            // Double-checked locking on the volatile field creates only one instance across
            // threads, and the context from the first call is the one kept.
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = FDPOrchestratorService(context.applicationContext)
                    }
                }
            }
            return instance!!
        }
    }
}
