/*
 * Gson model of the rules response, which pairs a rule list that may be null with its metadata.
 */
package com.lorlemex.transactions.rules.data.model

import com.google.gson.annotations.SerializedName

data class TransactionRulesNetworkResponse(
    @SerializedName("TransactionRules") val transactionRules: List<RuleData>?,
    @SerializedName("metaData") val metaData: RulesMetaData,
)
