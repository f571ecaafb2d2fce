/*
 * Hilt entry point on the singleton component that exposes INavigator to classes Hilt does not
 * inject, which can look it up through this interface.
 */
package com.intuit.moneyspotlights.di

import com.lorlemex.navigation.INavigator
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface ChartViewHolderEntryPoint {
    fun getNavigator(): INavigator
}
