/*
 * Holds one budget, given through the assisted factory, with the repository injected by Dagger.
 * Invoking it passes that budget to the repository's update call and returns the repository's
 * result unchanged.
 */
package com.lorlemex.budgets.ftu.domain.usecase.budget.cud

import com.lorlemex.budgets.ftu.data.model.OperationResult
import com.lorlemex.budgets.ftu.data.model.RegularBudget
import com.lorlemex.budgets.ftu.data.repository.IFtuRepository
import com.lorlemex.budgets.ftu.util.IUseCase
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

/**
 * Single shot update use case for changing a regular budget for the user
 */
class UpdateUserRegularBudget @AssistedInject constructor(
    @Assisted private val regularBudget: RegularBudget,
    private val repository: IFtuRepository
) : IUseCase<RegularBudget> {

    /**
     * Each call repeats the update request with the same stored budget.
     */
    override suspend operator fun invoke(): OperationResult<RegularBudget> =
        repository.updateUserRegularBudget(regularBudget)
}
