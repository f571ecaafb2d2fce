/*
 * Builds the exception for an error returned by the authorization server, carrying the parsed
 * error code along with the server's description, reason and reason detail. Both factories choose
 * a display message: with an Android context they read string resources, and without one they fall
 * back to fixed English text. The first factory works from a status code and raw error text. The
 * second works from a parsed ServerErrorResponse and an already resolved error, with special
 * messages for account lockout, a user not in the realm, invalid grants and invalid tokens. The
 * setters are private, so code outside the class can't change the fields.
 */
package com.intuit.spc.authorization.handshake.internal.exception

import android.content.Context
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.handshake.internal.exception.helper.ExceptionUtility
import com.intuit.spc.authorization.handshake.internal.transactions.ServerErrorResponse

class AuthorizationServerException : NetworkCommunicationException {
    /**
     * Null when the server sent no description or the error response was missing.
     */
    var serverErrorDescription: String? = null
        private set
    /**
     * Only the second factory or the public constructor sets this; the first factory leaves it
     * null.
     */
    var serverErrorReason: String? = null
        private set
    var serverErrorReasonDetail: String? = null
        private set
    /**
     * Never null: the private constructor parses text that may fall back to UNKNOWN, and the
     * second factory maps a null error to UNKNOWN.
     */
    var serverError: AuthorizationServerError
        private set

    /**
     * Used only by the first factory, which fills in the description after construction.
     */
    private constructor(
        message: String,
        serverErrorText: String?
    ) : super(
        message) {
        serverError = AuthorizationServerError.parse(serverErrorText)
    }

    constructor(
        message: String,
        serverErrorDescription: String?,
        serverErrorReason: String?,
        serverErrorReasonDetail: String?,
        serverError: AuthorizationServerError
    ) : super(
        message) {
        this.serverError = serverError
        this.serverErrorDescription = serverErrorDescription
        this.serverErrorReason = serverErrorReason
        this.serverErrorReasonDetail = serverErrorReasonDetail
    }

