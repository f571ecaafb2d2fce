/*
 * Nested beacon data that Gson reads from snake_case keys; every field is nullable with a null
 * default, so absent keys stay null instead of failing.
 */
package com.intuit.shared.model

import com.google.gson.annotations.SerializedName

/**
 * The JSON key use_asset_id lands in useBeaconId, so this wire name differs from the Kotlin name.
 */
data class NativePlayerBeaconAssetData(
    @SerializedName("ui_object_detail")
    val ui_object_detail: String? = null,
    @SerializedName("card_name")
    val card_name: String? = null,
    @SerializedName("ui_access_point")
    val ui_access_point: Int? = null,
    @SerializedName("assetId")
    val assetId: String? = null,
    @SerializedName("sm_entity_id")
    val sm_entity_id: String? = null,
    @SerializedName("do_not_track")
    val do_not_track: Boolean? = null,
    @SerializedName("trackModified")
    val trackModified: String? = null,
    @SerializedName("use_asset_id")
    val useBeaconId: Boolean? = null
)
