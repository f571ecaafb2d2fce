/*
 * Loads spending from the local transaction store. It builds a spending filter, queries TxnDao
 * with it, and hands the returned transaction references to the injected use case, which packages
 * them into DiscretionarySpendingData.
 */
package com.lorlemex.transactions.spending.data.dataSource.local

import com.lorlemex.data.mm.dao.TxnDao
import com.lorlemex.data.util.FilterSpec
import com.lorlemex.transactions.spending.data.dataSource.ISpendingDataSource
import com.lorlemex.transactions.spending.data.model.DiscretionarySpendingData
import com.lorlemex.transactions.spending.domain.interfaces.IPackageTransactionsDataUseCase
import javax.inject.Inject

class SpendingLocalDataSource @Inject constructor(
    private val txnDao: TxnDao,
    private val packageTransactionsDataUseCase: IPackageTransactionsDataUseCase
) : ISpendingDataSource {

    /**
     * Not a suspend function, so the DAO query runs on the caller's thread.
     */
    override fun getSpendingData(): DiscretionarySpendingData {
        return getSpendingDataImpl()
    }

    private fun getSpendingDataImpl(): DiscretionarySpendingData {
        val transactionsFilterSpec = getTransactionsFilterSpec()
        val certifyingTransactionDto = txnDao.getTransactionsByFilter(transactionsFilterSpec, 0)
        return packageTransactionsDataUseCase.invoke(certifyingTransactionDto.txnRefs)
    }

    private fun getTransactionsFilterSpec(): FilterSpec {
        // Starts from the standard spending filter, then overrides its range and drops pending
        // transactions.
        return FilterSpec.createSpendingFilterSpec(FilterSpec()).apply {
            range = 8
            isExcludePendingTransactions = true
        }
    }
}
