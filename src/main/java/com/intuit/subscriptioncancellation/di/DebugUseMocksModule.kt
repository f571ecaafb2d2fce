/*
 * Declares the DebugUseMock Boolean as optional, so Optional<Boolean> injects as empty unless some
 * module binds a value.
 */
package com.intuit.subscriptioncancellation.di

import dagger.BindsOptionalOf
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class DebugUseMocksModule {
    /**
     * Without this declaration, injecting Optional<Boolean> would fail to compile.
     */
    @BindsOptionalOf
    @DebugUseMock
    abstract fun bindOptionalDebugUseMocks(): Boolean
}
