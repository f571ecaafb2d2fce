/*
 * Wires three interfaces to their implementations for the singleton component: the FTU data
 * source, the external redirect handler and a beaconing handler. The beaconing binding carries the
 * AutoBeaconing qualifier, so a consumer must request BeaconingHandler with that same qualifier to
 * receive BeaconingHandlerImpl, and an unqualified request does not match it.
 */
package com.intuit.f7d.ftu.di.module

import com.intuit.f7d.ftu.data.datasource.caller.FTUDataSource
import com.intuit.f7d.ftu.data.datasource.caller.FTUDataSourceImpl
import com.intuit.f7d.ftu.domain.usecase.analytics.BeaconingHandlerImpl
import com.intuit.f7d.ftu.domain.usecase.playerredirect.ExternalRedirectHandler
import com.intuit.f7d.ftu.domain.usecase.playerredirect.ExternalRedirectHandlerImpl
import com.lorlemex.beaconing.AutoBeaconing
import com.lorlemex.beaconing.BeaconingHandler
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class FTUModule {
    @Binds
    abstract fun providesDataFetcher(dataSource: FTUDataSourceImpl): FTUDataSource

    @Binds
    @AutoBeaconing
    abstract fun providesBeaconingHandler(beaconingHandler: BeaconingHandlerImpl): BeaconingHandler
    
    @Binds
    abstract fun providesExternalRedirectHandler(redirectHandler: ExternalRedirectHandlerImpl): ExternalRedirectHandler
}
