/*
 * Binds IFeature to IDXRouteFeature, so any IFeature injected in the singleton component is built
 * through IDXRouteFeature's injected constructor.
 */
package com.lorlemex.core.idx.di

import com.lorlemex.core.idx.IDXRouteFeature
import com.lorlemex.core.idx.IFeature

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface IDXFeatureModule {
    @Binds
    fun bindIDXRouteFeature(idxRouteFeature: IDXRouteFeature): IFeature
}
