/*
 * Gson request body carrying only the rule type, as JSON field type.
 */
package com.lorlemex.rules.data.model

import com.google.gson.annotations.SerializedName

data class DeleteTransactionRuleRequestBody(
    @SerializedName("type") val type: String
)
