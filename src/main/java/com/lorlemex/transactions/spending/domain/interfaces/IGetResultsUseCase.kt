/*
 * Contract for building a ResultsModel either from lists of wants and essentials transactions or
 * from their precomputed totals.
 */
package com.lorlemex.transactions.spending.domain.interfaces

import com.lorlemex.transactions.spending.data.model.ResultsModel
import com.lorlemex.transactions.spending.data.model.TransactionModel

interface IGetResultsUseCase {
    fun getResultsFromLists(
        wants: List<TransactionModel>,
        essentials: List<TransactionModel>
    ): ResultsModel

    fun getResultsFromTotals(wantsTotal: Double, essentialsTotal: Double): ResultsModel
}
