/*
 * Gson model for a category whose id defaults to -1 when none is given.
 */
package com.lorlemex.stories.data.v4os.model

import com.google.gson.annotations.SerializedName

data class Category(
    @field:SerializedName("id") val id: Int = -1,
    @field:SerializedName("name") val name: String = ""
)
