/*
 * Binds the points caller and points data bridge interfaces to their implementations in Hilt's
 * ViewModel component, the same pair of bindings the leaderboard module makes.
 */
package com.intuit.points.di

import com.intuit.points.data.datasource.PointsQueryCaller
import com.intuit.points.data.datasource.PointsQueryCallerImpl
import com.intuit.points.domain.usecase.databridge.PointsQueryDataBridge
import com.intuit.points.domain.usecase.databridge.PointsQueryDataBridgeImpl

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent

@Module
@InstallIn(ViewModelComponent::class)
abstract class PointsDataModule {
    @Binds
    abstract fun bindCaller(caller: PointsQueryCallerImpl): PointsQueryCaller

    @Binds
    abstract fun bindDataBridge(dataBridge: PointsQueryDataBridgeImpl): PointsQueryDataBridge
}
