/*
 * Gson model wrapping the JSON "map" field as string keys to untyped values.
 */
package com.intuit.uicomponents.designData

import com.google.gson.annotations.SerializedName

data class Resources(
    @SerializedName("map") val map: Map<String, Any>
)
