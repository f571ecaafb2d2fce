/*
 * Picks the spending data source at call time. When SpendingMockUtil.useMocks() is true it reads
 * the mock source, otherwise the local one. Both are injected as ISpendingDataSource and told
 * apart by qualifier annotations.
 */
package com.lorlemex.transactions.spending.data

import com.lorlemex.transactions.spending.data.dataSource.ISpendingDataSource
import com.lorlemex.transactions.spending.data.model.DiscretionarySpendingData
import com.lorlemex.transactions.spending.di.SpendingLocalDataSource
import com.lorlemex.transactions.spending.di.SpendingMockDataSource
import com.lorlemex.transactions.spending.presentation.testingHelper.SpendingMockUtil
import javax.inject.Inject

class SpendingRepository @Inject constructor(
    @SpendingMockDataSource private val mockDataSource: ISpendingDataSource,
    @SpendingLocalDataSource private val localDataSource: ISpendingDataSource,
    private val mockUtil: SpendingMockUtil
) : ISpendingRepository {

    override fun getSpendingData(): DiscretionarySpendingData {
        // The flag is checked on every call, so a change applies to the next fetch.
        return if (mockUtil.useMocks()) {
            mockDataSource.getSpendingData()
        } else {
            localDataSource.getSpendingData()
        }
    }
}
