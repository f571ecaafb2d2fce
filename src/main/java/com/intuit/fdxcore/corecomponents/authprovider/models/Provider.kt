/*
 * Holds one provider's data for Moshi JSON mapping; every field is nullable, so any key absent
 * from the JSON simply becomes null.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Provider(
    val accounts: Array<Account>?,
    val credentialSets: Array<CredentialSet>?,
    val providerId: String?,
    val providerName: String?,
    val providerLogos: Array<ProviderLogo>?,
    val bankTransferRoutingInfos: Array<BankTransferRoutingInfo>?,
    val accountEntitlementEnabled: Boolean?
)
