/*
 * Tells Hilt which implementation to inject for each bulk update interface in the singleton
 * component: the repository, the remote data source and three use cases. Each binding only maps an
 * interface to its class. No binding here carries a scope, so a new instance is built for each
 * injection unless the implementation class is scoped itself.
 */
package com.lorlemex.core.bulkUpdate.di.module

import com.lorlemex.core.bulkUpdate.data.repository.BulkUpdateRepository
import com.lorlemex.core.bulkUpdate.data.repository.IBulkUpdateRepository
import com.lorlemex.core.bulkUpdate.data.repository.datasource.remote.IDataSource
import com.lorlemex.core.bulkUpdate.data.repository.datasource.remote.RemoteDataSource
import com.lorlemex.core.bulkUpdate.domain.usecase.BulkUpdateFeatureUseCase
import com.lorlemex.core.bulkUpdate.domain.usecase.BulkUpdateTxnUseCase
import com.lorlemex.core.bulkUpdate.domain.usecase.IBulkUpdateFeatureUseCase
import com.lorlemex.core.bulkUpdate.domain.usecase.IBulkUpdateTxnUseCase
import com.lorlemex.core.bulkUpdate.domain.usecase.IInitiateRefreshUseCase
import com.lorlemex.core.bulkUpdate.domain.usecase.InitiateRefreshUseCase

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class AbstractBulkUpdateModule {

    @Binds
    abstract fun bindBulkUpdateRepository(bulkUpdateRepository: BulkUpdateRepository): IBulkUpdateRepository

    @Binds
    abstract fun bindInitiateRefreshUseCase(initiateRefreshUseCase: InitiateRefreshUseCase): IInitiateRefreshUseCase

    @Binds
    abstract fun bindRemoteDataSource(remoteDataSource: RemoteDataSource): IDataSource

    @Binds
    abstract fun bindBulkUpdateFeatureUseCase(bulkUpdateFeatureUseCase: BulkUpdateFeatureUseCase): IBulkUpdateFeatureUseCase

    @Binds
    abstract fun bindBulkUpdateTxnUseCase(bulkUpdateTxnUseCase: BulkUpdateTxnUseCase): IBulkUpdateTxnUseCase
}
