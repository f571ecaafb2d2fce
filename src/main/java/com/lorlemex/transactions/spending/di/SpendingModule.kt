/*
 * Provides the SpendingMockUtil object to the singleton component for injection.
 */
package com.lorlemex.transactions.spending.di

import com.lorlemex.transactions.spending.presentation.testingHelper.SpendingMockUtil

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class SpendingModule {

    @Provides
    fun provideMockUtil(): SpendingMockUtil {
        // Hands out the one object instance, so every injection point shares it.
        return SpendingMockUtil
    }
}
