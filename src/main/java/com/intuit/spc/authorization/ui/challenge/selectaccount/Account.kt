package com.intuit.spc.authorization.ui.challenge.selectaccount

import java.util.Date

/**
 * One account the user can sign in to: its user id, the name shown for it and when it was last
 * used, if known.
 */
data class Account(
    val userId: String,
    val name: String,
    val lastAccess: Date?
)
