/*
 * Shared contract that lets the repository swap mock and local spending sources.
 */
package com.lorlemex.transactions.spending.data.dataSource

import com.lorlemex.transactions.spending.data.model.DiscretionarySpendingData

interface ISpendingDataSource {
    fun getSpendingData(): DiscretionarySpendingData
}
