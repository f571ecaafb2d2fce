/*
 * Reads the user's regular budgets for the current month through the repository's get call, not
 * its fetch call, and logs each invocation. The first-of-month date is computed fresh on every
 * call rather than stored.
 */
package com.lorlemex.budgets.ftu.domain.usecase.budget

import com.lorlemex.budgets.ftu.data.model.OperationResult
import com.lorlemex.budgets.ftu.data.model.RegularBudget
import com.lorlemex.budgets.ftu.data.repository.IFtuRepository
import com.lorlemex.budgets.ftu.log.ILogger
import com.lorlemex.budgets.ftu.util.FirstDayOfMonthGetter
import com.lorlemex.budgets.ftu.util.IUseCase
import com.lorlemex.util.TAG
import javax.inject.Inject

/**
 * Use case for getting all regular budgets for the user for the current month
 */
class GetUserRegularBudgets @Inject constructor(
    private val logger: ILogger,
    private val repository: IFtuRepository,
    private val firstDayOfMonthGetter: FirstDayOfMonthGetter
) : IUseCase<List<RegularBudget>> {

    override suspend operator fun invoke(): OperationResult<List<RegularBudget>> {
        logger.i(TAG, "invoke()")
        val firstDayOfMonth = firstDayOfMonthGetter()
        // The same date is passed for both range arguments, so the request covers the one month
        // that begins on that date. The repository's OperationResult is passed back as is.
        return repository.getUserRegularBudgets(firstDayOfMonth, firstDayOfMonth)
    }
}
