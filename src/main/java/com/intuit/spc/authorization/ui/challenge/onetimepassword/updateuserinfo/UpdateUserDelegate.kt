/*
 * Passes the entered number and the optional current password straight to the user update request.
 */
package com.intuit.spc.authorization.ui.challenge.onetimepassword.updateuserinfo

import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.handshake.internal.http.requests.updateUser
import kotlinx.parcelize.Parcelize

/**
 * Saves the number as the account's recovery phone.
 */
@Parcelize
class UpdateUserDelegate : UpdateUserInfoDelegate {
    override suspend fun updateUserInfo(authClient: AuthorizationClient, phoneNumber: String, currentPassword: String?) {
        // A null currentPassword is forwarded as is; any failure reaches the caller.
        authClient.httpClientInternal.updateUser(phoneNumber = phoneNumber, currentPassword = currentPassword)
    }
}
