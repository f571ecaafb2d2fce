/*
 * Holds one bank transfer routing entry. The JSON key bankTransferRoutingInfos maps to the
 * singular property, which holds a single string.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BankTransferRoutingInfo(
    val id: String?,
    val idType: String?,
    @Json(name = "bankTransferRoutingInfos")
    val bankTransferRoutingInfo: String?)
