/*
 * Binds the summary data bridge and data source interfaces to their implementations in the
 * ViewModel component. Neither binding carries a scope annotation, so each injection point gets a
 * fresh instance, and SummaryDataSourceImpl needs a DataLayer reachable from this component.
 */
package com.intuit.summary.di.module

import com.intuit.summary.data.datasource.caller.SummaryDataSource
import com.intuit.summary.data.datasource.caller.SummaryDataSourceImpl
import com.intuit.summary.domain.usecase.databridge.SummaryDataBridge
import com.intuit.summary.domain.usecase.databridge.SummaryDataBridgeImpl

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent

@Module
@InstallIn(ViewModelComponent::class)
abstract class SummaryDataModule {
    @Binds
    abstract fun bindDataBridge(dataBridge: SummaryDataBridgeImpl): SummaryDataBridge

    @Binds
    abstract fun bindDataSource(dataSource: SummaryDataSourceImpl): SummaryDataSource
}
