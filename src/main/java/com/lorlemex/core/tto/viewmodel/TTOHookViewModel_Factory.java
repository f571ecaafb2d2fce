/*
 * Builds TTOHookViewModel objects for Dagger from three providers: a Context, an IFeature and a
 * MintUserPreference. create wraps the providers in a factory, and get asks each provider for a
 * value when it is called and hands them to newInstance, which calls the constructor.
 */
package com.lorlemex.core.tto.viewmodel;

import android.content.Context;

import com.lorlemex.feature.IFeature;
import com.lorlemex.shared.cache.MintUserPreference;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class TTOHookViewModel_Factory implements Factory<TTOHookViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<IFeature> ttoFeatureProvider;

  private final Provider<MintUserPreference> preferenceProvider;

  public TTOHookViewModel_Factory(Provider<Context> contextProvider,
      Provider<IFeature> ttoFeatureProvider, Provider<MintUserPreference> preferenceProvider) {
    this.contextProvider = contextProvider;
    this.ttoFeatureProvider = ttoFeatureProvider;
    this.preferenceProvider = preferenceProvider;
  }

  @Override
  public TTOHookViewModel get() {
    // The providers are queried on every call, so each get returns a new view model built from
    // whatever the providers give at that moment.
    return newInstance(contextProvider.get(), ttoFeatureProvider.get(), preferenceProvider.get());
  }

  public static TTOHookViewModel_Factory create(Provider<Context> contextProvider,
      Provider<IFeature> ttoFeatureProvider, Provider<MintUserPreference> preferenceProvider) {
    return new TTOHookViewModel_Factory(contextProvider, ttoFeatureProvider, preferenceProvider);
  }

  public static TTOHookViewModel newInstance(Context context, IFeature ttoFeature,
      MintUserPreference preference) {
    return new TTOHookViewModel(context, ttoFeature, preference);
  }
}
