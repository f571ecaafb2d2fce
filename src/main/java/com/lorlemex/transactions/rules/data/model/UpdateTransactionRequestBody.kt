/*
 * Gson request body that updates one transaction's description and category and flags whether the
 * transaction is linked to a rule.
 */
package com.lorlemex.transactions.rules.data.model

import com.google.gson.annotations.SerializedName

data class UpdateTransactionRequestBody(
    @SerializedName("description") val description: String,
    @SerializedName("category") val category: Category,
    @SerializedName("isLinkedToRule") val isLinkedToRule: Boolean
)
