/*
 * Holds the list of Error values read from a JSON object's errors field; the list may be null.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CRMConnectionResponse(
    val errors: List<Error>?
)
