package com.intuit.iip.accountinfo.model

/**
 * What the account info screen shows of the signed-in user: the initial in the avatar, the name
 * (or the default title when none is known) and the user identifier (username or email address).
 */
data class AccountInfo(
    val avatarInitial: String?,
    val name: String,
    val identifier: String?
)
