/*
 * Gson wraps the transactions of one bulk update request under the JSON key "Transaction".
 */
package com.lorlemex.core.bulkUpdate.data.model

import com.google.gson.annotations.SerializedName

data class BulkUpdateRequestBody(
    @SerializedName("Transaction")
    val transaction: List<TransactionForBulkUpdate>
)
