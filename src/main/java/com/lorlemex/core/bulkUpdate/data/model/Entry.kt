/*
 * Holds one key/value string pair from the entry list in ExtData, and either side may be null.
 */
package com.lorlemex.core.bulkUpdate.data.model

import com.google.gson.annotations.SerializedName

data class Entry(
    @SerializedName("key")
    val key: String? = null,
    @SerializedName("value")
    val value: String? = null
)
