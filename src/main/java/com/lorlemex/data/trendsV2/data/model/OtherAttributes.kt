/*
 * Gson reads the "method" key of a link's otherAttributes object into this class.
 */
package com.lorlemex.data.trendsV2.data.model

import com.google.gson.annotations.SerializedName

data class OtherAttributes(
    @SerializedName("method")
    val method: String
)
