/*
 * Sends a batch of logged events to the content personalization endpoint as one JSON POST through
 * the shared request queue. The request carries the app version and a fixed user agent as headers,
 * and the reply is decoded back into Events.
 */
package com.intuit.beyond.partnerplatform.spp.service

import android.content.Context
import android.util.Log
import com.android.volley.Request.Method
import com.intuit.beyond.partnerplatform.spp.ApplicationContext
import com.intuit.beyond.partnerplatform.spp.config.CaasService
import com.intuit.beyond.partnerplatform.spp.logging.reporter.Events
import com.intuit.service.IntuitService
import com.intuit.service.Request
import com.intuit.service.ServiceCaller

class ReporterService(context: Context) : IntuitService<Events>(context) {
  override fun getHost(): String? {
    return CaasService.config.endpoints?.contentPersonalizationServiceEndpoint
  }

  override fun getServicePath(): String {
    return SERVICE_PATH
  }

  override fun getResourceClass(): Class<Events> {
    return Events::class.java
  }

  override fun getSubPath(): String {
    return SUB_PATH
  }

  fun postEvents(events: Events?, serviceCaller: ServiceCaller<Events>) {
    // The service path has no leading slash and the sub path is empty, so the URL is host followed
    // directly by "v1/logs/events".
    val url = host + getServicePath() + getSubPath()
    val request = Request(
      context,
      Method.POST,
      url,
      gson.toJson(events),
      serviceCaller,
      Events::class.java,
      gson
    )
    // When the application context is not an ApplicationContext, or has no version, the header is
    // sent with an empty value.
    val appVersion = (context.applicationContext as? ApplicationContext)?.appVersion ?: ""
    request.putHeader("app-version", appVersion)
    request.putHeader("User-Agent", "android")
    Log.d("ReporterService", "POST Events call added to the Request Queue. URL: $url")
    getRequestQueue(context).add(request)
  }

  companion object {
    private const val SERVICE_PATH = "v1/logs/events"
    private const val SUB_PATH = ""
  }
}
