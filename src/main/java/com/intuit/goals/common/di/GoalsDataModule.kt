/*
 * Binds the goals data bridge and data source interfaces to their implementation classes inside
 * Hilt's ViewModelComponent.
 */
package com.intuit.goals.common.di

import com.intuit.goals.common.data.databridge.GoalsDataBridge
import com.intuit.goals.common.data.databridge.GoalsDataBridgeImpl
import com.intuit.goals.common.data.datasource.GoalsDataSource
import com.intuit.goals.common.data.datasource.GoalsDataSourceImpl

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent

@Module
@InstallIn(ViewModelComponent::class)
abstract class GoalsDataModule {
    @Binds
    abstract fun bindDataBridge(dataBridge: GoalsDataBridgeImpl): GoalsDataBridge

    @Binds
    abstract fun bindDataSource(dataSource: GoalsDataSourceImpl): GoalsDataSource
}
