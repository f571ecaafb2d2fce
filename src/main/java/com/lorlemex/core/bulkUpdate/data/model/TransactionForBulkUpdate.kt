/*
 * Holds one transaction's fields for a bulk update, with each property bound to its JSON key by
 * Gson; id, accountId and type are non-null, while the other fields are nullable.
 */
package com.lorlemex.core.bulkUpdate.data.model

import com.google.gson.annotations.SerializedName

data class TransactionForBulkUpdate(
    @SerializedName("id")
    val id: String,
    @SerializedName("accountId")
    val accountId: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("description")
    val description: String?,
    @SerializedName("date")
    val date: String?,
    @SerializedName("notes")
    val notes: String?,
    @SerializedName("category")
    val category: Category?,
    @SerializedName("tagData")
    val tagData: TagData?
)
