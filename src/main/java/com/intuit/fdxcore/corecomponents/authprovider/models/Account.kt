/*
 * Holds one account record read from or written to JSON by Moshi. Every property is nullable, so a
 * missing field becomes null. Only isSelected can be reassigned after construction.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates this class's adapter. The list is mapped to the JSON key
 * bankTransferRoutingInfos, and every other property keeps its own name.
 */
@JsonClass(generateAdapter = true)
data class Account(

        val accountId: String?,

        val accountNumberMasked: String?,

        val credentialSetId: String?,

        val currencyCode: String?,

        val currentBalance: String?,

        val description: String?,

        val nickName: String?,

        val providerId: String?,

        val statusCode: String?,

        val statusMessage: String?,

        val timeZone: String?,

        val accountType: String?,

        var isSelected: Boolean?,

        val accountNumberTokenized: String?,

        @Json(name = "bankTransferRoutingInfos")
        val bankTransferRoutingInfo: List<BankTransferRoutingInfo>?,

        val accountCategory: String?,

        val normalizedAccountType: String?

)
