/*
 * Holds a nullable list of account items, a balance and a text id.
 */
package com.lorlemex.core.overview.mercury.accounts

data class AccountData (
    val accountItem :List<AccountItem>? = ArrayList(),
    var accountBalance: Double? = 0.0,
    val addAccountTextId: Int? = null,
)
