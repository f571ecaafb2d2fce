/*
 * Holds one named mark or measure, with start and end epochs kept as strings and extra string
 * tags, serialized by Gson under each SerializedName key.
 */
package com.intuit.o11yrumandroid.performance.model

import com.google.gson.annotations.SerializedName
import java.util.HashMap

data class MarkMeasure(
    @SerializedName("name") val name: String,
    @SerializedName("startUnixEpoch") val startUnixEpoch: String,
    @SerializedName("endUnixEpoch") val endUnixEpoch: String,

    @SerializedName("additionalTags") val additionalTags: HashMap<String, String>
)
