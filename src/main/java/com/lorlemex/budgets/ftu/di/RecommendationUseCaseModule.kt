/*
 * Exposes the two recommendation use cases behind the shared IUseCase interface: the expense one
 * yields a list of suggestions, the income one a single suggestion.
 */
package com.lorlemex.budgets.ftu.di

import com.lorlemex.budgets.ftu.data.model.BudgetSuggestion
import com.lorlemex.budgets.ftu.domain.usecase.recommendation.GetExpenseRecommendation
import com.lorlemex.budgets.ftu.domain.usecase.recommendation.GetIncomeRecommendation
import com.lorlemex.budgets.ftu.util.ExpenseRecommendationUseCaseQualifier
import com.lorlemex.budgets.ftu.util.IUseCase
import com.lorlemex.budgets.ftu.util.IncomeRecommendationUseCaseQualifier
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
internal interface RecommendationUseCaseModule {

    /**
     * Each binding carries a qualifier, so an injection site must request IUseCase with the
     * matching qualifier annotation as well as the matching type argument.
     */
    @ExpenseRecommendationUseCaseQualifier
    @Binds
    fun bindExpenseRecommendationUseCase(useCase: GetExpenseRecommendation): IUseCase<List<BudgetSuggestion>>

    @IncomeRecommendationUseCaseQualifier
    @Binds
    fun bindIncomeRecommendationUseCase(useCase: GetIncomeRecommendation): IUseCase<BudgetSuggestion>

}
