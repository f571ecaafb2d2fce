/*
 * Fetches the user's regular budgets from the repository for the current month. The first day of
 * the month is taken from the injected getter at each call, so a call made after the month turns
 * uses the new month.
 */
package com.lorlemex.budgets.ftu.domain.usecase.budget

import com.lorlemex.budgets.ftu.data.model.OperationResult
import com.lorlemex.budgets.ftu.data.model.RegularBudget
import com.lorlemex.budgets.ftu.data.repository.IFtuRepository
import com.lorlemex.budgets.ftu.util.FirstDayOfMonthGetter
import com.lorlemex.budgets.ftu.util.IUseCase
import javax.inject.Inject

/**
 * Single shot fetch use case for all regular budgets for the user for the current month
 */
internal class FetchUserRegularBudgets @Inject constructor(
    private val repository: IFtuRepository,
    private val firstDayOfMonthGetter: FirstDayOfMonthGetter
) : IUseCase<List<RegularBudget>> {

    override suspend operator fun invoke(): OperationResult<List<RegularBudget>> {
        val firstDayOfMonth = firstDayOfMonthGetter()
        // The same first-of-month date is passed as both range arguments, and the repository's
        // result, success or error, is returned unchanged.
        return repository.fetchUserRegularBudgets(firstDayOfMonth, firstDayOfMonth)
    }
}
