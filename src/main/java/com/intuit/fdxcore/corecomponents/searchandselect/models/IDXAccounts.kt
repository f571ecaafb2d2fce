/*
 * Holds one account's data. currencyCode defaults to USD, and currentBalance, kept as a string,
 * defaults to null.
 */
package com.intuit.fdxcore.corecomponents.searchandselect.models

data class IDXAccounts (
    val accountId: String,
    val accountNumberMasked: String,
    val currencyCode: String = "USD",
    val statusCode: String,
    val accountType: String,
    val participatingOfferingIds: List<String>?,
    val isConnectedToOffering: Boolean,
    val status: String,
    val currentBalance: String? = null
)
