/*
 * Turns an HTTP response into either a normal return or a specific exception, checking cases in a
 * fixed order. The order is: missing response, transport failure (status -1), 5xx server errors,
 * bearer-token failures on 401/403, 404, then Content-Type and body validation, and finally any
 * error recorded on the response. parseServerErrorMessage only supplies the message for the 5xx
 * case.
 */
package com.intuit.spc.authorization.handshake.internal.transactions

import com.intuit.iip.common.util.NetworkUtil
import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.handshake.internal.BearerChallenge
import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.handshake.internal.WwwAuthenticateHeaderParser
import com.intuit.spc.authorization.handshake.internal.exception.AuthorizationServerError
import com.intuit.spc.authorization.handshake.internal.exception.AuthorizationServerException
import com.intuit.spc.authorization.handshake.internal.exception.NetworkCommunicationException
import com.intuit.spc.authorization.handshake.internal.http.HttpClient
import java.net.HttpURLConnection
import java.nio.charset.StandardCharsets
import java.text.ParseException
import org.json.JSONObject

internal abstract class BaseAuthorizationTransaction(authorizationClient: AuthorizationClient) : HttpTransaction(authorizationClient) {

    @Throws(NetworkCommunicationException::class, AuthorizationServerException::class)
    protected fun validateResponse(response: HttpClient.Response?) {

        if (response == null) {
            Logger.getInstance().logError("no response from server")
            throw NetworkCommunicationException.createNoResponseException(androidContext)
        }

        // transport-layer error (failed to get response to HTTP request for any reason)
        if (response.statusCode == -1) {
            // Without a network, the missing connection is reported ahead of whatever error the
            // client recorded.
            if (!NetworkUtil.isNetworkAvailable(androidContext)) {
                Logger.getInstance().logInfo(response.contentText)
                Logger.getInstance().log(response.error)
                throw NetworkCommunicationException.createNoInternetConnectionException(androidContext, response.error)
            }

            if (response.error == null) {
                Logger.getInstance().logError("no error details")
                throw NetworkCommunicationException.createNoErrorDetailException(androidContext)
            }
            Logger.getInstance().logError(response.error.toString())

            // response.error was checked non-null just above, so the !! assertions hold, and
            // checkForCertificateExpiration runs before the generic HTTP exception is thrown.
            checkForCertificateExpiration(response.error!!)
            throw NetworkCommunicationException.createHttpException(response.statusCode, response.error!!.localizedMessage, response.error, androidContext)
        }

        // HTTP 5xx responses are typically server errors
        if (response.statusCode >= 500 && response.statusCode <= 599) {
            Logger.getInstance().logError("Server returns: '" + response.statusCode + "' Error: '" + response.responseMessage + "' Content: '" + response.contentText + "'")
            // For example, a 503 with a JSON UTF-8 body {"responseMessage":"down"} yields "down",
            // while a non-JSON 503 falls back to the HTTP reason phrase.
            val serverErrorMessage = parseServerErrorMessage(response)

            throw AuthorizationServerException.createAuthorizationServerException(response.statusCode, androidContext,
                    serverErrorMessage, response.responseMessage)
        }

        // access token expiration
        if (response.statusCode == HttpURLConnection.HTTP_FORBIDDEN || response.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
            // A 401 or 403 without a WWW-Authenticate header skips this block. The 403 then still
            // goes through the 404 and Content-Type checks below, while the 401 falls through to
            // the final error check.
            val wwwAuthenticateHeader = response.headers.getHeaderValue("WWW-Authenticate")

            if (wwwAuthenticateHeader != null) {
                try {
                    // Only the first challenge is read; if it is not a BearerChallenge, the cast
                    // fails and the generic catch turns that into an HTTP exception.
                    val bearerChallenge = WwwAuthenticateHeaderParser.parse(wwwAuthenticateHeader).challenges[0] as BearerChallenge
                    val error: String? = bearerChallenge.error
                    var errorDescription: String? = bearerChallenge.errorDescription
                    // When the challenge has no description, the error code stands in for it, both
                    // in the 403 message and in the token-expired check.
                    if (errorDescription == null) {
                        errorDescription = error
                    }

                    // Only a header that looks bearer-formatted can map to INVALID_TOKEN, by an
                    // error of invalid_token in any letter case or a description starting with
                    // token expired; if both are null, toString() gives "null", which matches
                    // neither.
                    if (WwwAuthenticateHeaderParser.isHeaderLikelyToBeBearerTokenWwwAuthenticateFormatted(wwwAuthenticateHeader)) {
                        if (error.equals("invalid_token", ignoreCase = true)) {
                            throw AuthorizationServerException.createAuthorizationServerException(androidContext, null,
                                    AuthorizationServerError.INVALID_TOKEN)
                        }

                        if (errorDescription.toString().toLowerCase().startsWith("token expired")) {
                            throw AuthorizationServerException.createAuthorizationServerException(androidContext, null,
                                    AuthorizationServerError.INVALID_TOKEN)
                        }
                    }

                    // A 403 that did not map to INVALID_TOKEN is reported with the description as
                    // its message; a 401 in the same position falls through.
                    if (response.statusCode == HttpURLConnection.HTTP_FORBIDDEN) {
                        throw NetworkCommunicationException.createNetworkCommunicationException(response.statusCode, androidContext,
                                errorDescription)
                    }
                } catch (ex: ParseException) {
                    // A header that cannot be parsed is reported with the response's own error as
                    // the cause, not the parse exception.
                    throw NetworkCommunicationException.createHttpException(response.statusCode, ex.localizedMessage,
                            response.error, androidContext)
                } catch (ex: AuthorizationServerException) {
                    // Rethrown unchanged so the INVALID_TOKEN mapping above is not wrapped by the
                    // generic handler below.
                    throw ex
                } catch (ex: Exception) {
                    throw NetworkCommunicationException.createHttpException(response.statusCode, ex.localizedMessage, ex, androidContext)
                }

            }
        }

        // bad request
        if (response.statusCode != HttpURLConnection.HTTP_BAD_REQUEST && response.statusCode != HttpURLConnection.HTTP_UNAUTHORIZED) {
            // 400 and 401 skip the 404, Content-Type and body checks entirely; every other status
            // gets here, including 2xx and a 403 without WWW-Authenticate.
            if (response.statusCode == HttpURLConnection.HTTP_NOT_FOUND) {
                throw NetworkCommunicationException.createResourceNotFoundException(response.url, androidContext)
            }

            // HTTP 204 (no content) check
            if (response.statusCode != HttpURLConnection.HTTP_NO_CONTENT) {
                // Content-Type check
                val contentTypeHeader = response.headers.getHeaderValue(HttpTransaction.CONTENT_TYPE_HEADER)

                // A blank or whitespace-only Content-Type counts as missing; 204 responses never
                // reach this check.
                if (contentTypeHeader == null || contentTypeHeader.trim().isEmpty()) {
                    throw NetworkCommunicationException.createMissingContentTypeException()
                }

                // Content-Type: application/json; charset=utf-8
                validateResponseContentTypeIsJsonUtf8(response.headers)

                // content
                validateResponseContent(response.headers, response.content)
            }
        }

        // Even a response that passed every check above fails if the client recorded an error. For
        // example, a 400 with no recorded error returns normally here.
        if (response.error == null) {
            return
        }

        throw NetworkCommunicationException.createHttpException(response.statusCode, response.error!!.localizedMessage,
                response.error, androidContext)
    }

    private fun parseServerErrorMessage(response: HttpClient.Response): String {
        // This stays the result when parsing fails, for example on a null body, malformed JSON or
        // a missing responseMessage key.
        var serverErrorMessage = "Unknown Server Error"

        try {
            val contentTypeHeader = response.headers.getHeaderValue(HttpTransaction.CONTENT_TYPE_HEADER)
            // server errors may be returned as JSON
            if (HttpTransaction.isContentTypeJsonUtf8(contentTypeHeader)) {
                val responseJsonObject = JSONObject(String(response.content!!, StandardCharsets.UTF_8))

                serverErrorMessage = responseJsonObject.getString("responseMessage")
            } else {
                serverErrorMessage = response.responseMessage
            }
        } catch (ex: Exception) {
            // Failures are logged and swallowed, so the 5xx is still reported, just with the
            // default message.
            Logger.getInstance().logError("Unable to get detailed error message from server error")
        }

        return serverErrorMessage
    }
}
