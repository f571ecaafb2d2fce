/*
 * Declares the app-wide singleton Dagger graph. It is built from AppModule, with the Application
 * bound at build time, and it exposes a factory for the goals subcomponent.
 */
package com.lorlemex.di

import android.app.Application

import com.intuit.goals.di.GoalsComponent

import dagger.BindsInstance
import dagger.Component

import javax.inject.Singleton

@Component(modules = [AppModule::class])
@Singleton
interface AppComponent {

    @Component.Builder
    interface Builder {

        @BindsInstance
        fun application(application: Application): Builder

        fun appModule(appModule: AppModule): Builder

        fun build(): AppComponent
    }

    fun goalsComponent(): GoalsComponent.Factory
}
