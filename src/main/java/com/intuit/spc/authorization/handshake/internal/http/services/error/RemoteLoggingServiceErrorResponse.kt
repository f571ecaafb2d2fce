/*
 * Turns the error body of a failed metrics upload into an exception. Unlike the other services, it
 * throws RemoteLoggingServiceException from the status code and text, without a Context. A body
 * lacking both fields returns without throwing.
 */
package com.intuit.spc.authorization.handshake.internal.http.services.error

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.handshake.internal.http.exceptions.RemoteLoggingServiceException
import com.intuit.spc.authorization.handshake.internal.http.AuthProvider
import okhttp3.Response

/**
 * The error body of a failed RemoteLoggingService call: a code and a message.
 */
internal data class RemoteLoggingServiceErrorResponse(
    @SerializedName("code")
    val code: String?,
    @SerializedName("message")
    val message: String?
) : ServiceErrorResponse {
    override fun handleResponse(response: Response, context: Context, authProvider: AuthProvider) {
        // An empty body, with code and message both null, is not treated as an error here.
        if (code == null && message == null) return

        Logger.getInstance().logError(toString())
        // The message is preferred, and the code is used only when the message is null.
        throw RemoteLoggingServiceException(response.code, message ?: code)
    }
}
