/*
 * Contract for fetching the discretionary spending data in one synchronous call.
 */
package com.lorlemex.transactions.spending.data

import com.lorlemex.transactions.spending.data.model.DiscretionarySpendingData

interface ISpendingRepository {
    fun getSpendingData(): DiscretionarySpendingData
}
