/*
 * Uploads a batch of auth metrics events as gzipped JSON to the remote logging service, authorized
 * with a proxy access token that is reused when valid or otherwise fetched with client credentials
 * and stored first.
 */
package com.intuit.spc.authorization.handshake.internal.http.requests

import com.google.gson.Gson
import com.intuit.spc.authorization.handshake.internal.authmetrics.authmetricsevent.AuthMetricsEvent
import com.intuit.spc.authorization.handshake.internal.http.HttpClient
import java.io.ByteArrayOutputStream
import java.util.zip.GZIPOutputStream
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

internal suspend fun HttpClient.sendAuthMetrics(events: List<AuthMetricsEvent>) {
    val proxyAccessToken = if (authProvider.hasValidProxyAccessToken()) {
        authProvider.proxyAccessToken
    } else {
        // Storing the fresh token before the upload lets later calls pass the validity check above
        // instead of requesting again.
        val tokenResponse = requestProxyAccessTokenWithClientCredentials()
        authProvider.storeProxyAccessToken(tokenResponse)
        tokenResponse.accessToken
    }
    remoteLoggingService.sendAuthMetrics(
        Gson().toJson(events).toByteArray(Charsets.UTF_8).compress().toRequestBody("application/gzip".toMediaTypeOrNull()),
        "Bearer $proxyAccessToken"
    ).await()
}

// Gzips the serialized events before they are uploaded
private fun ByteArray.compress(): ByteArray {
    val outputStream = ByteArrayOutputStream(this.size)
    outputStream.use { stream ->
        GZIPOutputStream(stream).use {
            it.write(this)
        }
    }
    // Read only after both use blocks close the GZIP stream, which writes its trailer; reading
    // earlier would return incomplete gzip data.
    return outputStream.toByteArray()
}
