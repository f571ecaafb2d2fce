/*
 * Contract for updating a transaction, given whether it's rule-linked.
 */
package com.lorlemex.rules.domain.usecase

import com.lorlemex.data.mm.dto.TxnDto

interface IBaseUpdateTxnUseCase { suspend fun execute(txnDto: TxnDto, isLinkedToRule: Boolean): Boolean}
