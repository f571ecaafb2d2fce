/*
 * Gson model of one error that carries code, type and message strings plus optional ExtData
 * key/value entries, and every field defaults to null.
 */
package com.lorlemex.core.bulkUpdate.data.model

import com.google.gson.annotations.SerializedName

data class Errors(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("extData")
    val extData: ExtData? = null
)
