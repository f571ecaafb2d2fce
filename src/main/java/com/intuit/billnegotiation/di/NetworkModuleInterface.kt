/*
 * Binds this feature's repository, reporter and three data sources to the shared common
 * interfaces. Each binding has its own qualifier, so one interface type such as IBillersDataSource
 * can be injected as local, mock or remote.
 */
package com.intuit.billnegotiation.di

import com.intuit.billnegotiation.data.repository.BillNegotiationRepository
import com.intuit.billnegotiation.utils.BillNegotiationReporter
import com.intuit.common.data.repository.IBillersRepository
import com.intuit.common.data.repository.datasource.IBillersDataSource
import com.intuit.common.logging.IBillerReporter
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface NetworkModuleInterface {

    @BillNegotiationRepositoryQualifier
    @Binds
    fun bindBillNegotiationRepository(repository: BillNegotiationRepository): IBillersRepository

    @BillNegotiationLoggingQualifier
    @Binds
    fun bindLogging(reporter: BillNegotiationReporter): IBillerReporter

    /**
     * The fully qualified class names avoid a clash with the qualifier annotations in this
     * package, which share the simple names BillNegotiationLocalDataSource,
     * BillNegotiationMockDataSource and BillNegotiationRemoteDataSource.
     */
    @BillNegotiationLocalDataSource
    @Binds
    fun bindLocalDataSource(localDataSource: com.intuit.billnegotiation.data.repository.dataSource.local.BillNegotiationLocalDataSource) : IBillersDataSource

    @BillNegotiationMockDataSource
    @Binds
    fun bindMockDataSource(mockDataSource: com.intuit.billnegotiation.data.repository.dataSource.mock.BillNegotiationMockDataSource) : IBillersDataSource

    @BillNegotiationRemoteDataSource
    @Binds
    fun bindRemoteDataSource(remoteDataSource: com.intuit.billnegotiation.data.repository.dataSource.remote.BillNegotiationRemoteDataSource) : IBillersDataSource
}
