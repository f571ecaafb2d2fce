/*
 * Mutable holder of one account's display values whose defaults let it be built empty and filled
 * field by field; only accountAmt and isGrown may hold null.
 */
package com.lorlemex.stories.domain.beans

data class AccountInfo(var accountName: String = "",
                       var networthType: String = "",
                       var accountAmt: String? = null,
                       var accountInfo: String = "",
                       var isIncreased: Boolean = false,
                       var isGrown: Boolean? = false,
                       var accountState: Long = 0)
