package com.intuit.spc.authorization.handshake.internal.transactions

import com.intuit.spc.authorization.handshake.internal.security.deleteTokenDataAsync
import android.content.Context
import android.util.Base64
import com.intuit.spc.authorization.util.CommonUtil
import com.intuit.iip.common.util.NetworkUtil
import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.handshake.internal.WebHeaderCollection
import com.intuit.spc.authorization.handshake.internal.exception.AuthorizationServerError
import com.intuit.spc.authorization.handshake.internal.exception.AuthorizationServerException
import com.intuit.spc.authorization.handshake.internal.exception.IntuitAuthorizationException
import com.intuit.spc.authorization.handshake.internal.exception.NetworkCommunicationException
import com.intuit.spc.authorization.handshake.internal.http.HttpClient
import com.intuit.spc.authorization.handshake.internal.security.SecureData
import com.intuit.spc.authorization.handshake.internal.security.deleteTokenDataAsync
import org.json.JSONException
import java.io.UnsupportedEncodingException
import java.net.MalformedURLException
import java.net.URL
import java.util.Locale

/**
 * Provides an abstract implementation for executing the various HTTP
 * transactions.
 */
internal abstract class HttpTransaction
/**
 * Creates a new [HttpTransaction].
 * @param authorizationClient
 * The [AuthorizationClient] to associate the transaction with.
 */
