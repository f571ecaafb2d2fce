/*
 * Hilt module in the singleton component that supplies a boolean experiment manager for
 * MINT_TO_TTO_EXPERIMENT_ID under TTOExperimentManagerQualifier; with no scope annotation, each
 * injection builds a new manager.
 */
package com.lorlemex.minttotax.di

import com.lorlemex.ixp.BooleanExperimentManager
import com.lorlemex.ixp.IBooleanExperimentManager

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Suppress("unused")
@Module
@InstallIn(SingletonComponent::class)
class TTODependenciesModule {
    @Provides
    @TTOExperimentManagerQualifier
    fun provideTTOExperimentManager(): IBooleanExperimentManager =
        BooleanExperimentManager(MINT_TO_TTO_EXPERIMENT_ID)
}
