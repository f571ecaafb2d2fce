package com.intuit.spc.authorization.ui.challenge.onetimepassword.updateuserinfo

import android.os.Parcelable
import com.intuit.spc.authorization.AuthorizationClient

/**
 * Saves the phone number the user entered in the phone editor; throws when the server refuses it.
 */
interface UpdateUserInfoDelegate : Parcelable {
    suspend fun updateUserInfo(authClient: AuthorizationClient, phoneNumber: String, currentPassword: String?)
}
