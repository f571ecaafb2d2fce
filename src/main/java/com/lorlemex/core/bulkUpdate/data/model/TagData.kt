/*
 * Wraps the optional list of Tags read from the JSON "tags" array.
 */
package com.lorlemex.core.bulkUpdate.data.model

import com.google.gson.annotations.SerializedName

data class TagData(
    @SerializedName("tags")
    val tags: List<Tags>?

)
