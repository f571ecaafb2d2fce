/*
 * Binds the converters that turn the budget suggestions query's raw types into the app's models: a
 * whole suggestion, its category, the category's spending type and the recommendation type.
 * Installing it also brings in the expense and income recommendation modules listed in includes,
 * so their bindings arrive together with these shared converters.
 */
package com.lorlemex.budgets.ftu.di

import com.intuit.budgets.apollo.GetBudgetSuggestionsQuery
import com.intuit.budgets.apollo.type.BudgetRecommendationType
import com.intuit.budgets.apollo.type.SpendingType
import com.intuit.datalayer.utils.TypeConverter
import com.lorlemex.budgets.ftu.data.model.BudgetSuggestion
import com.lorlemex.budgets.ftu.data.model.Category
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.recommendation.BudgetRecommendationTypeConverter
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.recommendation.BudgetSuggestionConverter
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.recommendation.CategoryConverter
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.recommendation.SpendingTypeConverter
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * GetIncomeRecommendationModule is also installed directly; Dagger deduplicates modules, so its
 * bindings are registered only once.
 */
@Module(includes = [GetExpenseRecommendationModule::class, GetIncomeRecommendationModule::class])
@InstallIn(SingletonComponent::class)
internal interface RecommendationModules {


    /**
     * This converter is typed on GetBudgetSuggestionsQuery.BudgetSuggestion, one element of the
     * response, while the income module's converter handles the whole Data.
     */
    @Binds
    fun bindBudgetSuggestionConverter(converter: BudgetSuggestionConverter): TypeConverter<GetBudgetSuggestionsQuery.BudgetSuggestion, BudgetSuggestion>

    @Binds
    fun bindSpendingTypeConverter(spendingTypeConverter: SpendingTypeConverter): TypeConverter<SpendingType, Category.SpendingType>

    @Binds
    fun bindBudgetRecommendationTypeConverter(budgetRecommendationTypeConverter: BudgetRecommendationTypeConverter): TypeConverter<BudgetRecommendationType, BudgetSuggestion.BudgetRecommendationType>

    @Binds
    fun bindCategoryConverter(categoryConverter: CategoryConverter): TypeConverter<GetBudgetSuggestionsQuery.Category, Category>
}