constructor(
    /**
     * Associated [AuthorizationClient].
     */
    val authorizationClient: AuthorizationClient
) {
    /**
     * Generates a [Request] for the API endpoint.
     * @param baseUrl
     * The URL that points to the authorization server.
     * @return The generated request.
     */
    @Throws(
        MalformedURLException::class,
        UnsupportedEncodingException::class,
        IntuitAuthorizationException::class,
        JSONException::class
    )
    // Only transactions that send a request override this; calling it on any other subclass throws
    // UnsupportedOperationException.
    open fun generateRequest(baseUrl: URL): HttpClient.Request {
        throw UnsupportedOperationException()
    }

    /**
     * Handles the response from the associated [Request].
     * @param response
     * The response to process.
     * @throws IntuitAuthorizationException An API response error.
     */
    @Throws(
        IntuitAuthorizationException::class,
        UnsupportedEncodingException::class,
        JSONException::class
    )
    // The response is nullable, so each implementation must handle a null response itself.
    abstract fun handleResponse(
        response: HttpClient.Response?
    )

    /**
     * Handles a [Response] error by parsing out the JSON error response, if available. Will
     * throw an [AuthorizationServerException] when the [WebHeaderCollection] indicates that
     * the content is JSON-formatted, and a [NetworkCommunicationException] when the [response]
     * had an [Response.error] associated with it or the content is not JSON.
     * @param response
     * The response to process for an error.
     * @throws NetworkCommunicationException
     */
    @Throws(NetworkCommunicationException::class)
    fun handleResponseError(
        response: HttpClient.Response
    ) {
        //Validate Network connectivity is available
        //
        if (!NetworkUtil.isNetworkAvailable(androidContext)) {
            //Error due to lack of network connectivity
            //
            Logger.getInstance().logInfo(response.contentText)
            // Connectivity is checked before response.error, so without a network the no-internet
            // exception is thrown even when the response also carries its own error.
            Logger.getInstance().log(response.error)

            throw NetworkCommunicationException.createNoInternetConnectionException(
                androidContext, response.error
            )
        }

        // check for internal errors, if none found, check HTTP status
        //
        if (response.error != null) {
            //Error during network communication
            //
            throw NetworkCommunicationException.createHttpException(
                response.statusCode,
                response.error!!.localizedMessage,
                response.error,
                androidContext
            )
        }

        // check for sensible response
        //
        val contentType = response.headers.getHeaderValue(
            CONTENT_TYPE_HEADER
        )

        // Process error if response is in json format
        //
        if (isContentTypeJsonUtf8(contentType)) {
            // populate a new local field response object
            //
            val errorResponse = ServerErrorResponse(
                response.content
            )

            // Parse error code
            //
            val errorCode = AuthorizationServerError.parse(
                errorResponse.error
            )

            //Handle error code
            //
            when(errorCode){
                // Token data is deleted for any invalid_grant unless the reason is
                // "user_not_in_realm", ignoring case. A null reason does not equal that text, so
                // it also deletes the tokens.
                AuthorizationServerError.INVALID_GRANT -> {
                    var errorReason = errorResponse.errorReason
                    if (!errorReason.equals("user_not_in_realm", ignoreCase = true)) {
                        //refresh token is invalid, remove all token data
                        //
                        secureDataInternal.deleteTokenDataAsync()
                    }
                }
                // Here all secure data is deleted, not only the tokens. In every branch the
                // exception below is still thrown.
                AuthorizationServerError.UNAUTHORIZED_CLIENT, AuthorizationServerError.INVALID_CLIENT -> {
                    //clientId and/or clientSecret is invalid
                    //
                    //reset tokens, clientId, clientSecret, and realmId
                    //
                    secureDataInternal.deleteAllDataAsync()
                }
                else ->{
                    //no action necessary
                    //
                }
            }

            // create an authorization server exception
            //
            throw AuthorizationServerException.createAuthorizationServerException(
                androidContext,
                errorResponse,
                errorCode
            )
        }//if json response
        else{
            //Unknown http error has occurred that indicates failure in Authorization attempt
            //
            throw NetworkCommunicationException.createHttpException(
                response.statusCode,
                response.responseMessage,
                null,
                androidContext
            )
        }

    }

    // This returns normally when no CertificateExpiredException is found in the cause chain, so
    // callers must still report the original error themselves.
    @Throws(NetworkCommunicationException::class)
    fun checkForCertificateExpiration(
        error: Exception
    ) {
        /*
         * Traverse the exception tree, looking for CertificateExpiredException, and when
         * found, report that the host's certificates have expired.
         */
        var e: Throwable? = error
        do {
            // The match is on the simple class name, ignoring case, so a class with that name in
            // any package matches. The loop starts from a non-null error and stops on a null
            // cause, so e is never null here.
            if (e!!.javaClass.simpleName.equals("CertificateExpiredException", ignoreCase = true)) {
                // Found it
                //
                Logger.getInstance().logError("CertificateExpiredException:" + e)

                // get the message from the exception
                //
                val msg = error.localizedMessage ?: ""

                // separate a non-empty message that doesn't end with a "." from what follows
                //
                throw NetworkCommunicationException.createCertificateExpiredException(
                    msg + (if (msg.isNotEmpty() && !msg.endsWith(".")) ". " else ""),
                    error,
                    androidContext
                )
            }

            // The message reported comes from the top-level error, not from the nested exception
            // that matched. "Handshake failed" becomes "Handshake failed. ", "Expired." stays as
            // it is, and an empty message stays empty.
            e = e.cause
        } while (e != null)
    }

    /**
     * Returns the [SecureData] to be used.
     */
    val secureDataInternal: SecureData
        get() = authorizationClient.secureDataInternal

    /**
     * Returns the application context.
     */
    protected val androidContext: Context
        get() = authorizationClient.contextInternal

    /**
     * [clientBasicAuthorizationHeader] property will provide a HTTP Basic Authorization header value, in
     * the format `Basic nnnn:nnnn`. The header value is created by first
     * concatenating the [clientId] with a colon (':'), followed by the
     * [clientSecret]. Finally, the resulting value is Base64
     * encoded.
     *
     * Retrieving the value will block the calling thread until both
     * [clientId] and [clientSecret] values are retrieved.
     */
    protected val clientBasicAuthorizationHeader: String
        get() {
            // get the client id and client secret
            //
            val idSecret = secureDataInternal.transactionBlocking {
                "$clientId:$clientSecret"
            }

            // now generate the authorization header value w/client credentials
            //
            return "Basic " + Base64.encodeToString(idSecret.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP)
        }

    /**
     * Performs response validation prior to handling the response.
     */
    @Throws(NetworkCommunicationException::class)
    protected fun validateResponseContentTypeIsJsonUtf8(
        headers: WebHeaderCollection
    ) {
        //Validate expected content type
        //
        val contentType = headers.getHeaderValue(CONTENT_TYPE_HEADER)
            ?: throw NetworkCommunicationException.createMissingContentTypeException()

        // This check also accepts JSON with no charset, so the expected value in the log message
        // is stricter than what is actually enforced.
        if (!isContentTypeJsonUtf8(contentType)) {
            //Unexpected content type
            //
            val message = String.format(
                "Expected 'Content-Type' of '%s', but received '%s'.", "application/json;charset=UTF-8", contentType
            )
            Logger.getInstance().logError(message)

            throw NetworkCommunicationException.createUnexpectedContentTypeException()
        }

    }

    /**
     * Performs response data validation prior to handling the response.
     */
    @Throws(NetworkCommunicationException::class)
    fun validateResponseContent(
        headers: WebHeaderCollection, content: ByteArray?
    ) {
        // read content length, if any
        //
        var contentLength = -1
        // A contentLength of -1 means the header is absent or empty, and then the length check
        // below is skipped.
        val contentLengthHeader = headers.getHeaderValue(
            CONTENT_LENGTH_HEADER
        )
        try {
            if (CommonUtil.notNullOrEmpty(contentLengthHeader)) {
                // A value that is not a number, or is too large for an Int, throws
                // NumberFormatException and is wrapped as a parsing error. A negative value parses
                // but never takes part in the check.
                contentLength = Integer.parseInt(contentLengthHeader!!)
            }

        } catch (ex: Exception) {
            throw NetworkCommunicationException.createContentLengthParsingException(ex)
        }

        // check response data and length
        //
        if (content == null) {
            //Error: no data received
            //
            Logger.getInstance().logError("response content is null")

            throw NetworkCommunicationException.createUnexpectedContentException(androidContext)
        }

        // An empty body is rejected even when the server declares Content-Length: 0.
        if (content.isEmpty()) {
            //Error: Response Content-Length is zero
            //
            Logger.getInstance().logError("response Content-Length is zero")

            throw NetworkCommunicationException.createUnexpectedContentException(androidContext)
        }

        // The header counts bytes and is compared with content.size. For example, a header of
        // "120" with 118 bytes received fails here.
        if (contentLength >= 0 && contentLength != content.size) {
            //Error: The declared response length is invalid
            //
            val errorMsg = String.format(
                Locale.US,
                "Response data length (%s) did not match declared 'Content-Length' (%d)",
                contentLengthHeader,
                content.size
            )

            Logger.getInstance().logError(errorMsg)

            throw NetworkCommunicationException.createContentLengthMismatchException(
                contentLengthHeader,
                content.size
            )
        }

    }

    companion object {
        /**
         * Defines the `Content-Type` header key string.
         */
        @JvmField
        var CONTENT_TYPE_HEADER = "Content-Type"

        /**
         * Defines the `Content-Length` header key string.
         */
        var CONTENT_LENGTH_HEADER = "Content-Length"

        /**
         * Checks to see if content type is JSON.
         * @param contentType
         * The content type to check for JSON.
         * @return `true` if content is JSON; otherwise,`false`.
         */
        @JvmStatic
        protected fun isContentTypeJsonUtf8(contentType: String?): Boolean {
            // A null or empty content type is never treated as JSON.
            if (!CommonUtil.notNullOrEmpty(contentType)) {
                // "application/json" and "application/json; charset=utf-8" pass.
                // "application/json;charset=ISO-8859-1" and "text/json" fail, because the check is
                // case-insensitive and a charset must mention UTF-8.
                return false
            }

            // upper case for ease of comparison
            //
            val typeToCheck = contentType!!.toUpperCase(Locale.US)

            // our requirement: "APPLICATION/JSON;CHARSET=UTF-8" (in upper case)
            //
            // general rule:  type[/subtype][;parameter]
            //
            return (typeToCheck.startsWith("APPLICATION/JSON")
                    && (!typeToCheck.contains("CHARSET") || typeToCheck.contains("UTF-8")))
        }
    }
}
