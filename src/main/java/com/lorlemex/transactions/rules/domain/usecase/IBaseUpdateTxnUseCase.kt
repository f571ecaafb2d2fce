/*
 * Suspending transaction update, given whether it is rule-linked; returns success.
 */
package com.lorlemex.transactions.rules.domain.usecase

import com.lorlemex.data.mm.dto.TxnDto

interface IBaseUpdateTxnUseCase {
    suspend fun execute(txnDto: TxnDto, isLinkedToRule: Boolean): Boolean
}
