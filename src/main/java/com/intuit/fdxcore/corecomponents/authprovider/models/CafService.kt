/*
 * Describes one service entry by its nullable name, overwrite flag and type; it can be written to
 * a Parcel and converted to JSON with Moshi.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class CafService (
        val name: String?,
        val overwrite: Boolean?,
        val type: String?
): Parcelable
