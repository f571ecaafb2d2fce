/*
 * Holds a single tag identified by its JSON "id" string.
 */
package com.lorlemex.core.bulkUpdate.data.model

import com.google.gson.annotations.SerializedName

data class Tags(
    @SerializedName("id")
    val id: String
)
