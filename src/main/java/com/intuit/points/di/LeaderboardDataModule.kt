/*
 * Tells Hilt which implementations to supply for the leaderboard caller and data bridge interfaces
 * in the ViewModel component. Only ViewModel-scoped injection sites can receive these bindings.
 */
package com.intuit.points.di

import com.intuit.points.data.datasource.LeaderboardQueryCaller
import com.intuit.points.data.datasource.LeaderboardQueryCallerImpl
import com.intuit.points.domain.usecase.databridge.LeaderboardQueryDataBridge
import com.intuit.points.domain.usecase.databridge.LeaderboardQueryDataBridgeImpl

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent

@Module
@InstallIn(ViewModelComponent::class)
abstract class LeaderboardDataModule {
    /**
     * LeaderboardQueryCallerImpl has no scope annotation, so each injection gets a new instance.
     */
    @Binds
    abstract fun bindCaller(caller: LeaderboardQueryCallerImpl): LeaderboardQueryCaller

    @Binds
    abstract fun bindDataBridge(dataBridge: LeaderboardQueryDataBridgeImpl): LeaderboardQueryDataBridge
}
