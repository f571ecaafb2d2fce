/*
 * Sends a profile update to the accounts service and reports how it went. updateUserAsync runs
 * updateUser inside HttpClient.launchNetworking and hands the outcome to the completion handler.
 * updateUser builds a User from only the non-null inputs and posts it with the current password
 * under the given operation, then awaits the reply. If the call succeeds, it may also save the
 * same fields through authProvider. Service errors are turned into localized messages and thrown
 * again.
 */
package com.intuit.spc.authorization.handshake.internal.http.requests

import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.handshake.internal.exception.IdentityServerException
import com.intuit.spc.authorization.handshake.internal.http.HttpClient
import com.intuit.spc.authorization.handshake.internal.http.data.ius.Email
import com.intuit.spc.authorization.handshake.internal.http.data.ius.FullName
import com.intuit.spc.authorization.handshake.internal.http.data.ius.Phone
import com.intuit.spc.authorization.handshake.internal.http.data.ius.User
import com.intuit.spc.authorization.handshake.internal.http.exceptions.IUSServiceException
import com.intuit.spc.authorization.handshake.internal.http.services.AccountsService
import com.intuit.spc.authorization.handshake.internal.transactions.updateuser.UpdateUserCompletionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

/**
 * The handler receives null on success, or the caught exception on failure; that includes an
 * IUSServiceException rethrown by updateUser with its localized message.
 */
internal fun HttpClient.updateUserAsync(
    username: String?,
    firstName: String?,
    lastName: String?,
    emailAddress: String?,
    phoneNumber: String?,
    currentPassword: String?,
    newPassword: String?,
    completionHandler: UpdateUserCompletionHandler
): Job {
    return HttpClient.launchNetworking {
        try {
            updateUser(username, firstName, lastName, emailAddress, phoneNumber, currentPassword, newPassword)

            // Both the success path and the failure path switch to Dispatchers.Main before calling
            // the handler.
            withContext(Dispatchers.Main) {
                completionHandler.updateUserAsyncCompleted(null)
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                completionHandler.updateUserAsyncCompleted(e)
            }
        }
    }
}

internal suspend fun HttpClient.updateUser(
    username: String? = null,
    firstName: String? = null,
    lastName: String? = null,
    emailAddress: String? = null,
    phoneNumber: String? = null,
    currentPassword: String? = null,
    newPassword: String? = null,
    operation: String? = "recovery-info",
    shouldUpdateSecureStore: Boolean? = true
) {
    // A FullName is sent when either part is present. For example, firstName "Ann" with lastName
    // null gives listOf(FullName("Ann", null)); with both null the field stays null.
    val fullName = if (firstName != null || lastName != null)
        listOf(FullName(firstName, lastName))
    else
        null

    val email = if (emailAddress != null)
        Email(emailAddress, true)
    else
        null

    // Every phone sent from here is tagged "RECOVERY" with the flag set to true.
    val phone = if (phoneNumber != null)
        listOf(Phone(phoneNumber, "RECOVERY", true))
    else
        null

    try {
        accountsService.updateUser(operation,
            AccountsService.UpdateUserRequest(
                User(
                    username,
                    null,
                    fullName,
                    email,
                    phone,
                    newPassword
                ),
                currentPassword
            )
        ).await()

        // Storing runs only after await returns without throwing, so a failed request never
        // updates stored info. A null or false flag also skips it.
        if (shouldUpdateSecureStore == true) {
            authProvider.storeUserInfo(username, firstName, lastName, emailAddress, phoneNumber)
        }
    } catch (e: IUSServiceException) {
        // USER_NOT_FOUND and INVALID_CREDENTIALS share one message; any other error type keeps the
        // service's own message.
        val message = when (e.errorType) {
            IdentityServerException.IdentityServerErrorType.INVALID_USERNAME ->
                context.getString(R.string.invalid_username)
            IdentityServerException.IdentityServerErrorType.USER_NOT_FOUND, IdentityServerException.IdentityServerErrorType.INVALID_CREDENTIALS ->
                context.getString(R.string.welcome_back_error_password_message)
            IdentityServerException.IdentityServerErrorType.PASSWORD_IN_USERNAME ->
                context.getString(R.string.password_in_username)
            IdentityServerException.IdentityServerErrorType.DUPLICATE_USER ->
                context.getString(R.string.duplicate_user_id_error_welcomeback)
            IdentityServerException.IdentityServerErrorType.INVALID_ARGUMENT ->
                context.getString(R.string.welcome_back_error_password_required_message)
            else ->
                e.message
            }

        // Only IUSServiceException is caught here; any other exception leaves updateUser
        // unchanged.
        e.rethrowWithMessage(message)
    }
}
