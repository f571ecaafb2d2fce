/*
 * Exposes SpendingProjectionFeature to Hilt as an IMintFeature across the singleton component.
 */
package com.lorlemex.herographs.spendingprojection.di

import com.lorlemex.feature.IMintFeature
import com.lorlemex.herographs.spendingprojection.data.SpendingProjectionFeature

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface SpendingProjectionFeatureModule {

    /**
     * The qualifier keeps this binding apart from any other IMintFeature binding in the graph.
     */
    @Binds
    @SpendingProjectionFeatureQualifier
    fun bindSpendingProjectionFeature(feature: SpendingProjectionFeature) : IMintFeature

}
