/*
 * Supplies the qualified use-mocks Boolean as a fixed false to the singleton component.
 */
package com.intuit.billnegotiation.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class UseMocksModule {

    @BillNegotiationUseMocksQualifier
    @Provides
    fun provideUseMocks(): Boolean = false
}
