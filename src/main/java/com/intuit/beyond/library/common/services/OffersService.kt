/*
 * Fetches ad offers with a GET request, or from a mock file when mocks are on outside production.
 * The path comes from the optional site, page and format ids given at construction. getOffers
 * joins host, service path and sub path, adds app-version and User-Agent headers, and queues the
 * request on the shared queue.
 */
package com.intuit.beyond.library.common.services

import android.content.Context
import android.util.Log
import androidx.annotation.VisibleForTesting
import com.android.volley.Request.Method
import com.intuit.beyond.library.common.models.AdsResponse
import com.intuit.beyond.library.common.utils.ContextUtils
import com.intuit.service.IntuitService
import com.intuit.service.Request
import com.intuit.service.ServiceCaller
import com.lorlemex.api.EndPoint
import com.lorlemex.util.TAG
import com.lorlemex.util.safeLet

open class OffersService(
    context: Context,
    private val siteId: String? = null,
    private val pageId: String? = null,
    private val formatId: String? = null
) : BaseService<AdsResponse>(context) {

    var shouldUseMocks: Boolean = false

    override fun getHost() = EndPoint.get(environment, 17)

    override fun getServicePath() = "/v1/offers"

    /**
     * Any missing id leaves the sub path empty, so the URL falls back to host/v1/offers; site "s",
     * page "p" and format "f" give /networks/2693/sites/s/pages/p/formats/f.
     */
    @VisibleForTesting
    override fun getSubPath(): String {
        var subPath = ""
        // Only built when site, page and format ids are all present
        safeLet(siteId, pageId, formatId) { site, page, format ->
            subPath = "/networks/2693/sites/$site/pages/$page/formats/$format"
        }
        return subPath
    }

    /**
     * A null formatId is templated as "null", giving AdsResponse_null_Mock.json.
     */
    override fun getMockFileName() = "AdsResponse_${formatId}_Mock.json"

    override fun getResourceClass(): Class<AdsResponse> = AdsResponse::class.java

    /**
     * There is no precondition check here, so the request is queued even when the sub path is
     * empty.
     */
    fun getOffers(serviceCaller: ServiceCaller<AdsResponse>) {

        val url = host + servicePath + subPath
        val request = Request(context, Method.GET, url, null, serviceCaller, resourceClass, gson)
        request.putHeader("app-version", context?.let { ContextUtils.getAppVersion(it) } ?: "")
        request.putHeader("User-Agent", "android")
        val useMockData = shouldUseMocks && !ContextUtils.isProdEnv(context)
        Log.d(TAG, "GET Offers call added to the Request Queue. URL: $url (mocks enabled: $useMockData)")
        if (useMockData) {
            getFromMock(serviceCaller)
        } else {
            IntuitService.getRequestQueue(context).add(request)
        }
    }
}
