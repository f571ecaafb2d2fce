/*
 * Returns the repository's discretionary spending data, fetching it once and reusing the stored
 * result on later calls to the same instance.
 */
package com.lorlemex.transactions.spending.domain

import com.lorlemex.transactions.spending.data.ISpendingRepository
import com.lorlemex.transactions.spending.data.model.DiscretionarySpendingData
import com.lorlemex.transactions.spending.domain.interfaces.ISpendingDataBridge

import javax.inject.Inject

class SpendingDataBridge @Inject constructor(
    private val repository: ISpendingRepository
) : ISpendingDataBridge {

    /**
     * Stays null until the first fetch and is never cleared afterwards, so this instance does not
     * see later repository changes.
     */
    private var spendingData: DiscretionarySpendingData? = null

    override fun getDiscretionarySpendingData(): DiscretionarySpendingData {
        return spendingData ?: getSpendingDataFromRepository()
    }

    private fun getSpendingDataFromRepository(): DiscretionarySpendingData {
        val data = repository.getSpendingData()
        spendingData = data

        return data
    }
}
