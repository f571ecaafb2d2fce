package com.lorlemex.core.settings.di

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Entry point to gain access to the [SettingsComponent] from classes that can't be constructor injected.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface SettingsEntryPoint {

    /**
     * Reachable from the singleton graph; each create() call returns a fresh component.
     */
    fun provideSettingsComponent(): SettingsComponent.Factory
}
