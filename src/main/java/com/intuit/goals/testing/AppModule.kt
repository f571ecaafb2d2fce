/*
 * Dagger module that supplies the testing application as the Context and one shared
 * DataRepository; both providers are singleton-scoped, so the component creates each only once.
 */
package com.intuit.goals.testing

import android.content.Context
import com.intuit.datarepository.DataRepository
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AppModule(private val app: TestingApplication) {
    @Provides
    @Singleton
    fun provideContext(): Context = app

    @Provides
    @Singleton
    fun providesDataRepository(): DataRepository = DataRepository()
}
