/*
 * Gson model mapping JSON keys id and name to categoryId and categoryName.
 */
package com.lorlemex.rules.data.model

import com.google.gson.annotations.SerializedName

data class Category(
    @SerializedName("id") val categoryId: Long,
    @SerializedName("name") val categoryName: String
)
