/*
 * Binds BillNegotiationFeature as an IMintFeature in the singleton component. Because the binding
 * is qualified, consumers must request it with BillNegotiationFeatureQualifier.
 */
package com.intuit.billnegotiation.di

import com.intuit.billnegotiation.data.feature.BillNegotiationFeature
import com.lorlemex.feature.IMintFeature
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface FeatureModule {
    @BillNegotiationFeatureQualifier
    @Binds
    fun bindBillNegotiationFeature(feature: BillNegotiationFeature): IMintFeature
}
