/*
 * Dagger Hilt bindings for the customer journey feature, installed in the singleton component. The
 * real and test data sources are both bound to the same interface and told apart only by
 * qualifiers, and the factory implementation takes both of them. The repository and the data
 * bridge are bound to their implementations.
 */
package com.lorlemex.mintlive.customerJourney.di.module

import com.lorlemex.mintlive.customerJourney.data.repository.CustomerJourneyRepository
import com.lorlemex.mintlive.customerJourney.data.repository.CustomerJourneyRepositoryImpl
import com.lorlemex.mintlive.customerJourney.data.repository.datasource.service.CustomerJourneyDataSource
import com.lorlemex.mintlive.customerJourney.data.repository.datasource.service.CustomerJourneyDataSourceImpl
import com.lorlemex.mintlive.customerJourney.data.repository.datasource.service.test.CustomerJourneyDataSourceTestImpl
import com.lorlemex.mintlive.customerJourney.di.annotation.CustomerJourneyDataSourceQualifier
import com.lorlemex.mintlive.customerJourney.di.annotation.CustomerJourneyDataSourceTestQualifier
import com.lorlemex.mintlive.customerJourney.di.factory.CustomerJourneyDataSourceFactory
import com.lorlemex.mintlive.customerJourney.di.factory.CustomerJourneyDataSourceFactoryImpl
import com.lorlemex.mintlive.customerJourney.domain.usecase.CustomerJourneyDataBridge
import com.lorlemex.mintlive.customerJourney.domain.usecase.CustomerJourneyDataBridgeImpl

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class AbstractCustomerJourneyModule {

    /**
     * Without this qualifier and the one below, the two bindings of CustomerJourneyDataSource
     * would clash and the graph would fail to build.
     */
    @CustomerJourneyDataSourceQualifier
    @Binds
    abstract fun providesCustomerJourneyDataSource(dataSourceImpl: CustomerJourneyDataSourceImpl): CustomerJourneyDataSource

    @CustomerJourneyDataSourceTestQualifier
    @Binds
    abstract fun providesCustomerJourneyDataSourceTest(
        dataSourceTestImpl: CustomerJourneyDataSourceTestImpl
    ): CustomerJourneyDataSource

    /**
     * This binding is unqualified, so injecting plain CustomerJourneyDataSourceFactory gets the
     * flag-driven switch between the two sources.
     */
    @Binds
    abstract fun providesCustomerJourneyDataSourceFactory(
        factoryImpl: CustomerJourneyDataSourceFactoryImpl
    ): CustomerJourneyDataSourceFactory

    @Binds
    abstract fun providesCustomerJourneyRepository(repositoryImpl: CustomerJourneyRepositoryImpl): CustomerJourneyRepository

    /**
     * Scoped so that one bridge, and with it one set of mapped LiveData objects, is shared
     * app-wide. The journey state itself lives in a companion object in either case.
     */
    @Binds
    @Singleton
    abstract fun providesCustomerJourneyDataBridge(dataBridge: CustomerJourneyDataBridgeImpl): CustomerJourneyDataBridge
}
