/*
 * Sends one contact-info record request that continues the flow with only the phone marked for
 * update and validation; email and name values are null and their update flags false.
 */
package com.intuit.spc.authorization.ui.challenge.onetimepassword.updateuserinfo

import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.handshake.internal.http.data.RecordContactInfoStatusAction
import com.intuit.spc.authorization.handshake.internal.http.requests.recordContactInfoStatus
import kotlinx.parcelize.Parcelize

/**
 * Saves the number through the welcome-back contact-info record of [username]: the phone is
 * updated and must then be verified.
 */
@Parcelize
class RecordContactInfoDelegate(val username: String?) : UpdateUserInfoDelegate {
    /**
     * Nothing is caught here, so a failure of the request reaches the caller.
     */
    override suspend fun updateUserInfo(authClient: AuthorizationClient, phoneNumber: String, currentPassword: String?) {
        // passwordRequired follows currentPassword: a null password sends false, and any given
        // password sends true along with it.
        authClient.httpClientInternal.recordContactInfoStatus(
            action = RecordContactInfoStatusAction.CONTINUE,
            email = null,
            username = username,
            firstName = null,
            lastName = null,
            phoneNumber = phoneNumber,
            password = currentPassword,
            emailUpdateRequired = false,
            usernameUpdateRequired = false,
            fullNameUpdateRequired = false,
            phoneUpdateRequired = true,
            phoneValidationRequired = true,
            passwordRequired = currentPassword != null
        )
    }
}
