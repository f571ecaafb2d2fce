/*
 * Serves the fixed sample from MockDataProvider as an ISpendingDataSource.
 */
package com.lorlemex.transactions.spending.data.dataSource.mock

import com.lorlemex.transactions.spending.data.dataSource.ISpendingDataSource
import com.lorlemex.transactions.spending.data.model.DiscretionarySpendingData
import javax.inject.Inject

class SpendingMockDataSource @Inject constructor() : ISpendingDataSource {

    /**
     * Reads no stored data; every call returns the same shared sample instance.
     */
    override fun getSpendingData(): DiscretionarySpendingData {
        return MockDataProvider.getMockSpendingData()
    }
}
