/*
 * Provides a ProviderModelFactory built from the Context; the method has no scope annotation, so
 * each injection point gets a new instance.
 */
package com.lorlemex.duplicateaccount.di.module

import android.content.Context
import com.lorlemex.data.ProviderModelFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class DuplicateAccountDataProviderModule {

  @Provides
  fun providesProviderModelFactory(context: Context): ProviderModelFactory {
    return ProviderModelFactory(context)
  }
}
