/*
 * Hilt module, installed in the singleton component, that binds the subscriptions remote data
 * source and repository interfaces to their concrete classes. Callers inject an interface, and
 * Hilt supplies the matching implementation through that class's own injectable constructor. The
 * bindings carry no scope annotation.
 */
package com.lorlemex.bills.subscriptions.v2.di

import com.lorlemex.bills.subscriptions.v2.data.repository.ISubscriptionsRepository
import com.lorlemex.bills.subscriptions.v2.data.repository.SubscriptionsRepository
import com.lorlemex.bills.subscriptions.v2.data.repository.datasource.remote.ISubscriptionsRemoteDataSource
import com.lorlemex.bills.subscriptions.v2.data.repository.datasource.remote.SubscriptionsRemoteDataSource
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface SubscriptionsNetworkModule {
    @Binds
    fun bindSubscriptionsRemoteDataSource(
        subscriptionsRemoteDataSource: SubscriptionsRemoteDataSource
    ): ISubscriptionsRemoteDataSource

    @Binds
    fun bindSubscriptionsRepository(
        subscriptionsRepository: SubscriptionsRepository
    ): ISubscriptionsRepository
}
