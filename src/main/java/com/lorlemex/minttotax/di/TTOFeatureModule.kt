/*
 * Defines the experiment id read by TTODependenciesModule and binds MintToTTOFeature as the
 * IFeature that Hilt injects under TTOFeatureQualifier, at singleton-component level.
 */
package com.lorlemex.minttotax.di

import com.lorlemex.feature.IFeature
import com.lorlemex.minttotax.data.feature.MintToTTOFeature

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

const val MINT_TO_TTO_EXPERIMENT_ID = "MintToTTO"

@Module
@InstallIn(SingletonComponent::class)
interface TTOFeatureModule {
    @Binds
    @TTOFeatureQualifier
    fun bindTTOFeature(feature: MintToTTOFeature): IFeature
}
