/*
 * Gson body with one field, written to JSON under the key "type".
 */
package com.lorlemex.transactions.rules.data.model

import com.google.gson.annotations.SerializedName

data class DeleteTransactionRuleRequestBody(
        @SerializedName("type")
        val type: String)
