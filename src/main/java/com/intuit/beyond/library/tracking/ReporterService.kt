/*
 * Posts Events as JSON to the content personalization endpoint at v1/logs/events, with app-version
 * and User-Agent headers. The response is parsed back as Events and delivered through the given
 * ServiceCaller. There is no mock path; every call is enqueued.
 */
package com.intuit.beyond.library.tracking

import android.content.Context
import android.util.Log

import com.intuit.beyond.library.ApplicationContext
import com.intuit.beyond.library.config.LibraryConfig
import com.intuit.beyond.library.util.getTAG
import com.intuit.service.IntuitService
import com.intuit.service.Request
import com.intuit.service.ServiceCaller

class ReporterService(context: Context) : IntuitService<Events>(context) {
    override fun getHost(): String = LibraryConfig.config.endpoints.contentPersonalizationServiceEndpoint

    override fun getServicePath(): String = SERVICE_PATH

    override fun getSubPath(): String = ""

    override fun getResourceClass(): Class<Events> = Events::class.java

    companion object {
        /**
         * This has no leading slash and the subpath is empty, so the URL is correct only if the
         * configured host ends with a slash.
         */
        const val SERVICE_PATH = "v1/logs/events"
    }

    /**
     * A null events argument is still sent; gson serializes null as the JSON text null.
     */
    fun postEvents(events: Events?, serviceCaller: ServiceCaller<Events>) {
        // Construct url.
        val url = host + servicePath + subPath

        // Construct request object.
        val request = Request(
            context,
            com.android.volley.Request.Method.POST,
            url,
            gson.toJson(events),
            serviceCaller,
            Events::class.java,
            gson
        )

        // This falls back to an empty header value when the application context is not the
        // library's ApplicationContext.
        val appVersion = (context.applicationContext as? ApplicationContext)?.appVersion ?: ""

        request.putHeader("app-version", appVersion)
        request.putHeader("User-Agent", "android")

        // Make the request.
        Log.d(getTAG(this),"POST Events call added to the Request Queue. URL: $url")
        getRequestQueue(context).add(request)
    }
}
