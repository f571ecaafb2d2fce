/*
 * Wraps one optional account id for JSON, which defaults to null when omitted.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccountId(
   val accountId: String? = null
)
