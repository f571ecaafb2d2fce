package com.intuit.spc.authorization.dto

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The accounts to leave out of an account choice, by user id.
 */
@Parcelize
data class AccountFilter(val userIds: List<String>) : Parcelable {

    fun matches(userId: String?): Boolean = userId != null && userId in userIds
}
