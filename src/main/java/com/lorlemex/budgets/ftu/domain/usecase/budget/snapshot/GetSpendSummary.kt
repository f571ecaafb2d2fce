/*
 * Fetches the spend summaries for the current month from the repository and returns the first one.
 * A repository error is passed through as an error result with the same message.
 */
package com.lorlemex.budgets.ftu.domain.usecase.budget.snapshot

import com.lorlemex.budgets.ftu.data.model.OperationResult
import com.lorlemex.budgets.ftu.data.model.SpendSummary
import com.lorlemex.budgets.ftu.data.repository.IFtuRepository
import com.lorlemex.budgets.ftu.util.FirstDayOfMonthGetter
import com.lorlemex.budgets.ftu.util.IUseCase
import javax.inject.Inject

class GetSpendSummary @Inject constructor(
    private val repository: IFtuRepository,
    private val firstDayOfMonthGetter: FirstDayOfMonthGetter
) : IUseCase<SpendSummary> {

    override suspend fun invoke(): OperationResult<SpendSummary> {
        val month = firstDayOfMonthGetter.invoke()
        // The same first-of-month value is passed as both the start and the end of the range.
        val result = repository.getSpendSummary(month, month)
        return if (result.hasError()) OperationResult.error(result.errorMessage) else
            OperationResult.success(getSpendSummary(result))
    }

    /**
     * A null or empty list yields null, so a success result can still carry no summary.
     */
    private fun getSpendSummary(result: OperationResult<List<SpendSummary>>): SpendSummary? {
        return result.data?.let {
            if (it.isNotEmpty()) it[0] else null
        }
    }
}
