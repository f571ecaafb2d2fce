/*
 * Binds IDataLayer to DataLayerWrapper in the singleton component, so code injecting the
 * IDataLayer interface gets DataLayerWrapper.
 */
package com.lorlemex.budgets.ftu.di

import com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.graphql.DataLayerWrapper
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.graphql.IDataLayer
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface DataLayerModule {
    @Binds
    fun bindDataLayer(dataLayer: DataLayerWrapper): IDataLayer
}
