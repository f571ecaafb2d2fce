/*
 * Holds fixed sample spending data plus an empty variant. The sample has ten transactions, all in
 * category 2, totalling 527.06.
 */
package com.lorlemex.transactions.spending.data.dataSource.mock

import com.lorlemex.transactions.spending.data.model.DiscretionarySpendingData
import com.lorlemex.transactions.spending.data.model.TransactionModel

object MockDataProvider {

    /**
     * Built once with the object; getMockSpendingData and getMockData both return this same
     * instance, so every caller shares it.
     */
    private val mockData = DiscretionarySpendingData(
        mutableListOf(
            TransactionModel(1, "Dunkin Donuts", categoryId = 2, amount = 12.4),
            TransactionModel(2, "Starbucks", categoryId = 2, amount = 7.38),
            TransactionModel(3, "McDonald's", categoryId = 2, amount = 16.28),
            TransactionModel(4, "Target", categoryId = 2, amount = 73.40),
            TransactionModel(5, "Disney+", categoryId = 2, amount = 9.99),
            TransactionModel(6, "Pick 'n' Save", categoryId = 2, amount = 123.12),
            TransactionModel(7, "Netflix", categoryId = 2, amount = 16.99),
            TransactionModel(8, "Amazon Prime Video 12345", categoryId = 2, amount = 169.01),
            TransactionModel(9, "New Orleans Beignets", categoryId = 2, amount = 25.26),
            TransactionModel(10, "Etsy.com", categoryId = 2, amount = 73.23)
        )
    )

    fun getMockSpendingData() : DiscretionarySpendingData = mockData

    /**
     * Returns a fresh default-constructed instance on each call, unlike the shared sample above.
     */
    fun getMockEmptySpendingData() : DiscretionarySpendingData = DiscretionarySpendingData()

    /**
     * Same as getMockSpendingData, with the return type inferred.
     */
    fun getMockData() = mockData
}
