/*
 * Carries partner authorization settings that can be serialized to JSON through a generated Moshi
 * adapter and written to an Android Parcel.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class PartnerAuth(
    val partnerUID: String,
    val partnerAuthPreferred: Boolean,
    val channelId: String,
    val partnerUserIdEnabled: Boolean,
    val tokenExpiryConsentWindow: Int?) : Parcelable
