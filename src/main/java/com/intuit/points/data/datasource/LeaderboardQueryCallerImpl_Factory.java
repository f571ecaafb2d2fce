/*
 * Supplies LeaderboardQueryCallerImpl objects to the dependency graph. create wraps a DataLayer
 * provider, and get pulls a DataLayer from it and passes that to newInstance, which calls the
 * constructor.
 */
package com.intuit.points.data.datasource;

import com.intuit.datalayer.DataLayer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class LeaderboardQueryCallerImpl_Factory implements Factory<LeaderboardQueryCallerImpl> {
  private final Provider<DataLayer> dataLayerProvider;

  public LeaderboardQueryCallerImpl_Factory(Provider<DataLayer> dataLayerProvider) {
    this.dataLayerProvider = dataLayerProvider;
  }

  @Override
  public LeaderboardQueryCallerImpl get() {
    // The provider is asked again on every get, so each call builds a new caller; whether those
    // callers share one DataLayer rests with the provider.
    return newInstance(dataLayerProvider.get());
  }

  public static LeaderboardQueryCallerImpl_Factory create(Provider<DataLayer> dataLayerProvider) {
    return new LeaderboardQueryCallerImpl_Factory(dataLayerProvider);
  }

  public static LeaderboardQueryCallerImpl newInstance(DataLayer dataLayer) {
    return new LeaderboardQueryCallerImpl(dataLayer);
  }
}
