/*
 * Binds TtoAppShellBridgedExtensionDelegate in the singleton graph, building it from the injected
 * Context.
 */
package com.lorlemex.core.overview.di

import android.content.Context
import com.lorlemex.tto.TtoAppShellBridgedExtensionDelegate
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class TTOBridgeExtensionModule {

    @Provides
    fun provide(context: Context): TtoAppShellBridgedExtensionDelegate {
        return TtoAppShellBridgedExtensionDelegate(context)
    }
}
