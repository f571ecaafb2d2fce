/*
 * Binds three trends interfaces to concrete classes in the singleton component, so injecting an
 * interface yields that class.
 */
package com.lorlemex.data.trendsV2.di.module

import com.lorlemex.data.trendsV2.data.repository.ITrendsRepository
import com.lorlemex.data.trendsV2.data.repository.TrendsRepository
import com.lorlemex.data.trendsV2.data.repository.datasource.remote.IDataSource
import com.lorlemex.data.trendsV2.data.repository.datasource.remote.RemoteDataSource
import com.lorlemex.data.trendsV2.domain.usecase.FetchSpendingByCategoryTrendsUseCase
import com.lorlemex.data.trendsV2.domain.usecase.IFetchUseCase
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class AbstractTrendsV2Module {

    /**
     * A bind only picks the implementation; how long an instance lives depends on the
     * TrendsRepository class.
     */
    @Binds
    abstract fun bindTrendsRepository(trendsRepository: TrendsRepository): ITrendsRepository
    @Binds
    abstract fun bindRemoteDataSource(remoteDataSource: RemoteDataSource): IDataSource
    /**
     * Anything that asks for IFetchUseCase gets this class, which also needs a CoroutineDispatcher
     * that can be injected.
     */
    @Binds
    abstract fun bindFetchTrendsUseCase(fetchSpendingByCategoryTrendUseCase: FetchSpendingByCategoryTrendsUseCase): IFetchUseCase
}
