/*
 * Holds the state of a contact-info challenge: field validity flags, a flag for copying the
 * username into email, and two one-shot events. Saving sends the fields in one user update and
 * reports through collectContactInfoEvent, while a password prompt fires at once or on a timer.
 */
package com.intuit.spc.authorization.ui.challenge.collectcontactinfo

import com.intuit.spc.authorization.handshake.internal.http.HttpClient
import com.intuit.spc.authorization.handshake.internal.http.requests.updateUser
import com.intuit.spc.authorization.ui.async.AsyncResult
import com.intuit.spc.authorization.ui.async.CoroutineScopeViewModel
import com.intuit.spc.authorization.ui.async.launchForAsyncResult
import com.intuit.spc.authorization.ui.async.LiveEvent

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class CollectContactInfoChallengeModel : CoroutineScopeViewModel() {
    class ContactInfo(val username: String?)

    var shouldCopyUsernameToEmail = true
    val collectContactInfoEvent = LiveEvent<AsyncResult<ContactInfo>>()

    var isUsernameAnEmail: Boolean = false

    var isPhoneValid = false

    var isPasswordValid = false

    var isPasswordRequired = false
    var wasPasswordTimerStarted = false
    val passwordRequiredEvent = LiveEvent<Unit>()

    fun collectContactInfoAsync(
        httpClient: HttpClient,
        phoneNumber: String?,
        username: String?,
        emailAddress: String?,
        currentPassword: String?
    ): Job {
        // ContactInfo, holding the submitted username, is built only after updateUser returns
        // without throwing.
        return launchForAsyncResult(collectContactInfoEvent) {
            // Two positional arguments are null; the others carry username, email, phone and
            // current password in updateUser's order.
            httpClient.updateUser(
                username,
                null,
                null,
                emailAddress,
                phoneNumber,
                currentPassword
            )
            ContactInfo(username)
        }
    }

    fun requirePassword(passwordRequirementType: PasswordRequirementType) {
        when (passwordRequirementType) {
            is PasswordRequirementType.AfterMillis -> {
                launch {
                    // Ask 30 seconds early so the user has time to type the password
                    delay(passwordRequirementType.millis - 30000L)
                    passwordRequiredEvent.postValue(Unit)
                }
            }
            is PasswordRequirementType.Immediately -> {
                passwordRequiredEvent.postValue(Unit)
            }
        }
    }
}
