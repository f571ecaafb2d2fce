/*
 * Holds a list of TransactionRulesEntity under the plain property name transactionRulesList.
 */
package com.lorlemex.rules.data.model

data class ListOfTransactionRules(
    val transactionRulesList: List<TransactionRulesEntity>
)
