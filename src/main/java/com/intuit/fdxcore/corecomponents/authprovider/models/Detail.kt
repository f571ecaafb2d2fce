package com.intuit.fdxcore.corecomponents.authprovider.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

/**
 * One error entry of an FDP error body: its code, where it came from and what it says. Every key
 * may be missing, which gives null.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class Detail(
    val code: String?,
    val source: String?,
    val description: String?
) : Parcelable
