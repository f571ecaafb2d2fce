/*
 * Maps budget use-case implementations onto the generic IUseCase and IRefreshUseCase interfaces.
 * Several bindings share a type, so consumers must add the matching qualifier at the injection
 * site. Each implementation must itself be injectable for @Binds to work.
 */
package com.lorlemex.budgets.v2.di

import com.lorlemex.budgets.ftu.data.model.RegularBudget
import com.lorlemex.budgets.ftu.domain.usecase.budget.GetUserRegularBudgets
import com.lorlemex.budgets.ftu.domain.usecase.budget.RefreshUseCase
import com.lorlemex.budgets.ftu.domain.usecase.budget.getbudgets.GetAllBudgetsMap
import com.lorlemex.budgets.ftu.domain.usecase.budget.getbudgets.GetExpenseBudgets
import com.lorlemex.budgets.ftu.domain.usecase.budget.getbudgets.GetExpenseBudgetsMap
import com.lorlemex.budgets.ftu.domain.usecase.budget.getbudgets.GetIncomeBudgets
import com.lorlemex.budgets.ftu.util.AllBudgetsMapUseCaseQualifier
import com.lorlemex.budgets.ftu.util.ExpenseBudgetsMapUseCaseQualifier
import com.lorlemex.budgets.ftu.util.ExpenseBudgetsUseCaseQualifier
import com.lorlemex.budgets.ftu.util.IRefreshUseCase
import com.lorlemex.budgets.ftu.util.IUseCase
import com.lorlemex.budgets.ftu.util.IncomeBudgetsUseCaseQualifier
import com.lorlemex.budgets.ftu.util.RegularBudgetsUseCaseQualifier

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface UseCaseModule {

    /**
     * This binding and the two after it all produce IUseCase<List<RegularBudget>>; only the
     * qualifier tells them apart.
     */
    @Binds
    @RegularBudgetsUseCaseQualifier
    fun bindGetRegularBudgetsUseCase(useCase: GetUserRegularBudgets): IUseCase<List<RegularBudget>>

    @Binds
    @ExpenseBudgetsUseCaseQualifier
    fun bindGetExpenseBudgetsUseCase(useCase: GetExpenseBudgets): IUseCase<List<RegularBudget>>

    @Binds
    @IncomeBudgetsUseCaseQualifier
    fun bindGetIncomeBudgetsUseCase(useCase: GetIncomeBudgets): IUseCase<List<RegularBudget>>

    /**
     * This map is keyed by String, unlike the all-budgets map below, which is keyed by Long.
     */
    @Binds
    @ExpenseBudgetsMapUseCaseQualifier
    fun bindGetExpenseBudgetsMapUseCase(useCase: GetExpenseBudgetsMap): IUseCase<Map<String, List<RegularBudget>>>

    @Binds
    @AllBudgetsMapUseCaseQualifier
    fun bindGetAllBudgetsMapUseCase(useCase: GetAllBudgetsMap): IUseCase<Map<Long, RegularBudget>>

    /**
     * Left unqualified because it is the only IRefreshUseCase<Unit> binding.
     */
    @Binds
    fun bindRefreshUseCase(useCase: RefreshUseCase): IRefreshUseCase<Unit>
}
