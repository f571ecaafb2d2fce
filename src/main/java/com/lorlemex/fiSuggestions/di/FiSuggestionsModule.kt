/*
 * Hilt module that supplies the Logger qualified by NetworthLoggerQualifier and pulls in the
 * coroutine dispatcher bindings.
 */
package com.lorlemex.fiSuggestions.di

import android.content.Context
import com.lorlemex.herographs.logging.NetworthLogger
import com.lorlemex.logging.Logger
import com.lorlemex.logging.NetworthLoggerQualifier
import com.nordeLio.di.CoroutineDispatchersModule
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module(includes = [CoroutineDispatchersModule::class])
@InstallIn(SingletonComponent::class)
class FiSuggestionsModule {

    /**
     * This binding is unscoped, so each injection of the qualified Logger builds a new
     * NetworthLogger from the Context.
     */
    @NetworthLoggerQualifier
    @Provides
    fun provideNetworthLogger(context: Context): Logger {
        return NetworthLogger(context)
    }
}
