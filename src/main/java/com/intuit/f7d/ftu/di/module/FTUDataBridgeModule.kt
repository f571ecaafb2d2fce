/*
 * Binds FTUDataBridgeImpl to the FTUDataBridge interface in the singleton component, so callers
 * depend on the interface while Dagger builds the implementation through its injected constructor.
 */
package com.intuit.f7d.ftu.di.module

import com.intuit.f7d.ftu.domain.usecase.databridge.FTUDataBridge
import com.intuit.f7d.ftu.domain.usecase.databridge.FTUDataBridgeImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class FTUDataBridgeModule {

    @Binds
    abstract fun providesF7DFTUDataBridge(bridgeImpl: FTUDataBridgeImpl): FTUDataBridge

}
