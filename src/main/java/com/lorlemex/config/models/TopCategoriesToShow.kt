/*
 * Wraps one Int, read from and written to the JSON key "count" by @SerializedName.
 */
package com.lorlemex.config.models

import com.google.gson.annotations.SerializedName

data class TopCategoriesToShow(
    @field:SerializedName("count")
    val count: Int
)
