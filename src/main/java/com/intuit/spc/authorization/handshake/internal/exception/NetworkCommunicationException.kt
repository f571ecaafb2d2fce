package com.intuit.spc.authorization.handshake.internal.exception

import android.content.Context
import com.intuit.spc.authorization.R
import java.net.ConnectException
import java.net.URL
import java.net.UnknownHostException
import java.util.Locale

open class NetworkCommunicationException : IntuitAuthorizationException {

    /**
     * Stays 0 unless the protected constructor sets it. Only the three-argument
     * createHttpException records a code, so every other factory, including the overload that
     * takes a cause, yields 0.
     */
    var httpStatusCode: Int = 0
        private set

    constructor(message: String) : super(message)

    constructor(message: String?, cause: Throwable?) : super(message, cause)

    /**
     * Chains to the (message, cause) constructor first and then stores the code. Subclasses and
     * the companion factories use it to attach an HTTP status.
     */
    protected constructor(statusCode: Int, message: String?, cause: Throwable?) : this(message, cause) {
        httpStatusCode = statusCode
    }

    companion object {
        /**
         * Keeps the serialized form of this exception type stable. Changing it makes previously
         * serialized instances unreadable.
         */
        private const val serialVersionUID = 1L

        /**
         * Creates a `NetworkCommunicationException` with a message of either the
         * passed-in `message` parameter or a localized default that reflects the
         * specified HTTP status code.
         *
         * @param statusCode The HTTP status code represented by this
         * exception.
         * @param androidContext The Android context
         * @param message A message to use as the exception's message; may
         * be `null` to use the default message based on
         * `statusCode`.
         * @return A new `NetworkCommunicationException` instance.
         */
        @JvmStatic
        fun createNetworkCommunicationException(
            statusCode: Int,
            androidContext: Context,
            message: String?
        ): NetworkCommunicationException {
            val msg = when {
                // A non-empty caller message always wins, even for 429. A null or empty message
                // falls through to the status-based defaults.
                !message.isNullOrEmpty() -> message
                // 429 Too Many Requests
                statusCode == 429 -> androidContext.getString(R.string.network_exception_server_busy)
                else -> androidContext.getString(R.string.network_exception_http_exception_message) + statusCode
            }
            return NetworkCommunicationException(msg)
        }

        @JvmStatic
        fun createNoInternetConnectionException(
            androidContext: Context,
            cause: Throwable?
        ): NetworkCommunicationException {
            val message = androidContext.getString(R.string.network_exception_no_internet_error)
            // Same message as the single-argument overload, but the cause is kept. Only this
            // overload is @JvmStatic.
            return NetworkCommunicationException(message, cause)
        }

        /** @return a `NetworkCommunicationException` prepared for Out of Wifi  */
        fun createNoInternetConnectionException(androidContext: Context): NetworkCommunicationException {
            val msg = androidContext.getString(R.string.network_exception_no_internet_error)
            return NetworkCommunicationException(msg)
        }

        /**
         * @return a `NetworkCommunicationException` prepared with the HTTP  status code msg body.
         */
        fun createHttpException(statusCode: Int, message: String?, androidContext: Context): NetworkCommunicationException {
            val exceptionMsg = androidContext.getString(R.string.network_exception_http_exception_message)
            // The " - %s" placeholder is added only when a message exists. With a null message the
            // extra format argument is ignored. For example, 500 and "Bad" give "<text> 500 -
            // Bad", and 500 with null gives "<text> 500".
            val fullMsg = exceptionMsg + " %d" + if (message == null) "" else " - %s"

            /*# java.util.Formatter format */
            val formattedMsg = String.format(fullMsg, statusCode, message)
            // This is the only factory that goes through the status-code constructor, so
            // httpStatusCode is set here.
            return NetworkCommunicationException(statusCode, formattedMsg, null)
        }

        @JvmStatic
        fun createHttpException(
            statusCode: Int,
            message: String?,
            cause: Throwable?,
            androidContext: Context
        ): NetworkCommunicationException {

            // UnknownHostException is checked first. A null cause or any other type lands in the
            // else branch. This overload never sets httpStatusCode.
            val errMsg = when(cause) {
                is UnknownHostException -> {
                    androidContext.getString(R.string.network_exception_unknown_host)
                }

                is ConnectException -> {
                    val exceptionDetails = cause.cause
                    // This needs a nested cause whose message equals "Connection timed
                    // out", ignoring case. Anything else gets the generic network message.
                    if (exceptionDetails != null && "Connection timed out".equals(exceptionDetails.message, ignoreCase = true)) {
                        androidContext.getString(R.string.network_exception_request_timed_out)
                    } else {
                        // The network error tag comes before the HTTP message. The code and the
                        // optional message are formatted the same way as in the else branch.
                        val exceptionMsg = androidContext.getString(R.string.alert_dialog_network_error_tag) + androidContext.getString(R.string.network_exception_http_exception_message)
                        val fullMsg = "$exceptionMsg %d" + if (message == null) "" else " - %s"
                        /*# java.util.Formatter format */
                        String.format(fullMsg, statusCode, message)
                    }
                }

                else -> {
                    val exceptionMsg = androidContext.getString(R.string.alert_dialog_network_error_tag) + androidContext.getString(R.string.network_exception_http_exception_message)
                    val fullMsg = "$exceptionMsg %d" + if (message == null) "" else " - %s"
                    String.format(fullMsg, statusCode, message)
                }
            }
            // The original cause is kept for stack traces, whichever branch built the message.
            return NetworkCommunicationException(errMsg, cause)
        }

        /**
         * @return an instance of `NetworkCommunicationException` specifically for when the
         * HTTP response does not have a 'Content-Type' response header.
         */
        @JvmStatic
        fun createMissingContentTypeException(): NetworkCommunicationException {
            return NetworkCommunicationException("Missing 'Content-Type'")
        }

        /**
         * @return an instance of `NetworkCommunicationException` specifically for when the
         * HTTP response does not have a 'Content-Type' response header that matches an expected
         * content type.
         */
        @JvmStatic
        fun createUnexpectedContentTypeException(): NetworkCommunicationException {
            return NetworkCommunicationException("Unexpected 'Content-Type'")
        }

        /**
         * @return an instance of `NetworkCommunicationException` specifically for when the
         * HTTP response's 'Content-Length' response header cannot be parsed.
         */
        @JvmStatic
        fun createContentLengthParsingException(t: Throwable?): NetworkCommunicationException {

            return NetworkCommunicationException("Unable to parse 'Content-Length' response header.", t)
        }

        /**
         * @return an instance of `NetworkCommunicationException` specifically for when the
         * length of the HTTP response data did not match the HTTP response's 'Content-Length' response
         * header.
         */
        @JvmStatic
        fun createContentLengthMismatchException(
            advertisedContentLength: String?,
            actualContentLength: Int
        ): NetworkCommunicationException {
            /*# java.util.Formatter format */
            val formatString = "Response data length (%s) did not match declared 'Content-Length' (%d)"
            // Locale.US keeps the digits ASCII whatever the device locale is. The advertised
            // length is printed as the raw header string, and a null one prints as "null".
            return NetworkCommunicationException(String.format(Locale.US, formatString, advertisedContentLength, actualContentLength))
        }

        /**
         * @param messageFromCause string that can be appended to the exception message
         * @return an instance of `NetworkCommunicationException` specifically for when the
         * certificate of the HTTPS server has expired.
         */
        @JvmStatic
        fun createCertificateExpiredException(
            messageFromCause: String,
            cause: Throwable?,
            androidContext: Context
        ): NetworkCommunicationException {
            // The caller text comes first and the localized text follows with no separator added.
            // Any spacing must come from one of the two strings.
            val exceptionMsg = (messageFromCause
                    + androidContext.getString(R.string.certificate_expired_exception_message))
            return NetworkCommunicationException(exceptionMsg, cause)
        }

        /**
         * Returns an instance of `NetworkCommunicationException` specifically for when the
         * HTTPS Server response does not match an expected data format.
         */
        @JvmStatic
        fun createUnexpectedContentException(androidContext: Context): NetworkCommunicationException {
            val exceptionMsg = androidContext.getString(R.string.network_exception_unexpected_response_content)
            return NetworkCommunicationException(exceptionMsg)
        }


        /**
         * @return an instance of `NetworkCommunicationException` specifically for when a
         * requested web resource is not found.
         */
        @JvmStatic
        fun createResourceNotFoundException(url: URL, androidContext: Context): NetworkCommunicationException {
            // The URL is appended straight after the localized text.
            val exceptionMsg = androidContext.getString(R.string.network_exception_resource_not_found) + url.toString()
            return NetworkCommunicationException(exceptionMsg)
        }

        /**
         * @return an instance of `NetworkCommunicationException` specifically for when the
         * HTTPS response data is `null`.
         */
        @JvmStatic
        fun createNoResponseException(androidContext: Context): NetworkCommunicationException {
            val exceptionMsg = androidContext.getString(R.string.network_exception_no_response)
            return NetworkCommunicationException(exceptionMsg)
        }

        /**
         * @return an instance of `NetworkCommunicationException` specifically for when the
         * HTTPS error response data is empty.
         */
        @JvmStatic
        fun createNoErrorDetailException(androidContext: Context): NetworkCommunicationException {
            val exceptionMsg = androidContext.getString(R.string.network_exception_no_error_details)
            return NetworkCommunicationException(exceptionMsg)
        }

        /**
         * Helper function for creating a descriptive `NetworkCommunicationException` if
         * a required response value is missing.
         *
         * @param itemName The name of the missing response value.
         * @return A new `NetworkCommunicationException` describing the missing
         * response value.
         */
        @JvmStatic
        fun createMissingResponseValueException(itemName: String): NetworkCommunicationException {
            /*# java.util.Formatter format */
            val errMsg = String.format(Locale.US, "Missing response value for '%s'.", itemName)
            // Locale.US keeps the message independent of the device locale.
            return NetworkCommunicationException(errMsg)
        }

        /**
         * Helper function for creating a descriptive `NetworkCommunicationException` if
         * a required response value is invalid.
         *
         * @param itemName The name of the invalid response value.
         * @return A new `NetworkCommunicationException` describing the invalid response
         * value.
         */
        @JvmStatic
        fun createInvalidResponseValueException(
            itemName: String,
            itemValue: String
        ): NetworkCommunicationException {
            /*# java.util.Formatter format */
            val errMsg = String.format(Locale.US, "Invalid response value (%s) for '%s'.", itemValue, itemName)
            // Arguments go in value-then-name order, for example ("abc", "expires_in") gives
            // "Invalid response value (abc) for 'expires_in'."
            return NetworkCommunicationException(errMsg)
        }

        /**
         * @return an instance of `NetworkCommunicationException` specifically for when the
         * server returns no MFA option.
         */
        fun createNoMFAOptionException(androidContext: Context): NetworkCommunicationException {
            val exceptionMsg = androidContext.getString(R.string.no_mfa_error)
            return NetworkCommunicationException(exceptionMsg)
        }
    }
}
