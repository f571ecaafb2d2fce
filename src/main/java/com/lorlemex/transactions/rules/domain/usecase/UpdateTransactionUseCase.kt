/*
 * Passes a transaction and its rule-link flag straight to the transactions repository and returns
 * the repository's success flag unchanged, with no logic of its own.
 */
package com.lorlemex.transactions.rules.domain.usecase

import com.lorlemex.data.mm.dto.TxnDto
import com.lorlemex.transactions.rules.data.repository.ITransactionsRepository

import javax.inject.Inject

class UpdateTransactionUseCase @Inject constructor(
    private val repository: ITransactionsRepository
) : IBaseUpdateTxnUseCase {
    override suspend fun execute(
        txnDto: TxnDto,
        isLinkedToRule: Boolean
    ): Boolean {
        return repository.updateTransaction(txnDto, isLinkedToRule)
    }
}
