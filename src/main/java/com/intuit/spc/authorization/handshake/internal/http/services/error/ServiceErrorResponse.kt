package com.intuit.spc.authorization.handshake.internal.http.services.error

import android.content.Context
import com.intuit.spc.authorization.handshake.internal.http.AuthProvider
import okhttp3.Response

/**
 * The error body of a failed service call, parsed from the response by the call adapter of the
 * service. Each service's error body turns its fields into the exception that the call throws.
 */
internal interface ServiceErrorResponse {
    /**
     * Reports the error that this body describes, by throwing the matching exception; returns
     * normally when the body carries no error.
     */
    fun handleResponse(response: Response, context: Context, authProvider: AuthProvider)
}
