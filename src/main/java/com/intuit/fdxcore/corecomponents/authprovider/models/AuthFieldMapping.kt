/*
 * Holds one authentication field's display, length, regex and encryption settings, all nullable,
 * so it can be read from JSON by its adapter and passed between Android components as a
 * Parcelable.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class AuthFieldMapping(
    val id: String?,
    val authenticationText: String?,
    val mappingTarget: List<String>?,
    val maxLength: Int?,
    val minLength: Int?,
    val displayOrder: Int?,
    val display: Boolean?,
    val encrypted: Boolean?,
    val hideChars: Boolean?,
    val optional: Boolean?,
    val regexConstraint: String?,
    val regexValidationMessage: String?
) : Parcelable
