/*
 * Runs the contact-info challenge screen's state and network work. It exposes LiveData flags and
 * one-shot events for the UI, plus plain boolean fields the screen reads and writes.
 * collectContactInfoAsync marks the screen busy, then sends the collected details through
 * HttpClient inside launchForAsyncResult, which delivers the outcome to collectContactInfoEvent.
 * requirePassword decides when passwordRequiredEvent fires: never, right away, or after a delay on
 * the view model's coroutine scope.
 */
package com.intuit.spc.authorization.ui.challenge.collectcontactinfo

import androidx.lifecycle.MutableLiveData
import com.intuit.iip.common.LiveEvent
import com.intuit.spc.authorization.handshake.internal.Offerings
import com.intuit.spc.authorization.handshake.internal.http.AuthChallenge
import com.intuit.spc.authorization.handshake.internal.http.HttpClient
import com.intuit.spc.authorization.handshake.internal.http.requests.checkAccountAvailability
import com.intuit.spc.authorization.handshake.internal.http.requests.updateUser
import com.intuit.spc.authorization.ui.async.AsyncResult
import com.intuit.spc.authorization.ui.async.CoroutineScopeViewModel
import com.intuit.spc.authorization.ui.async.launchForAsyncResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class CollectContactInfoChallengeViewModel : CoroutineScopeViewModel() {

    /**
     * Result handed to observers; it carries the username actually sent to the server, which may
     * be the email rather than the one typed.
     */
    class ContactInfo(val username: String?, val phoneNumber: String?, val email: String? = null)

    val isEmailDisplayed = MutableLiveData(false)
    val isConfirmEmailDisplayed = MutableLiveData(false)
    val isContinueEnabled = MutableLiveData(false)
    val isInProgress = MutableLiveData(false)

    val collectContactInfoEvent = LiveEvent<AsyncResult<ContactInfo>>()
    val passwordRequiredEvent = LiveEvent<Unit>()

    var isPhoneValid = false
    var isPasswordRequired = false
    var isPasswordValid = false
    var wasPasswordTimerStarted = false
    var shouldCopyUsernameToEmail: Boolean? = null

    fun collectContactInfoAsync(
        httpClient: HttpClient,
        phoneNumber: String?,
        username: String?,
        emailAddress: String?,
        currentPassword: String?,
        authChallenge: AuthChallenge,
        offeringId: String
    ) {
        // Set on the calling thread before the coroutine starts, so the progress state shows
        // before any network call.
        isInProgress.value = true
        launchForAsyncResult(collectContactInfoEvent) {
            var sanitizedUsername: String? = username
            // The username is replaced by the email only when all of these hold: an email is
            // given, the challenge is COLLECT_RECOVERY_EMAIL, the offering is not a United States
            // tax offering, and the availability check returns true. Otherwise the caller's
            // username is passed through unchanged.
            if (emailAddress != null &&
                authChallenge == AuthChallenge.COLLECT_RECOVERY_EMAIL &&
                !Offerings.isUnitedStatesTaxOffering(offeringId)
            ) {
                if (httpClient.checkAccountAvailability(emailAddress)) {
                    // The recovery email is also to be the username of the user
                    sanitizedUsername = emailAddress
                }
            }

            // Now, update the user
            httpClient.updateUser(
                username = sanitizedUsername,
                emailAddress = emailAddress,
                phoneNumber = phoneNumber,
                currentPassword = currentPassword
            )

            // The block's value becomes the successful result posted to collectContactInfoEvent.
            ContactInfo(sanitizedUsername, phoneNumber, emailAddress)
        }
    }

    /**
     * Indicates how/when to prompt the user for their password
     */
    fun requirePassword(passwordRequirementType: PasswordRequirementType) {
        when (passwordRequirementType) {
            PasswordRequirementType.None -> {
                // No-op; password is not required and an event should not be fired
            }

            is PasswordRequirementType.Immediately -> {
                // Password is required immediately
                passwordRequiredEvent.value = Unit
            }

            is PasswordRequirementType.AfterMillis -> {
                // Fires the password required event 30 seconds before the given time is up
                launch {
                    // For millis = 120000 this waits 90000 ms. A value of 30000 or less gives a
                    // zero or negative delay, which returns at once, so the event fires
                    // immediately.
                    delay(passwordRequirementType.millis - 30000L)

                    // LiveData value assignment must run on the main thread, so the event is set
                    // on Dispatchers.Main.
                    withContext(Dispatchers.Main) { passwordRequiredEvent.value = Unit }
                }
            }
        }
    }
}
