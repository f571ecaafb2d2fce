/*
 * Supplies UserPreferences built by AppModule.provideUserPreference from a Context. The factory
 * keeps the module and a Context provider. get() reads the provider on each call, passes that
 * Context to the static provide method, and returns the non-null result.
 */
package com.lorlemex.di;

import android.content.Context;

import com.intuit.service.preferences.UserPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class AppModule_ProvideUserPreferenceFactory implements Factory<UserPreferences> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideUserPreferenceFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public UserPreferences get() {
    return provideUserPreference(module, contextProvider.get());
  }

  public static AppModule_ProvideUserPreferenceFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideUserPreferenceFactory(module, contextProvider);
  }

  public static UserPreferences provideUserPreference(AppModule instance, Context context) {
    // A null result from the module is rejected with NullPointerException rather than returned.
    return Preconditions.checkNotNullFromProvides(instance.provideUserPreference(context));
  }
}
