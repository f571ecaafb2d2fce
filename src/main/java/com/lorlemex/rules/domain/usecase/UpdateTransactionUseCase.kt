/*
 * Passes a transaction and its rule-link flag to the repository and returns the repository's
 * result as is, including null.
 */
package com.lorlemex.rules.domain.usecase

import com.lorlemex.data.mm.dto.TxnDto
import com.lorlemex.rules.data.repository.ITransactionsRepository
import javax.inject.Inject

class UpdateTransactionUseCase @Inject constructor(
    private val repository: ITransactionsRepository,
) : IBaseUpdateTxnUseCase {

    override suspend fun execute(txnDto: TxnDto, isLinkedToRule: Boolean): Boolean? {
        return repository.updateTransaction(txnDto, isLinkedToRule)
    }
}
