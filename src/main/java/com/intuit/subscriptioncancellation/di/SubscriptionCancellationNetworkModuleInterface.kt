/*
 * Maps the cancellation repository, data sources and reporter onto shared biller interfaces. Three
 * IBillersDataSource bindings share one type and differ only by qualifier, so injection points
 * must carry the matching annotation. Dagger implements these @Binds methods itself, and each
 * concrete class must be injectable for its binding to resolve.
 */
package com.intuit.subscriptioncancellation.di

import com.intuit.common.data.repository.IBillersRepository
import com.intuit.common.data.repository.datasource.IBillersDataSource
import com.intuit.common.logging.IBillerReporter
import com.intuit.subscriptioncancellation.data.logging.SubscriptionCancellationReporter
import com.intuit.subscriptioncancellation.data.repository.SubscriptionCancellationRepository
import com.intuit.subscriptioncancellation.data.repository.datasource.local.SubscriptionsLocalDataSource
import com.intuit.subscriptioncancellation.data.repository.datasource.mock.SubscriptionsMockDataSource
import com.intuit.subscriptioncancellation.data.repository.datasource.remote.SubscriptionsRemoteDataSource
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface SubscriptionCancellationNetworkModuleInterface {
    /**
     * Binds the [SubscriptionCancellationRepository] to the [IBillersRepository]
     */
    @Binds
    @SubscriptionCancellationRepositoryQualifier
    fun bindSubscriptionRepository(subscriptionsRepository: SubscriptionCancellationRepository): IBillersRepository

    /**
     * The remote source answers IBillersDataSource requests annotated
     * SubscriptionsListRemoteDataSource.
     */
    @Binds
    @SubscriptionsListRemoteDataSource
    fun bindRemoteDataSource(subscriptionsRemoteDataSource: SubscriptionsRemoteDataSource): IBillersDataSource

    /**
     * The mock source is bound separately under SubscriptionsListMockDataSource. Without the
     * distinct qualifiers, Dagger would report duplicate IBillersDataSource bindings.
     */
    @Binds
    @SubscriptionsListMockDataSource
    fun bindMockDataSource(subscriptionsRemoteDataSource: SubscriptionsMockDataSource): IBillersDataSource

    /**
     * The local source gets its own qualifier, so consumers can ask for all three sources side by
     * side.
     */
    @Binds
    @SubscriptionsListLocalDataSource
    fun bindLocalDataSource(subscriptionsLocalDataSource: SubscriptionsLocalDataSource): IBillersDataSource

    /**
     * The reporter is exposed through the shared IBillerReporter type under the logging qualifier.
     */
    @Binds
    @SubscriptionCancellationLoggingQualifier
    fun bindReporter(reporter: SubscriptionCancellationReporter): IBillerReporter
}
