/*
 * Maps the error body of a failed configuration call to an exception. handleResponse logs the
 * parsed body and throws an HTTP exception built from the response status and the body's text. A
 * body with neither field set produces no exception.
 */
package com.intuit.spc.authorization.handshake.internal.http.services.error

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.handshake.internal.exception.NetworkCommunicationException
import com.intuit.spc.authorization.handshake.internal.http.AuthProvider
import okhttp3.Response

/**
 * The error body of a failed ConfigurationService call: a code and a message.
 */
internal data class ConfigurationServiceErrorResponse(
    @SerializedName("code")
    val code: String?,
    @SerializedName("message")
    val message: String?
) : ServiceErrorResponse {
    override fun handleResponse(response: Response, context: Context, authProvider: AuthProvider) {
        // Both fields null means the body described no error, and returning lets the call carry on
        // normally.
        if (code == null && message == null) return

        Logger.getInstance().logError(toString())
        // The message wins over the code, so code "E1" with a null message gives "E1" as the text.
        throw NetworkCommunicationException.createHttpException(response.code, message ?: code, context)
    }
}
