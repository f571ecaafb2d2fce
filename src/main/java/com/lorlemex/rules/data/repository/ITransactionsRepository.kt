/*
 * Declares one suspending call that updates a transaction and reports success.
 */
package com.lorlemex.rules.data.repository

import com.lorlemex.data.mm.dto.TxnDto

interface ITransactionsRepository {
    suspend fun updateTransaction(txnDto: TxnDto, isLinkedToRule: Boolean): Boolean
}
