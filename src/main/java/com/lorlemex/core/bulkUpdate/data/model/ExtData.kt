/*
 * Holds the key/value Entry objects read from the JSON "entry" array.
 */
package com.lorlemex.core.bulkUpdate.data.model

import com.google.gson.annotations.SerializedName

data class ExtData(
    @SerializedName("entry")
    val entry: List<Entry>?
)
