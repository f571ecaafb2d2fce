/*
 * Holds nullable post address, channel, entity config, input field mappings and services; it can
 * be written to a Parcel and converted to JSON with Moshi.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class CafData (
    val cafPostAddress: String?,
    val channelId: String?,
    val entityConfig: String?,
    val inputFields: List<AuthFieldMapping>?,
    val services: List<CafService>?
): Parcelable
