/*
 * Holds a provider's details as an immutable data class that Moshi decodes from JSON through a
 * generated adapter and that Android can pass between components as a Parcelable.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

/**
 * Every property except oauthIntermediateScreenRequired defaults to null, so JSON missing a key
 * still decodes; that flag falls back to false. authFieldMapping is read only from the JSON key
 * "authFieldnMapping", so changing that name stops the list from decoding.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class ProviderDetailModel(
    val id: String? = null,
    val name: String? = null,
    val authType: String? = null,
    val phoneNumber: String? = null,
    val logoUrl: String? = null,
    val circularLogoUrl: String? = null,
    val homePageUrl: String? = null,
    val loginUrl: String? = null,
    val partnerAuth: PartnerAuth? = null,
    val channelType: String? = null,
    val channelId: String? = null,
    val outageStatusCode: Int? = null,
    val isPsd2ConsentRequired: Boolean? = null,
    @Json(name = "authFieldnMapping")
    val authFieldMapping: List<AuthFieldMapping>? = null,
    val isSupported: Boolean? = null,
    val configurations: List<ProviderConfiguration>? = null,
    val caf: CafData? = null,
    val oauthIntermediateScreenRequired : Boolean = false
): Parcelable
