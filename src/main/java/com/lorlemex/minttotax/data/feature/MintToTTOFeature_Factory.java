/*
 * Dagger factory for MintToTTOFeature. get takes an application context from the stored provider
 * on each call and passes it to newInstance, which calls the constructor. create wraps a provider
 * without using it, and newInstance can be called directly with a context already in hand.
 */
package com.lorlemex.minttotax.data.feature;

import com.nordeLio.ApplicationContext;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class MintToTTOFeature_Factory implements Factory<MintToTTOFeature> {
  private final Provider<ApplicationContext> applicationContextProvider;

  public MintToTTOFeature_Factory(Provider<ApplicationContext> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public MintToTTOFeature get() {
    // Each get builds a new feature object, though the context it receives may be shared,
    // depending on how the provider is scoped.
    return newInstance(applicationContextProvider.get());
  }

  public static MintToTTOFeature_Factory create(
      Provider<ApplicationContext> applicationContextProvider) {
    return new MintToTTOFeature_Factory(applicationContextProvider);
  }

  public static MintToTTOFeature newInstance(ApplicationContext applicationContext) {
    return new MintToTTOFeature(applicationContext);
  }
}
