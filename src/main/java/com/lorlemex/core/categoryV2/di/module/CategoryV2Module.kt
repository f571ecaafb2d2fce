/*
 * Binds the swipe-to-recategorize qualifier to a boolean experiment manager keyed
 * "swipeToRecategorizeV2", installed in Hilt's singleton component.
 */
package com.lorlemex.core.categoryV2.di.module

import com.lorlemex.ixp.BooleanExperimentManager
import com.lorlemex.ixp.IBooleanExperimentManager
import com.lorlemex.ixp.SwipeToRecategorizeExperimentQualifier
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class CategoryV2Module {
    /**
     * There is no scope annotation, so Dagger builds a new manager for each injection.
     */
    @Provides
    @SwipeToRecategorizeExperimentQualifier
    fun provideRulesExperimentManager(): IBooleanExperimentManager =
        BooleanExperimentManager("swipeToRecategorizeV2")
}
