/*
 * Wraps a TransactionRulesEntity list; unannotated, so Gson keys it by the property name.
 */
package com.lorlemex.transactions.rules.data.model

data class ListOfTransactionRules(val transactionRulesList: List<TransactionRulesEntity>)
