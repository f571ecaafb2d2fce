/*
 * Hilt module in the singleton component that supplies Dispatchers.IO wherever a
 * CoroutineDispatcher is injected.
 */
package com.nordeLio.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

@Module
@InstallIn(SingletonComponent::class)
object CoroutineDispatchersModule {
    @Provides
    fun providesIODispatcher(): CoroutineDispatcher = Dispatchers.IO
}
