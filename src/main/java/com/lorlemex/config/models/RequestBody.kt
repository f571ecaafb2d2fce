/*
 * Gson-mapped request payload with a recipe, a datasource category list, and start and limit
 * integers, all required.
 */
package com.lorlemex.config.models

import com.google.gson.annotations.SerializedName

data class RequestBody(
    @SerializedName("recipe")
    val recipe: String,

    @SerializedName("datasourceCategories")
    val datasourceCategories: List<String>,

    @SerializedName("limit")
    val limit: Int,

    @SerializedName("start")
    val start: Int
)
