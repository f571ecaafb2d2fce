/*
 * Contract, callable as a function, that turns a list of TxnRef into DiscretionarySpendingData.
 */
package com.lorlemex.transactions.spending.domain.interfaces

import com.lorlemex.data.mm.dto.TxnRef
import com.lorlemex.transactions.spending.data.model.DiscretionarySpendingData

interface IPackageTransactionsDataUseCase {
    operator fun invoke(txnRefs: List<TxnRef>): DiscretionarySpendingData
}
