/*
 * Wires the data side: three IMoneySpotlightsDatasource implementations (remote, local and mock)
 * are bound to the same interface and told apart only by qualifier. The repository and the data
 * bridge each get one unqualified interface binding. The remote binding is what supplies
 * MoneySpotlightsRemoteDatasource, with its context, logger and data layer, wherever the remote
 * qualifier is requested.
 */
package com.intuit.moneyspotlights.di

import com.intuit.moneyspotlights.data.repository.IMoneySpotlightsRepository
import com.intuit.moneyspotlights.data.repository.MoneySpotlightsRepository
import com.intuit.moneyspotlights.data.repository.datasource.IMoneySpotlightsDatasource
import com.intuit.moneyspotlights.data.repository.datasource.local.MoneySpotlightsLocalDatasource
import com.intuit.moneyspotlights.data.repository.datasource.mock.MoneySpotlightsMockDatasource
import com.intuit.moneyspotlights.data.repository.datasource.remote.service.graphql.MoneySpotlightsRemoteDatasource
import com.intuit.moneyspotlights.domain.usecase.network.IMoneySpotlightsDataBridge
import com.intuit.moneyspotlights.domain.usecase.network.MoneySpotlightsDataBridge
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface MoneySpotlightsNetworkModule {
    /**
     * Without qualifiers these three bindings would clash as duplicates of one interface. An
     * injection site picks its implementation by carrying the matching annotation.
     */
    @MoneySpotlightsRemoteDataSource
    @Binds
    fun bindRemoteDataSource(moneySpotlightsRemoteDataSource: MoneySpotlightsRemoteDatasource): IMoneySpotlightsDatasource

    @MoneySpotlightsLocalDataSource
    @Binds
    fun bindLocalDataSource(moneySpotlightsLocalDataSource: MoneySpotlightsLocalDatasource): IMoneySpotlightsDatasource

    @MoneySpotlightsMockDataSource
    @Binds
    fun bindMockDataSource(moneySpotlightsMockDataSource: MoneySpotlightsMockDatasource): IMoneySpotlightsDatasource

    /**
     * Unqualified, so a plain request for IMoneySpotlightsRepository receives
     * MoneySpotlightsRepository.
     */
    @Binds
    fun bindMoneySpotlightsRepository(
        moneySpotlightsRepository: MoneySpotlightsRepository
    ): IMoneySpotlightsRepository

    @Binds
    fun bindMoneySpotlightUseCase(
        moneySpotlightUseCase: MoneySpotlightsDataBridge
    ): IMoneySpotlightsDataBridge
}
