/*
 * Maps the "id" field of a JSON category object onto categoryId.
 */
package com.lorlemex.core.bulkUpdate.data.model

import com.google.gson.annotations.SerializedName

data class Category(
    @SerializedName("id")
    val categoryId: String
)
