/*
 * Gson model mapping JSON "id" and "name" onto categoryId and categoryName.
 */
package com.lorlemex.transactions.rules.data.model

import com.google.gson.annotations.SerializedName

data class Category(
        @SerializedName("id")
        val categoryId: Long,
        @SerializedName("name")
        val categoryName: String
)
