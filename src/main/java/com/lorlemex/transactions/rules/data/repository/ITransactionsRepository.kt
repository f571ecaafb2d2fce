package com.lorlemex.transactions.rules.data.repository

import com.lorlemex.data.mm.dto.TxnDto

/**
 * Interface defining "ITransactionsRepository".
 * - Defines operations that allow a client to update transactions.
 */
interface ITransactionsRepository {
    /**
     * Updates the transaction represented by the [txnDto] object.
     * Returns true if the update operation succeeded. Returns false otherwise.
     *
     * @param txnDto: the set of fields related to the transaction to be updated.
     * @param isLinkedToRule: true if transaction is to be linked to a rule. Otherwise, false.
     **/
    suspend fun updateTransaction(txnDto: TxnDto, isLinkedToRule: Boolean): Boolean
}
