package com.intuit.spc.authorization.handshake.internal.transactions

import com.intuit.spc.authorization.handshake.internal.security.deleteAccessTokenAsync
import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.handshake.internal.BearerChallenge
import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.handshake.internal.WwwAuthenticateHeaderData
import com.intuit.spc.authorization.handshake.internal.WwwAuthenticateHeaderParser
import com.intuit.spc.authorization.handshake.internal.exception.AuthorizationServerError
import com.intuit.spc.authorization.handshake.internal.exception.AuthorizationServerException
import com.intuit.spc.authorization.handshake.internal.exception.IntuitAuthorizationException
import com.intuit.spc.authorization.handshake.internal.http.HttpClient
import com.intuit.spc.authorization.handshake.internal.security.deleteAccessTokenAsync
import java.net.HttpURLConnection

/**
 * Handles error responses from application HTTP calls; the generic handleResponse path is not
 * supported here.
 */
internal class ApplicationHttpTransaction(authorizationClient: AuthorizationClient) : HttpTransaction(authorizationClient) {
    @Throws(UnsupportedOperationException::class)
    override fun handleResponse(response: HttpClient.Response?) {
        // Always throws; callers must use handleResponseError instead.
        throw UnsupportedOperationException()
    }

    @Throws(IntuitAuthorizationException::class)
    fun handleResponseError(httpStatusCode: Int, responseHeaders: Map<String, List<String>>?) {
        try {
            if (responseHeaders != null) {
                val wwwAuthenticateHeaders: List<String>? = responseHeaders["WWW-Authenticate"]
                if (wwwAuthenticateHeaders != null && !wwwAuthenticateHeaders.isEmpty()) {
                    // Only the first header value is examined; later values are ignored.
                    val wwwAuthenticateHeader: String? = wwwAuthenticateHeaders.first()
                    if (wwwAuthenticateHeader != null && !wwwAuthenticateHeader.isEmpty()) {
                        val challengesCollection: WwwAuthenticateHeaderData = WwwAuthenticateHeaderParser.parse(wwwAuthenticateHeader)
                        // only an exact BearerChallenge is accepted
                        if (challengesCollection.challenges[0].javaClass == BearerChallenge::class.java) {
                            // The exact-class check above guarantees this cast succeeds.
                            val challenge: BearerChallenge = challengesCollection.challenges[0] as BearerChallenge
                            val authorizationServerError: AuthorizationServerError = AuthorizationServerError.parse(challenge.error)

                            // 400/invalid_request keeps the stored token; 401/invalid_token and
                            // 403/insufficient_scope delete it. Any other pairing deletes nothing.
                            // Every branch then throws below.
                            if (httpStatusCode == HttpURLConnection.HTTP_BAD_REQUEST && authorizationServerError === AuthorizationServerError.INVALID_REQUEST) {
                                // do not delete access tokens for invalid request
                            } else if (httpStatusCode == HttpURLConnection.HTTP_UNAUTHORIZED && authorizationServerError === AuthorizationServerError.INVALID_TOKEN) {
                                secureDataInternal.deleteAccessTokenAsync()
                            } else if (httpStatusCode == HttpURLConnection.HTTP_FORBIDDEN && authorizationServerError === AuthorizationServerError.INSUFFICIENT_SCOPE) {
                                secureDataInternal.deleteAccessTokenAsync()
                            }
                            throw AuthorizationServerException.createAuthorizationServerException(androidContext, null, authorizationServerError)
                        } else {
                            throw IntuitAuthorizationException("Unexpected WWW-Authenticate header value.")
                        }
                    } // else no error
                } // else no error
            } else {
                throw IntuitAuthorizationException("Unexpected WWW-Authenticate header value.")
            }
        } catch (e: IntuitAuthorizationException) {
            throw e
        } catch (e: Exception) {
            Logger.getInstance().log(e)
            throw IntuitAuthorizationException("Server authorization error", e)
        }
    }

    companion object {
        /**
         * Determines whether or not the given response is indicative of an authorization failure.
         *
         * @param httpStatusCode
         * the HTTP status code being checked
         * @param responseHeaders
         * the headers being checked
         * @return indicator describing if the response represents an authorization failure
         */
        fun hasAuthorizationFailureResponse(httpStatusCode: Int, responseHeaders: Map<String, List<String>>?): Boolean {
            // Both must hold: status 400, 401 or 403, and a first WWW-Authenticate value shaped
            // like a Bearer challenge.
            return isAuthorizationFailureHttpStatusCode(httpStatusCode) && hasBearerTokenWwwAuthenticateHeader(responseHeaders)
        }

        /**
         *  Validates if wwwAuthenticateHeader is properly formatted.
         *
         * @param responseHeaders
         * the headers being checked
         * @return boolean value indicating if the header is formatted correctly.
         */
        private fun hasBearerTokenWwwAuthenticateHeader(responseHeaders: Map<String, List<String>>?): Boolean {
            if (responseHeaders == null) {
                return false
            }

            val wwwAuthenticateHeaders: List<String>? = responseHeaders["WWW-Authenticate"]
            if (wwwAuthenticateHeaders == null || wwwAuthenticateHeaders.isEmpty()) {
                return false
            }

            val wwwAuthenticateHeader: String? = wwwAuthenticateHeaders.first()
            // A shape check only; the header is not fully parsed here.
            return !(wwwAuthenticateHeader == null || wwwAuthenticateHeader.isEmpty()) &&
                    WwwAuthenticateHeaderParser.isHeaderLikelyToBeBearerTokenWwwAuthenticateFormatted(wwwAuthenticateHeader)
        }

        /**
         * Determines whether or not a given HTTP status code is indicative of an authorization failure.
         *
         * @param httpStatusCode
         * the status code to check
         * @return indicator describing if the status code represents an authorization failure case
         */
        private fun isAuthorizationFailureHttpStatusCode(httpStatusCode: Int): Boolean {
            // Only these three count; other 4xx codes such as 404 return false.
            when (httpStatusCode) {
                HttpURLConnection.HTTP_BAD_REQUEST, HttpURLConnection.HTTP_UNAUTHORIZED, HttpURLConnection.HTTP_FORBIDDEN -> return true
            }
            return false
        }
    }
}
