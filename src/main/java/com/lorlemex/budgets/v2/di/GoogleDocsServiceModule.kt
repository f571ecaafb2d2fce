/*
 * Provides SendToGoogleDocService. The provider has no scope, so each injection point receives a
 * newly constructed instance.
 */
package com.lorlemex.budgets.v2.di

import com.lorlemex.data.service.SendToGoogleDocService

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class GoogleDocsServiceModule {

    @Provides
    fun providesSendToGoogleDocService(): SendToGoogleDocService {
        return SendToGoogleDocService()
    }
}
