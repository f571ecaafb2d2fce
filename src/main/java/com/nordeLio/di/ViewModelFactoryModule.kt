/*
 * Hilt module in the singleton component that provides ViewModelProviderFactory wherever a
 * ViewModelProvider.Factory is requested.
 */
package com.nordeLio.di

import androidx.lifecycle.ViewModelProvider

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@InstallIn(SingletonComponent::class)
@Module
abstract class ViewModelFactoryModule {

    @Binds
    abstract fun bindViewModelFactory(factory: ViewModelProviderFactory): ViewModelProvider.Factory
}
