/*
 * Carries the fields of an error reply, every one nullable, so Moshi can map it to and from JSON
 * and Android can pass it as a Parcelable; errors defaults to null.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class FdpErrorData(
    val statusCode: Int?,
    val code: String?,
    val type: String?,
    val message: String?,
    val detail: Detail?,
    val moreInfo: String?,
    val category: String?,
    val intuit_tid: String?,
    val isErrorAutoFixable: Boolean?,
    val errors: List<Detail>? = null
):Parcelable