    companion object {
        /**
         * Exception factory
         *
         * @param responseCode HTTP status code of the response received
         * @param androidContext the Android context; will result in a more user-friendly message
         * @param serverErrorText the error code returned from the server
         * @param serverErrorDescription the optional human-readable text describing the error
         * returned from the server; safe to pass null
         */
        @JvmStatic
        fun createAuthorizationServerException(responseCode: Int,
                                               androidContext: Context?,
                                               serverErrorText: String?,
                                               serverErrorDescription: String?): AuthorizationServerException {
            var serverErrorText = serverErrorText
            val defaultExceptionMessage = "Authorization Server Exception"
            // A 503 replaces whatever error text the server sent, so both the text given to the
            // message builder and the parsed serverError become TEMPORARILY_UNAVAILABLE.
            if (responseCode == 503) {
                serverErrorText = AuthorizationServerError.TEMPORARILY_UNAVAILABLE.name
            }
            // Without a context no resources can be read, so the message is the fixed default and
            // the error text and description appear only in the fields.
            val finalExceptionMessage: String = if (androidContext != null) {
                ExceptionUtility.generateServerErrorMessage(serverErrorText,
                    serverErrorDescription,
                    androidContext)
            } else {
                defaultExceptionMessage
            }
            val toReturn = AuthorizationServerException(finalExceptionMessage,
                serverErrorText)
            toReturn.serverErrorDescription = serverErrorDescription
            return toReturn
        }

        /**
         * Here the status code plays no part. The message depends first on serverErrorReason and
         * then on serverError, in the order of the branches below.
         */
        @JvmStatic
        fun createAuthorizationServerException(androidContext: Context?,
                                               serverErrorResponse: ServerErrorResponse?,
                                               serverError: AuthorizationServerError?): AuthorizationServerException {
            val defaultExceptionMessage = "Authorization Server Exception"
            val serverErrorDescription: String?
            val serverErrorReason: String?
            val serverErrorReasonDetail: String?
            if (serverErrorResponse != null) {
                serverErrorDescription = serverErrorResponse.errorDescription
                serverErrorReason = serverErrorResponse.errorReason
                serverErrorReasonDetail = serverErrorResponse.errorReasonDetail
            } else {
                serverErrorDescription = null
                serverErrorReason = null
                serverErrorReasonDetail = null
            }
            val finalExceptionMessage: String
            // The reason is matched ignoring case, so "ACCOUNT_LOCKOUT" also counts. The reason
            // checks come before the error checks, so a lockout that arrives with INVALID_GRANT
            // still gets the lockout message.
            finalExceptionMessage = if (serverErrorReason.equals("account_lockout", ignoreCase = true)) {
                if ((androidContext != null)) {
                    generateAccountLockoutErrorDescription(androidContext, serverErrorResponse)
                } else {
                    "Account lockout"
                }
            } else if (serverErrorReason.equals("user_not_in_realm", ignoreCase = true)) {
                androidContext?.getString(R.string.user_not_in_realm) ?: "Not in realm"
            } else if (serverError === AuthorizationServerError.INVALID_GRANT) {
                androidContext?.getString(R.string.unexpected_error_try_again)
                    ?: "Invalid grant"
            } else if (serverError === AuthorizationServerError.INVALID_TOKEN) {
                androidContext?.getString(R.string.mfa_confirmation_code_entry_expiry_dialog_message_text)
                    ?: "Expired token"
            } else {
                // Generic message: for example, with no context and serverError INVALID_SCOPE this
                // gives Authorization Server Exception "INVALID_SCOPE".
                val stringBuffer = StringBuffer()
                val serverTag: String
                serverTag = androidContext?.getString(R.string.alert_dialog_server_error_tag)
                    ?: defaultExceptionMessage
                stringBuffer.append(serverTag).append(" \"").append(serverError).append("\"")
                // The tags come from resources, so the description, reason and detail are added
                // only when a context exists; without one, the message names just the error.
                if (androidContext != null) {
                    val errorDescriptionTag = androidContext.getString(R.string.alert_dialog_error_description_tag)
                    appendErrorInfo(stringBuffer, errorDescriptionTag, serverErrorDescription)
                    val errorReasonTag = androidContext.getString(R.string.alert_dialog_error_reason_tag)
                    appendErrorInfo(stringBuffer, errorReasonTag, serverErrorReason)
                    val errorReasonDetailTag = androidContext.getString(R.string.alert_dialog_error_reason_detail_tag)
                    appendErrorInfo(stringBuffer,
                        errorReasonDetailTag,
                        serverErrorReasonDetail)
                }
                stringBuffer.toString()
            }
            return AuthorizationServerException(finalExceptionMessage,
                serverErrorDescription,
                serverErrorReason,
                serverErrorReasonDetail,
                serverError ?: AuthorizationServerError.UNKNOWN)
        }

        /**
         * Reads the reason detail as a lockout duration. For example, "15" gives 15 and the
         * duration-specific message from ExceptionUtility. "abc" logs a parse error and "0" is not
         * positive, so both fall back to the generic account_locked_out string, as a missing
         * detail does.
         */
        private fun generateAccountLockoutErrorDescription(androidContext: Context,
                                                           errorResponse: ServerErrorResponse?): String {
            val lockOutTimeString = errorResponse?.errorReasonDetail
            var lockOutTime = 0
            if (null != lockOutTimeString) {
                try {
                    lockOutTime = lockOutTimeString.toInt()
                } catch (e: NumberFormatException) {
                    Logger.getInstance().logError("Unable to parse lockout duration: $e")
                }
            }
            return if (lockOutTime > 0) {
                ExceptionUtility.generateAccountLockoutErrorDescription(androidContext, lockOutTime)
            } else {
                androidContext.getString(R.string.account_locked_out)
            }
        }

        /**
         * Adds , <tag> "<info>" to the message, and skips null or empty info so that no tag
         * appears without a value. For example, tag Reason with info lockout adds , Reason
         * "lockout".
         */
        private fun appendErrorInfo(stringBuffer: StringBuffer,
                                    errorTag: String,
                                    errorInfo: String?) {
            if (errorInfo.isNullOrEmpty()) {
                return
            }
            stringBuffer.append(", ").append(errorTag).append(" \"").append(errorInfo).append("\"")
        }

        private const val serialVersionUID = 1L
    }
}
