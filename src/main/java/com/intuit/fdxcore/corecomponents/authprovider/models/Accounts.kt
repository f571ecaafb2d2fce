/*
 * Wraps an optional Account list, read from the JSON key results.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Accounts(
    val results: List<Account>?)
