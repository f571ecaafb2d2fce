/*
 * Records the user's contact-info status with the accounts service. For a CONTINUE action it
 * builds a User payload that holds only the fields whose update flags are set. It also lists the
 * field names to verify and attaches the password only when one is required, then awaits the call.
 * On success it stores the username on authProvider, and identity-server errors are rethrown with
 * localized messages. The Async variant runs the suspend call in a networking coroutine and
 * reports null or the caught exception to the handler on the main dispatcher.
 */
package com.intuit.spc.authorization.handshake.internal.http.requests

import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.handshake.RecordContactInfoStatusHandler
import com.intuit.spc.authorization.handshake.internal.exception.IdentityServerException
import com.intuit.spc.authorization.handshake.internal.http.HttpClient
import com.intuit.spc.authorization.handshake.internal.http.data.RecordContactInfoStatusAction
import com.intuit.spc.authorization.handshake.internal.http.data.ius.Email
import com.intuit.spc.authorization.handshake.internal.http.data.ius.FullName
import com.intuit.spc.authorization.handshake.internal.http.data.ius.Phone
import com.intuit.spc.authorization.handshake.internal.http.data.ius.User
import com.intuit.spc.authorization.handshake.internal.http.exceptions.IUSServiceException
import com.intuit.spc.authorization.handshake.internal.http.services.AccountsService

import kotlin.sequences.sequence
import kotlin.sequences.toList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

internal suspend fun HttpClient.recordContactInfoStatus(
    action: RecordContactInfoStatusAction,
    email: String?,
    username: String?,
    firstName: String?,
    lastName: String?,
    phoneNumber: String?,
    password: String?,
    emailUpdateRequired: Boolean,
    usernameUpdateRequired: Boolean,
    fullNameUpdateRequired: Boolean,
    phoneUpdateRequired: Boolean,
    phoneValidationRequired: Boolean,
    passwordRequired: Boolean
) {
    try {
        val accountsService = accountsService
        val actionString = action.value
        // For any action other than CONTINUE the user stays null, so the request carries only the
        // action string, the field list and no password. The second User argument is always null
        // here.
        val user =
            if (action == RecordContactInfoStatusAction.CONTINUE)
                // Each field is included only when its flag is set. Email and phone also need a
                // non-null value. For example, emailUpdateRequired with a null email gives no
                // Email object, yet "email" is still listed in fieldsToVerify below.
                User(
                    username.takeIf { usernameUpdateRequired },
                    null,
                    if (fullNameUpdateRequired)
                        listOf(
                            FullName(
                                givenName = firstName,
                                familyName = lastName,
                            )
                        )
                    else
                        null,
                    if (emailUpdateRequired && email != null)
                        Email(
                            value = email,
                            primary = true,
                        )
                    else
                        null,
                    if ((phoneUpdateRequired || phoneValidationRequired) && phoneNumber != null)
                        listOf(
                            Phone(
                                value = phoneNumber,
                                type = "RECOVERY",
                                primary = true,
                            )
                        )
                    else
                        null
                )
            else
                null
        // The list is built from the flags alone, whatever the action or values, in a fixed order.
        // For example, emailUpdateRequired plus phoneValidationRequired gives ["email", "phone"].
        // The username flag never adds an entry.
        val fieldsToVerify = sequence {
            if (emailUpdateRequired) {
                yield("email")
            }
            if (phoneUpdateRequired || phoneValidationRequired) {
                yield("phone")
            }
            if (fullNameUpdateRequired) {
                yield("fullName")
            }
        }.toList()
        // The password is sent only when both conditions hold. With passwordRequired true but a
        // non-CONTINUE action, currentPassword is null.
        val credential =
            if (passwordRequired && action == RecordContactInfoStatusAction.CONTINUE) password else null
        accountsService.recordContactInfoStatus(
            AccountsService.RecordContactInfoStatusRequest(
                action = actionString,
                user = user,
                userFields = fieldsToVerify,
                currentPassword = credential,
            )
        ).await()
        // This runs only after await returns without throwing. It keys on username being non-null,
        // not on usernameUpdateRequired, so a username passed with that flag false is still stored
        // locally even though the request sent none.
        if (action == RecordContactInfoStatusAction.CONTINUE && username != null) {
            authProvider.username = username
        }
    } catch (e: IUSServiceException) {
        // Only IUSServiceException is caught here; other exceptions propagate unchanged.
        // USER_NOT_FOUND and INVALID_CREDENTIALS share one message, and unmapped types keep the
        // exception's own message.
        val errorMessage = when (e.errorType) {
            IdentityServerException.IdentityServerErrorType.INVALID_USERNAME -> context.getString(R.string.invalid_username)
            IdentityServerException.IdentityServerErrorType.USER_NOT_FOUND,
            IdentityServerException.IdentityServerErrorType.INVALID_CREDENTIALS -> context.getString(
                R.string.welcome_back_error_password_message
            )
            IdentityServerException.IdentityServerErrorType.PASSWORD_IN_USERNAME -> context.getString(
                R.string.password_in_username
            )
            IdentityServerException.IdentityServerErrorType.DUPLICATE_USER -> context.getString(R.string.duplicate_user_id_error_welcomeback)
            IdentityServerException.IdentityServerErrorType.INVALID_ARGUMENT -> context.getString(R.string.welcome_back_error_password_required_message)
            else -> e.message
        }
        e.rethrowWithMessage(errorMessage)
    }
}

internal fun HttpClient.recordContactInfoStatusAsync(
    action: RecordContactInfoStatusAction,
    email: String?,
    username: String?,
    firstName: String?,
    lastName: String?,
    phoneNumber: String?,
    password: String?,
    emailUpdateRequired: Boolean,
    usernameUpdateRequired: Boolean,
    fullNameUpdateRequired: Boolean,
    phoneUpdateRequired: Boolean,
    phoneValidationRequired: Boolean,
    passwordRequired: Boolean,
    onComplete: RecordContactInfoStatusHandler
): Job = HttpClient.launchNetworking {
    // Any Exception is caught, including the rethrown service error, so callers learn the outcome
    // through the handler rather than through the returned Job.
    try {
        recordContactInfoStatus(
            action = action,
            email = email,
            username = username,
            firstName = firstName,
            lastName = lastName,
            phoneNumber = phoneNumber,
            password = password,
            emailUpdateRequired = emailUpdateRequired,
            usernameUpdateRequired = usernameUpdateRequired,
            fullNameUpdateRequired = fullNameUpdateRequired,
            phoneUpdateRequired = phoneUpdateRequired,
            phoneValidationRequired = phoneValidationRequired,
            passwordRequired = passwordRequired
        )
        // The handler is invoked on the main dispatcher, with null meaning success.
        withContext(Dispatchers.Main) {
            onComplete.recordContactInfoStatusCompleted(null)
        }
    } catch (e: Exception) {
        // The failure path also switches to the main dispatcher, passing the exception as
        // received.
        withContext(Dispatchers.Main) {
            onComplete.recordContactInfoStatusCompleted(e)
        }
    }
}
