/*
 * Models the OAuth error body sent by the authorization server and turns it into data cleanup plus
 * an exception. handleResponse is the entry point. When the body carries an error code or
 * description, it logs the parsed object and builds an ErrorHandler that parses the code once. The
 * handler clears stored data through the AuthProvider according to that code, then throws
 * AuthorizationServerException with a localized message. Deletion failures are only logged, so the
 * exception is still raised after them.
 */
package com.intuit.spc.authorization.handshake.internal.http.services.error

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.handshake.internal.exception.AuthorizationServerError
import com.intuit.spc.authorization.handshake.internal.exception.AuthorizationServerException
import com.intuit.spc.authorization.handshake.internal.exception.helper.ExceptionUtility
import com.intuit.spc.authorization.handshake.internal.http.AuthProvider
import com.intuit.spc.authorization.handshake.internal.exception.SecureDataException
import okhttp3.Response

/*
 * Represents the data model of the authorization service error response.
 */
internal data class AuthorizationServiceErrorResponse(
    @SerializedName("error")
    val error: String?,

    @SerializedName("error_description")
    val errorDescription: String?,

    @SerializedName("x_error_reason")
    val errorReason: String?,

    @SerializedName("x_error_reason_detail")
    val errorReasonDetail: String?,

    @SerializedName("error_uri")
    val errorUri: String?
) : ServiceErrorResponse {

    override fun handleResponse(
        response: Response,
        context: Context,
        authProvider: AuthProvider
    ) {
        // A body with neither error nor error_description is not treated as a server error, so
        // nothing is deleted or thrown and the caller carries on.
        if (error == null && errorDescription == null) {
            return
        }
        Logger.getInstance().logError(toString())
        val handler = ErrorHandler(context, authProvider)
        // Deletion must run first because handleError always throws, so any cleanup placed after
        // it would never execute.
        handler.deleteDataForError()
        handler.handleError()
    }

    private inner class ErrorHandler(private val context: Context, private val authProvider: AuthProvider) {

        /**
         * Parsed once per handler so the deletion choice and the localized message both rest on
         * the same classification of the error code.
         */
        private val authorizationServerError: AuthorizationServerError = AuthorizationServerError.parse(error)

        @SuppressWarnings("CyclomaticComplexMethod")
        fun deleteDataForError() {
            try {
                when (authorizationServerError) {
                    AuthorizationServerError.INVALID_CLIENT,
                    AuthorizationServerError.UNAUTHORIZED_CLIENT -> {
                        Logger.getInstance().logInfo("Calling SecureData.deleteAll() due to $authorizationServerError")
                        authProvider.deleteAllData()
                    }
                    AuthorizationServerError.INVALID_GRANT -> {
                        // Lowercasing makes the match case-insensitive, so USER_NOT_IN_REALM also
                        // keeps the tokens; a null reason compares unequal to the literal, so
                        // tokens are deleted.
                        val errorReason = this@AuthorizationServiceErrorResponse.errorReason?.lowercase()
                        if ("user_not_in_realm" != errorReason) {
                            Logger.getInstance().logInfo("Calling SecureData.deleteTokenData() due to INVALID_GRANT error")
                            authProvider.deleteTokenData()
                        }
                    }
                    else -> {
                        //Do nothing for other error scenarios
                    }
                }
            } catch (e: SecureDataException) {
                // A SecureDataException from either delete call is logged and swallowed, so
                // handleError still throws the server error afterwards.
                Logger.getInstance().log(e)
            }
        }

        fun handleError() {
            throw AuthorizationServerException(getLocalizedMessage(authorizationServerError), errorDescription, errorReason, errorReasonDetail, authorizationServerError)
        }

        private fun getLocalizedMessage(serverError: AuthorizationServerError): String {
            val errorReason = errorReason

            // Reason checks come before code checks, so an INVALID_GRANT whose reason is
            // account_lockout gets the lockout text rather than the retry text; equals with
            // ignoreCase on a null reason yields false and falls through.
            return when {
                errorReason.equals("account_lockout", ignoreCase = true) -> {
                    generateAccountLockoutErrorDescription(context)
                }
                errorReason.equals("user_not_in_realm", ignoreCase = true) -> {
                    context.getString(R.string.user_not_in_realm)
                }
                serverError == AuthorizationServerError.INVALID_GRANT -> {
                    context.getString(R.string.unexpected_error_try_again)
                }
                serverError == AuthorizationServerError.INVALID_TOKEN -> {
                    context.getString(R.string.mfa_confirmation_code_entry_expiry_dialog_message_text)
                }
                else -> {
                    val serverErrorTag = context.getString(R.string.alert_dialog_server_error_tag)
                    val errorDescriptionTag = context.getString(R.string.alert_dialog_error_description_tag)
                    val errorReasonTag = context.getString(R.string.alert_dialog_error_reason_tag)
                    val errorReasonDetailTag = context.getString(R.string.alert_dialog_error_reason_detail_tag)

                    // The fallback message is built from tag strings and quoted fields; Kotlin
                    // concatenation renders a null field as the text null, so a missing reason
                    // detail appears as "null" inside the quotes.
                    serverErrorTag +
                        "\"" + serverError + "\", " +
                        errorDescriptionTag +
                        "\"" + errorDescription + "\", " + errorReasonTag +
                        "\"" + this@AuthorizationServiceErrorResponse.errorReason + "\", " + errorReasonDetailTag +
                        "\"" + errorReasonDetail + "\""
                }
            }
        }

        private fun generateAccountLockoutErrorDescription(androidContext: Context): String {
            var intLockoutDuration = 0
            try {
                val lockoutDuration = errorReasonDetail

                if (lockoutDuration != null) {
                    // errorReasonDetail is read as a whole number for the lockout duration; for
                    // example, "15" parses to 15 and selects the duration-specific description.
                    intLockoutDuration = Integer.parseInt(lockoutDuration)
                }
            } catch (nfe: NumberFormatException) {
                Logger.getInstance().logError("Unable to parse lockout duration: $nfe")
            }

            // A null, non-numeric, zero or negative detail, such as "abc" or "0", leaves the value
            // at or below 0 and falls back to the generic locked-out string.
            return if (intLockoutDuration > 0) {
                ExceptionUtility.generateAccountLockoutErrorDescription(androidContext, intLockoutDuration)
            } else {
                androidContext.getString(R.string.account_locked_out)
            }
        }
    }

    companion object
}
