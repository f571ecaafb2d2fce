/*
 * Lets code that Hilt does not inject fetch the BudgetsComponent factory from the singleton
 * component.
 */
package com.lorlemex.budgets.v2.di

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface BudgetsEntryPoint {

    fun provideBudgetsComponent(): BudgetsComponent.Factory
}
