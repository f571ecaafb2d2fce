/*
 * View model that submits a new password for the update-password challenge and publishes the
 * outcome through onUpdatePasswordComplete. The caller sets enteredPassword first and then calls
 * updatePasswordAsync. That method launches a coroutine through launchForAsyncResult and picks the
 * request by flow: IDF sign-in and collect flows send an update-user call, and every other flow
 * sends an update-password call.
 */
package com.intuit.spc.authorization.ui.challenge.updatepassword

import com.intuit.iip.common.LiveEvent
import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.handshake.internal.http.data.UpdatePasswordFlow
import com.intuit.spc.authorization.handshake.internal.http.requests.updatePassword
import com.intuit.spc.authorization.handshake.internal.http.requests.updateUser
import com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.ChallengeToken
import com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.MfaOption
import com.intuit.spc.authorization.ui.async.AsyncResult
import com.intuit.spc.authorization.ui.async.CoroutineScopeViewModel
import com.intuit.spc.authorization.ui.async.launchForAsyncResult

import kotlinx.coroutines.Job

class UpdatePasswordChallengeModel : CoroutineScopeViewModel() {
    var enteredPassword: String? = null
    var isPasswordValid: Boolean = false
    val onUpdatePasswordComplete: LiveEvent<AsyncResult<Unit>> = LiveEvent()

    fun updatePasswordAsync(
        authClient: AuthorizationClient,
        updatePasswordFlow: UpdatePasswordFlow,
        isTokenRestricted: Boolean,
        currentPassword: String?
    ): Job {
        return launchForAsyncResult(onUpdatePasswordComplete) {
            // A null entered password is sent as an empty string rather than stopping the request.
            val newPass = enteredPassword ?: ""
            when (updatePasswordFlow) {
                UpdatePasswordFlow.IDF_SIGN_IN, UpdatePasswordFlow.COLLECT -> {
                    authClient.httpClientInternal.updateUser(
                        newPassword = newPass
                    )
                }
                else -> {
                    // The current password goes in as a password challenge token; when it is null,
                    // no token is passed.
                    authClient.httpClientInternal.updatePassword(
                        password = newPass,
                        updatePasswordFlow,
                        currentPassword?.let { ChallengeToken(MfaOption.PASSWORD, it) },
                        redirectUri = authClient.configurationUtilInternal.redirectUrl,
                        isTokenRestricted
                    )
                }
            }
        }
    }
}
