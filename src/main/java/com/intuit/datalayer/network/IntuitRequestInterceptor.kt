/*
 * Rewrites each outgoing request to add fixed JSON, locale and version headers, a fresh random
 * request ID and the device's current UTC offset. It also adds offering and app IDs when the
 * sandbox's host app info provides them, then passes the new request down the chain.
 */
package com.intuit.datalayer.network

import com.intuit.datalayer.DataLayerConfigManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import okhttp3.Interceptor
import okhttp3.Response

/** custom interceptor to add various intuit headers for networking **/
internal class IntuitRequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.request().newBuilder().also { builder ->
            val offsetFormat = SimpleDateFormat("ZZZZZ", Locale.getDefault())
            // The formatter is created per request and formats the current instant, so
            // daylight-saving changes show up at once.
            val timezoneOffset = offsetFormat.format(Date())

            // addHeader appends rather than replaces, so a header the caller already set ends up
            // with two values.
            builder.addHeader("Content-Type", "application/json")
                .addHeader("intuit_apikey_version", "1.0")
                .addHeader("Accept", "application/json")
                .addHeader("Cache-Control", "no-cache")
                .addHeader("intuit_offeringversion", "1.1")
                .addHeader("intuit_country", "US")
                .addHeader("intuit_requestid", UUID.randomUUID().toString())
                .addHeader("intuit_locale", "en_US")

            // Create time in local device to Coordinated Universal Time difference in hours and minutes
            builder.addHeader("Device-Time-Offset", timezoneOffset)

            // Skipped when any step, from sandbox to the ID, is null.
            DataLayerConfigManager.sandbox?.contextDelegate?.hostAppInfo?.offeringID?.let {
                builder.addHeader("intuit_offeringid", it) }

            DataLayerConfigManager.sandbox?.contextDelegate?.hostAppInfo?.appID?.let {
                    builder.addHeader("intuit_appid", it) }

            }.build().let { newRequest -> chain.proceed(newRequest) }
}
