/*
 * Turns an error body from the identity service into an exception that carries a localized message
 * for the user. Gson fills the three fields through their serialized names. handleResponse logs
 * the object, maps responseCode to an error type, picks a string resource for that type, and
 * throws IUSServiceException with the type and the HTTP status. Lockout errors take their own
 * path, which reads a retry duration out of responseDetail.
 */
package com.intuit.spc.authorization.handshake.internal.http.services.error

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.handshake.internal.exception.IdentityServerException.IdentityServerErrorType
import com.intuit.spc.authorization.handshake.internal.exception.helper.ExceptionUtility
import com.intuit.spc.authorization.handshake.internal.http.AuthProvider
import com.intuit.spc.authorization.handshake.internal.http.exceptions.IUSServiceException
import okhttp3.Response

/**
 * All three fields are nullable because Gson leaves a field null when the JSON body has no such
 * key.
 */
internal data class IUSServiceErrorResponse(
    @SerializedName("responseCode")
    val responseCode: String?,
    @SerializedName("responseMessage")
    val responseMessage: String?,
    @SerializedName("responseDetail")
    val responseDetail: String?
) : ServiceErrorResponse {
    /**
     * Returns normally only when both code and message are null; in every other case it ends by
     * throwing.
     */
    override fun handleResponse(response: Response, context: Context, authProvider: AuthProvider) {
        // Nothing to report when the response carries neither a code nor a message
        if (responseCode == null && responseMessage == null) return

        // The data class toString includes all three fields, so the log line shows the raw code,
        // message and detail.
        Logger.getInstance().logError(toString())

        // The parsed type drives the message choice below and is also passed on in the thrown
        // exception.
        val type = IdentityServerErrorType.parse(responseCode)

        // Each type with its own entry gets a fixed resource string. Every other type goes to the
        // generic server message, which is given responseMessage, or responseDetail when the
        // message is null.
        val cause = when (type) {
            IdentityServerErrorType.LOCKED_OUT ->
                generateAccountLockoutErrorDescription(context)

            IdentityServerErrorType.INVALID_USERNAME ->
                context.getString(R.string.error_invalid_username_message)

            IdentityServerErrorType.INACTIVE_IDENTITY ->
                context.getString(R.string.inactive_account)

            IdentityServerErrorType.ACCESS_DENIED ->
                context.getString(R.string.access_denied)

            IdentityServerErrorType.DUPLICATE_USER ->
                context.getString(R.string.duplicate_user_id_error_generic)

            // Both confirmation-code failures show the same entry-failure text.
            IdentityServerErrorType.INVALID_TOTP_CODE,
            IdentityServerErrorType.INVALID_CONFIRMATION_ID ->
                context.getString(R.string.mfa_confirmation_code_entry_failure_dialog_message_text)

            IdentityServerErrorType.NOT_SUPPORTED_PHONE ->
                context.getString(R.string.mfa_sms_oow_unsupported_phone_number)

            IdentityServerErrorType.MISMATCHING_PII ->
                context.getString(R.string.mismatching_pii)

            IdentityServerErrorType.MISSING_ADDRESS,
            IdentityServerErrorType.INVALID_ADDRESS ->
                context.getString(R.string.address_error)

            IdentityServerErrorType.IDP_DISABLED ->
                context.getString(R.string.request_not_processed)

            IdentityServerErrorType.IDP_SESSION_TIMEOUT ->
                context.getString(R.string.mfa_confirmation_code_entry_expiry_dialog_message_text)

            IdentityServerErrorType.MAX_LIMIT_EXCEEDED ->
                context.getString(R.string.mfa_confirmation_code_entry_max_attempts_exceeded_message_text)

            IdentityServerErrorType.PREVIOUSLY_USED_PASSWORD ->
                context.getString(R.string.update_password_previously_used_password)

            IdentityServerErrorType.INVALID_IAM_TICKET ->
                context.getString(R.string.update_password_invalid_iam_ticket)

            IdentityServerErrorType.REAUTHENTICATION_REQUIRED ->
                context.getString(R.string.sign_in_required)

            IdentityServerErrorType.CHALLENGE_TOKEN_INVALID ->
                context.getString(R.string.unexpected_error_try_again_later)

            IdentityServerErrorType.UNKNOWN_SESSION_ID ->
                context.getString(R.string.minimal_sign_up_internet_error)

            else -> ExceptionUtility.generateServerErrorMessage(responseCode, responseMessage ?: responseDetail, context)
        }

        // response.code is the HTTP status of the call, so callers get both the service error type
        // and the transport status.
        throw IUSServiceException(type, response.code, cause)
    }

    /**
     * Generates a user friendly lockout message. Parses the retry duration from [responseDetail]
     * (the part after '=') and generates the error message. If the detail is null, blank or has no
     * positive duration, the regular account locked out message is used.
     *
     * @param androidContext     Android context
     */
    private fun generateAccountLockoutErrorDescription(androidContext: Context): String {
        if (responseDetail.isNullOrBlank()) return androidContext.getString(R.string.account_locked_out)

        // For example, "duration=15" splits to ["duration", "15"]. "duration=" splits to
        // ["duration", ""], and dropping the trailing empty item leaves one element, so the size
        // check returns the generic message.
        val lockOutDurationDetail = responseDetail.split('=').dropLastWhile { it.isEmpty() }
        if (lockOutDurationDetail.size < 2) return androidContext.getString(R.string.account_locked_out)

        // Only the second segment is read, so "a=5=9" yields 5. A value that is not a number, such
        // as "x", is logged and treated as 0.
        val lockOutDuration = try {
            lockOutDurationDetail[1].toInt()
        } catch (exception: NumberFormatException) {
            Logger.getInstance().logError("Unable to parse lockout duration: $exception")
            0
        }

        // A zero or negative duration, including the 0 set after a parse failure, falls back to
        // the plain locked-out text.
        return if (lockOutDuration > 0) {
            ExceptionUtility.generateAccountLockoutErrorDescription(androidContext, lockOutDuration)
        } else {
            androidContext.getString(R.string.account_locked_out)
        }
    }
}
