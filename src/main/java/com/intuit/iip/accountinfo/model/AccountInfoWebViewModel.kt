/*
 * Builds the account-info page address from a base URL, then asks the HTTP client to hydrate a web
 * session for it. The handler publishes either that URL or the exception through one of two
 * events, so observers get the page URL only after hydration succeeds.
 */
package com.intuit.iip.accountinfo.model

import android.net.Uri
import android.webkit.URLUtil
import com.intuit.iip.common.LiveEvent
import com.intuit.iip.common.getFormattedLocale
import com.intuit.spc.authorization.handshake.HydrateWebSessionCompletionHandler
import com.intuit.spc.authorization.handshake.internal.Offerings
import com.intuit.spc.authorization.handshake.internal.http.HttpClient
import com.intuit.spc.authorization.handshake.internal.http.requests.hydrateWebSessionAsync
import com.intuit.spc.authorization.ui.async.CoroutineScopeViewModel
import java.net.URL
import java.util.Locale

internal class AccountInfoWebViewModel(
    private val accountInfoBaseUrl: String,
    private val httpClient: HttpClient,
    private val offeringId: String,
    private val realmId: String? = null
) : CoroutineScopeViewModel() {

    val hydrationCompletedEvent = LiveEvent<URL>()
    val hydrationFailedEvent = LiveEvent<Exception>()

    fun loadAccountInfoWidget() {
        val accountInfoUrl = configureAccountInfoUrl()
        // A null realm is sent to hydration as an empty string, while the query builder below
        // leaves the realm parameter out.
        httpClient.hydrateWebSessionAsync(accountInfoUrl, realmId.orEmpty(),
                object : HydrateWebSessionCompletionHandler {
                    override fun hydrationCompleted() { hydrationCompletedEvent.value = accountInfoUrl }
                    override fun hydrationFailed(ex: Exception) { hydrationFailedEvent.value = ex }
                })
    }

    private fun configureAccountInfoUrl(): URL {
        val locale = Locale.getDefault()
        val formattedLocale = locale.getFormattedLocale()
        // Only the scheme, authority and path are copied from the base, so any query string or
        // fragment it carried is dropped and replaced by the parameters below.
        val accountInfoUrl = Uri.parse(accountInfoBaseUrl)
        val builder = Uri.Builder()
                .scheme(accountInfoUrl.scheme)
                .authority(accountInfoUrl.authority)
                .path(accountInfoUrl.path)
                .appendQueryParameter("embeddedWeb", "true")
                .appendQueryParameter("platform", "android")
                .appendQueryParameter("loc", formattedLocale)
                .appendQueryParameter("offering_id", offeringId)
                .appendQueryParameter("rgn", locale.country)
                .appendQueryParameter("prgn", locale.country)
        // A null or blank realm adds no realm parameter.
        realmId?.takeIf { it.isNotBlank() }?.let {
            builder.appendQueryParameter("realm", it)
        }
        // The aid parameter is added only when the offering id maps to a product value.
        Offerings.Product.forOfferingId(offeringId)?.let {
            builder.appendQueryParameter("aid", it)
        }
        val finalUri = builder.build()
        // If the assembled URI fails the validity check, the bare base URL is used without any of
        // the added parameters.
        var url = accountInfoBaseUrl
        if (URLUtil.isValidUrl(finalUri.toString())) {
            url = finalUri.toString()
        }
        return URL(url)
    }
}
