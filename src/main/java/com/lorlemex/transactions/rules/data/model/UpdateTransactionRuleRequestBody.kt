/*
 * Gson request body that updates a rule; newDescription may be null, but the types make type and
 * newCategoryId required.
 */
package com.lorlemex.transactions.rules.data.model

import com.google.gson.annotations.SerializedName

data class UpdateTransactionRuleRequestBody(
    @SerializedName("type") val type: String,
    @SerializedName("newDescription") val newDescription: String?,
    @SerializedName("newCategoryId") val newCategoryId: String
)
