/*
 * OkHttp interceptor that adds headers to every outgoing request. It sets fixed JSON, locale,
 * country and version headers, a fresh random request id and the device's time-zone offset. It
 * also adds the advertising id and the host app's offering and app ids from DataRepositoryManager
 * when they are available. Each optional header is skipped when any link in its lookup chain is
 * null.
 */
package com.intuit.datarepository.network

import com.intuit.datarepository.DataRepositoryManager
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

internal class IntuitRequestInterceptor() : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original: Request = chain.request()
        val builder: Request.Builder = original.newBuilder()

        // The offset is computed for each request from the current date, so daylight-saving
        // changes in the default time zone show up. A new formatter for each call avoids sharing
        // SimpleDateFormat across threads.
        val offset = SimpleDateFormat("ZZZZZ", Locale.getDefault()).format(Date())
        // addHeader appends, so a Content-Type or Accept that the caller already set ends up sent
        // twice.
        builder.addHeader("Content-Type", "application/json")
                .addHeader("intuit_apikey_version", "1.0")
                .addHeader("Accept", "application/json")
                .addHeader("Cache-Control", "no-cache")
                .addHeader("intuit_offeringversion", "1.1")
                .addHeader("intuit_country", "US")
                .addHeader("intuit_requestid", UUID.randomUUID().toString())
                .addHeader("intuit_locale", "en_US")
                .addHeader("Device-Time-Offset", offset)
        
        DataRepositoryManager.advertisingId?.let { adId ->
            builder.addHeader("intuit_deviceid", adId)
        }

        DataRepositoryManager.sandbox?.contextDelegate?.hostAppInfo?.offeringID?.let {offeringId ->
            builder.addHeader("intuit_offeringid", offeringId)
        }

        DataRepositoryManager.sandbox?.contextDelegate?.hostAppInfo?.appID?.let {appId ->
            builder.addHeader("intuit_appid", appId)
        }

        val request: Request = builder.build()
        return chain.proceed(request)
    }


}
