/*
 * Wires the spend summary fetch: a factory for the query operation, a converter from the full
 * query Data to SpendSummaries, and a converter from each GetSpendSummaryQuery.SpendSummary to
 * SpendSummary. All three are plain interface-to-implementation bindings installed for the whole
 * app.
 */
package com.lorlemex.budgets.ftu.di

import com.intuit.budgets.apollo.GetSpendSummaryQuery
import com.intuit.datalayer.utils.TypeConverter
import com.lorlemex.budgets.ftu.data.model.SpendSummaries
import com.lorlemex.budgets.ftu.data.model.SpendSummary
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.spendsummary.GetSpendSummaryOperationFactory
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.spendsummary.GetSpendSummaryResponseConverter
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.spendsummary.IGetSpendSummaryOperationFactory
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.spendsummary.SpendSummaryConverter
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
internal interface SpendSummaryModule {

    @Binds
    fun bindSpendSummaryOperationFactory(operation: GetSpendSummaryOperationFactory): IGetSpendSummaryOperationFactory

    /**
     * The response converter and the per-item converter share the TypeConverter interface but
     * differ in type arguments, so Dagger resolves each one by its full generic type.
     */
    @Binds
    fun bindSpendSummaryResponseConverter(responseConverter: GetSpendSummaryResponseConverter): TypeConverter<GetSpendSummaryQuery.Data, SpendSummaries>

    @Binds
    fun bindSpendSummaryConverter(converter: SpendSummaryConverter): TypeConverter<GetSpendSummaryQuery.SpendSummary, SpendSummary>

}
