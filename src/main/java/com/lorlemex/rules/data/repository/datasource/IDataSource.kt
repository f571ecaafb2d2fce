/*
 * Defines the data-source contract that the repositories in this package delegate to. It covers
 * loading rules wrapped in DataResource, updating or deleting a rule, and updating a transaction,
 * with each write returning a Boolean outcome.
 */
package com.lorlemex.rules.data.repository.datasource

import com.lorlemex.data.DataResource
import com.lorlemex.data.mm.dto.TxnDto
import com.lorlemex.rules.data.model.ListOfTransactionRules
import com.lorlemex.rules.data.model.TransactionRulesEntity

interface IDataSource {
    suspend fun getTransactionRules(): DataResource<ListOfTransactionRules>
    suspend fun updateTransactionRule(transactionRulesEntity: TransactionRulesEntity): Boolean
    suspend fun deleteTransactionRule(transactionRulesEntity: TransactionRulesEntity): Boolean
    suspend fun updateTransaction(txnDto: TxnDto, isLinkedToRule: Boolean): Boolean
}
