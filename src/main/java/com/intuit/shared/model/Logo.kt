/*
 * Holds one logo's JSON fields for Gson: id, uri, height, width, resolutionType and a default
 * flag, all nullable since any may be absent.
 */
package com.intuit.shared.model

import com.google.gson.annotations.SerializedName

data class Logo(
    @SerializedName("id")
    val id: String?,
    @SerializedName("uri")
    val uri: String?,
    @SerializedName("height")
    val height: Int?,
    @SerializedName("width")
    val width: Int?,
    @SerializedName("resolutionType")
    val resolutionType: String?,
    @SerializedName("default")
    val default: Boolean?
)
