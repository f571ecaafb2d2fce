/*
 * Contract exposing one getter for the current DiscretionarySpendingData.
 */
package com.lorlemex.transactions.spending.domain.interfaces

import com.lorlemex.transactions.spending.data.model.DiscretionarySpendingData

interface ISpendingDataBridge {
    fun getDiscretionarySpendingData(): DiscretionarySpendingData
}
