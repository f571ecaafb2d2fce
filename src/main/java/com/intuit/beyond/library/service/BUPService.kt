/*
 * Fetches ad offers for one site, page and format placement with a GET request. getOffers builds
 * the URL from the configured endpoint, a fixed offers path and a sub-path made from the three
 * IDs, then adds headers. Outside production it may serve a mock through getFromMock instead of
 * the network. The result goes to the ServiceCaller passed in.
 */
package com.intuit.beyond.library.service

import android.content.Context
import android.util.Log
import com.intuit.beyond.library.ApplicationContext
import com.intuit.beyond.library.config.LibraryConfig
import com.intuit.beyond.library.objects.AdsResponse
import com.intuit.beyond.library.util.safeLet
import com.intuit.service.IntuitService
import com.intuit.service.Request
import com.intuit.service.ServiceCaller
import com.intuit.spc.authorization.dto.IdentityEnvironment

class BUPService(context: Context,
                 private var siteId: String? = null,
                 private var pageId: String? = null,
                 private var formatId: String? = null) : IntuitService<AdsResponse>(context) {

    companion object {
        const val TAG = "BUPService"
    }

    var shouldUseMocks: Boolean = false

    fun getOffers(serviceCaller: ServiceCaller<AdsResponse>) {
        // With siteId "a", pageId "b" and formatId "c", this gives endpoint +
        // "/v1/offers/networks/2693/sites/a/pages/b/formats/c". If the sub-path is empty, the URL
        // ends at "/v1/offers".
        val url: String = host + servicePath + subPath
        val request = Request(context, com.android.volley.Request.Method.GET, url, null, serviceCaller, AdsResponse::class.java, gson)

        val applicationContext = context.applicationContext as? ApplicationContext

        // If the application context is not an ApplicationContext, the header is sent as an empty
        // string.
        request.putHeader("app-version", applicationContext?.appVersion ?: "")
        request.putHeader("User-Agent", "android")

        // This is false when the application context is not an ApplicationContext, so mocks stay
        // possible in that case.
        val isProd = (context?.applicationContext as? ApplicationContext)?.environment == IdentityEnvironment.PROD

        // Disable mocks in production environment
        val useMocks = shouldUseMocks && !isProd

        Log.d(TAG, "GET Offers call added to the Request Queue. URL: $url (mocks enabled: $useMocks)")

        if (useMocks) {
            getFromMock(serviceCaller)
        } else {
            getRequestQueue(context).add(request)
        }
    }

    override fun getHost(): String {
        return LibraryConfig.config.endpoints.bupServiceEndpoint
    }

    override fun getServicePath(): String {
        return "/v1/offers"
    }

    override fun getSubPath(): String {
        // This stays empty unless the safeLet block below runs and assigns it.
        var subPathStr = ""
        safeLet(siteId, pageId, formatId) { site, page, format ->
            subPathStr = "/networks/2693/sites/$site/pages/$page/formats/$format"
        }
        return subPathStr
    }

    override fun getResourceClass(): Class<AdsResponse> {
        return AdsResponse::class.java
    }

    override fun getMockFileName(): String {
        // Kotlin writes a null formatId into the template as "null", which gives
        // "AdsResponse_null_Mock.json".
        return "AdsResponse_${formatId}_Mock.json"
    }
}
