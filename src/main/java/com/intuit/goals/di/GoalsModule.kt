/*
 * Binds Logger to GoalsLogger with no scope, so each injection point gets a new instance.
 */
package com.intuit.goals.di

import android.content.Context
import com.intuit.goals.logging.GoalsLogger
import com.intuit.goals.logging.Logger
import dagger.Module
import dagger.Provides

@Module
class GoalsModule {

    @Provides
    fun providesLogger(context: Context): Logger {
        return GoalsLogger(context)
    }
}
