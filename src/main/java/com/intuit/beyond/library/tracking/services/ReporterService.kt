/*
 * Sends a batch of tracking events to a logging endpoint as a JSON POST. The URL is the host plus
 * the fixed service path, and the request is added to a shared queue, so the result arrives later
 * through the caller's callback.
 */
package com.intuit.beyond.library.tracking.services

import android.content.Context
import android.util.Log

import com.intuit.beyond.library.common.services.BaseService
import com.intuit.beyond.library.common.utils.ContextUtils
import com.intuit.beyond.library.tracking.models.Events
import com.intuit.service.IntuitService
import com.intuit.service.Request
import com.intuit.service.ServiceCaller
import com.lorlemex.api.EndPoint
import com.lorlemex.util.TAG

class ReporterService(context: Context) : BaseService<Events>(context) {

    override fun getHost(): String {
        // The host comes from the endpoint table for the current environment; the literal 18 is
        // passed through as given.
        return EndPoint.get(environment, 18)
    }

    override fun getResourceClass(): Class<Events> {
        return Events::class.java
    }

    fun postEvents(events: Events?, serviceCaller: ServiceCaller<Events>) {
        // The three parts are joined with nothing between them, so any slash must already be in
        // the host; the sub-path is empty here.
        val requestUrl = getHost() + getServicePath() + getSubPath()
        // A null events argument is still posted, since Gson turns null into the JSON text null.
        val request = Request<Events>(context, com.android.volley.Request.Method.POST, requestUrl, gson.toJson(events), serviceCaller, Events::class.java, gson)
        // If there is no context, the header is sent empty rather than left off.
        request.putHeader("app-version", context?.let { ContextUtils.getAppVersion(it) } ?: "")
        request.putHeader("User-Agent", "android")
        Log.d(TAG, "POST Events call added to the Request Queue. URL: $requestUrl")
        // The request is only queued, so this returns before any response, and the response goes
        // to serviceCaller.
        IntuitService.getRequestQueue(context).add(request)
    }

    override fun getServicePath(): String {
        return SERVICE_PATH
    }

    override fun getSubPath(): String {
        return ""
    }

    companion object {
        const val SERVICE_PATH = "v1/logs/events"
    }
}
