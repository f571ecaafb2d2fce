/*
 * Holds the per-item results parsed from the "Change" array, which is null when Gson finds no such
 * key.
 */
package com.lorlemex.core.bulkUpdate.data.model

import com.google.gson.annotations.SerializedName

data class BulkUpdateResponse(
    @SerializedName("Change")
    val response: List<Response>?
)
