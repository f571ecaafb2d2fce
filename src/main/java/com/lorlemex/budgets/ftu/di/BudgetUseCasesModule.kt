/*
 * Binds GetHierarchicalExpenseBudgets as the use case that produces a map from string keys to
 * lists of RegularBudget.
 */
package com.lorlemex.budgets.ftu.di

import com.lorlemex.budgets.ftu.data.model.RegularBudget
import com.lorlemex.budgets.ftu.domain.usecase.budget.getbudgets.GetHierarchicalExpenseBudgets
import com.lorlemex.budgets.ftu.util.ExpenseBudgetsHierarchyMapUseCaseQualifier
import com.lorlemex.budgets.ftu.util.IUseCase
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface BudgetUseCasesModule {

    /**
     * The injection site must carry this qualifier, because no unqualified IUseCase of this map
     * type is bound here.
     */
    @Binds
    @ExpenseBudgetsHierarchyMapUseCaseQualifier
    fun bindGetExpenseHierarchyMapUseCase(useCase: GetHierarchicalExpenseBudgets): IUseCase<Map<String, List<RegularBudget>>>
}
