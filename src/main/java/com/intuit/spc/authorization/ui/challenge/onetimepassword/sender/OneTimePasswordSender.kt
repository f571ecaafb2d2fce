package com.intuit.spc.authorization.ui.challenge.onetimepassword.sender

import android.os.Parcelable
import com.intuit.spc.authorization.AuthorizationClient

/**
 * Has a one-time password sent (or made available) to the user; kept in a fragment's config, so
 * it is [Parcelable].
 */
interface OneTimePasswordSender : Parcelable {
    suspend fun sendOneTimePassword(authClient: AuthorizationClient): SendOneTimePasswordResult
}
