/*
 * Loads Insights for a placement through the IntuitService base class. The overrides supply the
 * path pieces, the host for the app's current environment, the mock file name and the class Gson
 * parses into. getInsightsByPlacement first rejects a missing placement id. Otherwise it builds a
 * GET request on the URL from getUrl, then either answers from the mock file or queues the request
 * on the shared Volley queue. In every case the outcome reaches the caller through the given
 * ServiceCaller.
 */
package com.lorlemex.insights.data.service

import android.content.Context

import androidx.annotation.VisibleForTesting

import com.google.common.collect.ArrayListMultimap
import com.google.common.collect.Multimap
import com.intuit.service.ApplicationContext
import com.intuit.service.IntuitService
import com.intuit.service.Request
import com.intuit.service.ServiceCaller
import com.intuit.spc.authorization.dto.IdentityEnvironment
import com.lorlemex.insights.data.api.EndPoint
import com.lorlemex.insights.data.model.Insights
import com.lorlemex.insights.data.service.exception.PlacementIdNotPassedException

class InsightsService(context: Context) : IntuitService<Insights>(context) {
    /**
     * Mocks are only served when this is true and isProdEnv is false.
     */
    var shouldUseMocks: Boolean = false
    private val PLACEMENT_ID = "placementId"

    override fun getServicePath(): String {
        return "/v1"
    }

    override fun getSubPath(): String {
        return "/mint/insights"
    }

    override fun getMockFileName(): String {
        return "insights_list.json"
    }

    override fun getHost(): String? {
        // Selects the host for the environment held by the app-wide ApplicationContext, so the
        // app's Context must be that type.
        return EndPoint.get((context.applicationContext as ApplicationContext).environment, 1)
    }

    override fun getResourceClass(): Class<Insights> {
        return Insights::class.java
    }

    fun getInsightsByPlacement(placementID: String?, serviceCaller: ServiceCaller<Insights>) {
        // A null, empty or whitespace-only id never reaches the network and is reported to the
        // caller as a failure.
        if (shouldMakeNetworkCall(placementID)) {
            val multimap: Multimap<String, Any> = ArrayListMultimap.create()
            // The key is the constant "placementId", so getUrl adds the id under that name.
            multimap.put(PLACEMENT_ID, placementID)
            val url = getUrl(multimap).toString()
            val request = Request<Insights>(
                context, com.android.volley.Request.Method.GET, url, null,
                serviceCaller, resourceClass, gson
            )
            // Never allow Mocks in Production
            if (shouldUseMocks && !isProdEnv) {
                getFromMock(serviceCaller)
            } else {
                IntuitService.getRequestQueue(context).add(request)
            }
        } else {
            serviceCaller.failure(PlacementIdNotPassedException("No Placement Id passed by caller."))
        }
    }

    val isProdEnv: Boolean
        get() = (context?.applicationContext as? com.nordeLio.ApplicationContext)?.environment === IdentityEnvironment.PROD

    @VisibleForTesting
    fun shouldMakeNetworkCall(placementID: String?): Boolean {
        // For example, null, "" and "  " all give false, and "home" gives true.
        return placementID != null && placementID.isNotBlank()
    }
}
