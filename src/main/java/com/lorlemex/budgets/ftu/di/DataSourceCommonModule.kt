/*
 * Binds the two GraphQL-to-model enum converters under their generic TypeConverter types, so
 * callers inject them by signature, not by class.
 */
package com.lorlemex.budgets.ftu.di

import com.intuit.budgets.apollo.type.BudgetCategoryType
import com.intuit.budgets.apollo.type.BudgetType
import com.intuit.datalayer.utils.TypeConverter
import com.lorlemex.budgets.ftu.data.model.RegularBudget
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.BudgetCategoryTypeConverter
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.BudgetTypeConverter
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface DataSourceCommonModule {
    /**
     * Dagger keys on the full generic type, so the injection site must ask for exactly
     * TypeConverter<BudgetType, RegularBudget.BudgetType>.
     */
    @Binds
    fun bindBudgetTypeConverter(budgetTypeConverter: BudgetTypeConverter) : TypeConverter<BudgetType, RegularBudget.BudgetType>

    /**
     * Two types named BudgetCategoryType meet here: the imported GraphQL type is the input, and
     * the fully qualified model type is the output.
     */
    @Binds
    fun bindBudgetCategoryTypeConverter(budgetCategoryConverter: BudgetCategoryTypeConverter) : TypeConverter<BudgetCategoryType, com.lorlemex.budgets.ftu.data.model.BudgetCategoryType>
}
