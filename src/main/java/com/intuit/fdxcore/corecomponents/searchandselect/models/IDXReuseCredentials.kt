/*
 * One reusable credential set with a required id and provider details, plus nullable offering ids
 * and accounts.
 */
package com.intuit.fdxcore.corecomponents.searchandselect.models

data class IDXReuseCredentials(
    val credentialSetId: String,
    val participatingOfferingIds: List<String>?,
    val providerDetails: IDXProviderDetails,
    val accounts: List<IDXAccounts>?
)
