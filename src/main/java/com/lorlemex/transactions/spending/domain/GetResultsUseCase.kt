/*
 * Turns wants and essentials spending into totals and into each category's share of their combined
 * total. List input is summed first and then passed through the same totals path.
 */
package com.lorlemex.transactions.spending.domain

import com.lorlemex.transactions.spending.data.model.ResultsModel
import com.lorlemex.transactions.spending.data.model.TransactionModel
import com.lorlemex.transactions.spending.domain.interfaces.IGetResultsUseCase

import javax.inject.Inject

class GetResultsUseCase @Inject constructor() : IGetResultsUseCase {

    override fun getResultsFromLists(
        wants: List<TransactionModel>,
        essentials: List<TransactionModel>
    ): ResultsModel {
        return getResultsFromTotals(
            getSumTotal(wants),
            getSumTotal(essentials),
        )
    }

    override fun getResultsFromTotals(
        wantsTotal: Double,
        essentialsTotal: Double
    ): ResultsModel {
        val totalSpending = wantsTotal + essentialsTotal

        return ResultsModel(
            wantsTotal,
            essentialsTotal,
            getAsPercent(wantsTotal, totalSpending),
            getAsPercent(essentialsTotal, totalSpending)
        )
    }

    private fun getSumTotal(data: List<TransactionModel>): Double {
        var total = 0.0

        data.forEach {
            // A null amount counts as zero rather than failing, so the total reflects only known
            // amounts.
            total += it.amount ?: 0.0
        }

        return total
    }

    /**
     * Returns a percentage on a 0–100 scale, so part 30 of total 120 gives 25.0. A zero or
     * negative total yields 0.0 instead of dividing.
     */
    private fun getAsPercent(part: Double, total: Double): Double {
        if (total > 0) {
            return (part / total) * 100
        }

        return 0.0
    }
}
