/*
 * Dagger singleton component for the testing app, built from an Application instance and an
 * AppModule, that exposes a factory for creating the goals subcomponent.
 */
package com.intuit.goals.testing

import android.app.Application
import com.intuit.goals.di.GoalsComponent
import dagger.BindsInstance
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [AppModule::class])
interface AppComponent {
    fun goalsComponent(): GoalsComponent.Factory

    @Component.Builder
    interface Builder {
        @BindsInstance
        fun application(application: Application) : Builder
        fun appModule(appModule: AppModule) : Builder
        fun build() : AppComponent
    }
}
