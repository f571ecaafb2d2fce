/*
 * Requests ad offers for one site, page and format from the service endpoint, or answers from a
 * bundled mock file instead. The URL joins the host, the service path and a subpath that is only
 * filled in when safeLet runs its block with all three ids. getOffers builds a GET request with
 * app-version and User-Agent headers. It then either hands the call to getFromMock or enqueues the
 * request. The mock branch is taken only when shouldUseMocks is set and the environment is not
 * PROD.
 */
package com.intuit.beyond.library.service

import android.content.Context
import android.util.Log

import com.intuit.beyond.library.ApplicationContext
import com.intuit.beyond.library.config.LibraryConfig
import com.intuit.beyond.library.objects.AdsResponse
import com.intuit.beyond.library.util.getTAG
import com.intuit.beyond.library.util.safeLet
import com.intuit.service.IntuitService
import com.intuit.service.Request
import com.intuit.service.ServiceCaller
import com.intuit.spc.authorization.dto.IdentityEnvironment

class OffersService(
    context: Context,
    private var siteId: String? = null,
    private var pageId: String? = null,
    private var formatId: String? = null
) : IntuitService<AdsResponse>(context) {
    /**
     * Mocks are never used in PROD, even when this is true.
     */
    var shouldUseMocks = false

    override fun getHost(): String = LibraryConfig.config.endpoints.bupServiceEndpoint

    override fun getSubPath(): String {
        var subpath = ""
        // If safeLet does not run the block, the subpath stays empty. With site "a", page "b" and
        // format "c", it becomes /networks/2693/sites/a/pages/b/formats/c.
        safeLet(siteId, pageId, formatId) { site, page, format ->
            subpath =
                "/networks/2693/sites/$site/pages/$page/formats/$format"
        }
        return subpath
    }

    override fun getServicePath(): String = "/v1/offers"

    override fun getResourceClass(): Class<AdsResponse> = AdsResponse::class.java

    override fun getMockFileName(): String {
        // For format "x", this gives AdsResponse_x_Mock.json. A null formatId is templated as the
        // text null.
        return "AdsResponse_${formatId}_Mock.json"
    }

    fun getOffers(serviceCaller: ServiceCaller<AdsResponse>) {
        // The parts are joined as they are, with no separator added, so the host must not end with
        // a slash that would double up.
        val url = host + servicePath + subPath

        val request = Request(context, com.android.volley.Request.Method.GET, url, null, serviceCaller, resourceClass, gson)

        // This falls back to an empty header value when the application context is not the
        // library's ApplicationContext.
        val appVersion = (context.applicationContext as? ApplicationContext)?.appVersion ?: ""

        request.putHeader("app-version", appVersion)
        request.putHeader("User-Agent", "android")

        // If the application context is not an ApplicationContext, isProd is false, so mocks stay
        // possible.
        val isProd = (context?.applicationContext as? ApplicationContext)?.environment == IdentityEnvironment.PROD
        val shouldUseMock = this.shouldUseMocks && !isProd

        Log.d(getTAG(this),"GET Offers call added to the Request Queue. URL: $url (mocks enabled: $shouldUseMock)")

        // The request is built on both branches but is only enqueued when no mock is used.
        if(shouldUseMock) {
            getFromMock(serviceCaller)
        } else {
            getRequestQueue(context).add(request)
        }
    }
}
