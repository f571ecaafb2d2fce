/*
 * Hilt entry point on the singleton component that hands out the factory for FtuComponent.
 */
package com.lorlemex.budgets.ftu.di

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface FtuBudgetsEntryPoint {
    fun provideFTUComponent(): FtuComponent.Factory
}
