/*
 * Gson model for design data: version and platform strings plus a six-level nested string map
 * under "product".
 */
package com.intuit.uicomponents.designData

import com.google.gson.annotations.SerializedName

data class DesignDataObject(
    @SerializedName("version") val version: String,
    @SerializedName("platform") val platform: String,
    @SerializedName("product") val product: Map<String, Map<String, Map<String, Map<String, Map<String, Map<String, String>>>>>>
)
