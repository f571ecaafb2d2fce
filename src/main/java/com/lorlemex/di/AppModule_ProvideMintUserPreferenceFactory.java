/*
 * Supplies a MintUserPreference built by AppModule.provideMintUserPreference from a Context. Each
 * get() reads a Context from the stored provider and hands it, with the module, to the static
 * provide method. It returns the non-null result, and nothing is cached between calls.
 */
package com.lorlemex.di;

import android.content.Context;

import com.lorlemex.shared.cache.MintUserPreference;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class AppModule_ProvideMintUserPreferenceFactory implements Factory<MintUserPreference> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideMintUserPreferenceFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public MintUserPreference get() {
    // The provider is queried before the module is called, so a failure inside the provider
    // surfaces before any module code runs.
    return provideMintUserPreference(module, contextProvider.get());
  }

  public static AppModule_ProvideMintUserPreferenceFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideMintUserPreferenceFactory(module, contextProvider);
  }

  public static MintUserPreference provideMintUserPreference(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideMintUserPreference(context));
  }
}
