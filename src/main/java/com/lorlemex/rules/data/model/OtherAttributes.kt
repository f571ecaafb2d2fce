/*
 * Gson model carrying one string, the method, read from JSON key method.
 */
package com.lorlemex.rules.data.model

import com.google.gson.annotations.SerializedName

data class OtherAttributes(
    @SerializedName("method") val method: String
)
