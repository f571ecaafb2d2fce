/*
 * Carries one key/value configuration entry tied to a resource, both Moshi-serializable and
 * Parcelable for passing between Android components.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class ProviderConfiguration(
    val key: String?,
    val value: String?,
    val resourceId: String?,
    val resourceType: String?
) : Parcelable
