/*
 * Holds the single contract that both repositories delegate to: one transaction update, plus
 * fetching, updating and deleting rules.
 */
package com.lorlemex.transactions.rules.data.repository.datasource

import com.lorlemex.data.DataResource
import com.lorlemex.data.mm.dto.TxnDto
import com.lorlemex.transactions.rules.data.model.ListOfTransactionRules
import com.lorlemex.transactions.rules.data.model.TransactionRulesEntity

/**
 * Data source interface.
 * - All data sources must implement this interface.
 */
interface IDataSource {
    /**
     * Called by TransactionsRepository.
     */
    suspend fun updateTransaction(txnDto: TxnDto, isLinkedToRule: Boolean): Boolean
    /**
     * Called by TransactionRulesRepository, along with the two methods below.
     */
    suspend fun getTransactionRules(): DataResource<ListOfTransactionRules>
    suspend fun updateTransactionRule(transactionRulesEntity: TransactionRulesEntity): Boolean
    suspend fun deleteTransactionRule(transactionRulesEntity: TransactionRulesEntity): Boolean
}
