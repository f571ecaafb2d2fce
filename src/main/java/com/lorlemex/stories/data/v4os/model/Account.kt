/*
 * Gson model for one account, where the JSON key accountName maps to name and every field defaults
 * to an empty string.
 */
package com.lorlemex.stories.data.v4os.model

import com.google.gson.annotations.SerializedName

data class Account(
    @field:SerializedName("accountName") val name: String = "",
    @field:SerializedName("type") val type: String = "",
    @field:SerializedName("fiName") val fiName: String = "",
)
