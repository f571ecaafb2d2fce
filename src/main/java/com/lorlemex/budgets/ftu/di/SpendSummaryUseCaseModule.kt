/*
 * Binds GetSpendSummary as an IUseCase producing a nullable SpendSummary, so callers must handle a
 * null result; injection sites must also carry SpendSummaryUseCaseQualifier to receive it.
 */
package com.lorlemex.budgets.ftu.di

import com.lorlemex.budgets.ftu.data.model.SpendSummary
import com.lorlemex.budgets.ftu.domain.usecase.budget.snapshot.GetSpendSummary
import com.lorlemex.budgets.ftu.util.IUseCase
import com.lorlemex.budgets.ftu.util.SpendSummaryUseCaseQualifier
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)

internal interface SpendSummaryUseCaseModule {


    @SpendSummaryUseCaseQualifier
    @Binds
    fun bindSpendSummaryUseCase(useCase: GetSpendSummary): IUseCase<SpendSummary?>
}
