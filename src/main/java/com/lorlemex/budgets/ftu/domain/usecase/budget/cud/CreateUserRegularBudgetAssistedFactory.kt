/*
 * Dagger assisted factory: the caller supplies the budget, and Dagger fills in the repository.
 */
package com.lorlemex.budgets.ftu.domain.usecase.budget.cud

import com.lorlemex.budgets.ftu.data.model.RegularBudget
import dagger.assisted.AssistedFactory

@AssistedFactory
interface CreateUserRegularBudgetAssistedFactory {

    fun createCreateUserRegularBudget(
        regularBudget: RegularBudget
    ): CreateUserRegularBudget
}
