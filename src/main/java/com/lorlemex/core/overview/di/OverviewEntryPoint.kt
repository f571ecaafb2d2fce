/*
 * Lets code outside Hilt injection fetch the OverviewComponent factory from the singleton graph.
 */
package com.lorlemex.core.overview.di

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface OverviewEntryPoint {
    fun provideOverviewComponent(): OverviewComponent.Factory
}
