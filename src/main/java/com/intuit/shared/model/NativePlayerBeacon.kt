/*
 * Gson-mapped beacon payload whose fields all default to null, so JSON missing any key still
 * deserializes; the "data" key fills assetData, and only assetId can be reassigned.
 */
package com.intuit.shared.model

import com.google.gson.annotations.SerializedName

data class NativePlayerBeacon(
    val assetElement: String? = null,
    @SerializedName("viewId")
    val viewId: String? = null,
    @SerializedName("data")
    val assetData: NativePlayerBeaconAssetData? = null,
    @SerializedName("assetId")
    var assetId: String? = null,
    @SerializedName("action")
    val action: String? = null,
    @SerializedName("assetType")
    val assetType: String? = null,
    @SerializedName("timestamp")
    val timestamp: Long? = null
)
