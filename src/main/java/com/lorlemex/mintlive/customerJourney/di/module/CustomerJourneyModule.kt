/*
 * Supplies the MockUtils object to the graph. Because it is a Kotlin object, every injection point
 * receives that same instance.
 */
package com.lorlemex.mintlive.customerJourney.di.module

import com.lorlemex.mintlive.testingHelpers.MockUtils

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class CustomerJourneyModule {
    @Provides
    @Singleton
    fun providesMockUtils(): MockUtils = MockUtils
}
