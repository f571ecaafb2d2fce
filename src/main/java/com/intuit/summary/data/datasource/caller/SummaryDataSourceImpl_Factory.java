/*
 * Builds SummaryDataSourceImpl objects for the dependency graph. The factory wraps a DataLayer
 * provider, and each get() asks that provider for a DataLayer and passes it to newInstance.
 */
package com.intuit.summary.data.datasource.caller;

import com.intuit.datalayer.DataLayer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class SummaryDataSourceImpl_Factory implements Factory<SummaryDataSourceImpl> {
  private final Provider<DataLayer> dataLayerProvider;

  public SummaryDataSourceImpl_Factory(Provider<DataLayer> dataLayerProvider) {
    this.dataLayerProvider = dataLayerProvider;
  }

  @Override
  public SummaryDataSourceImpl get() {
    // Nothing is cached here, so every call constructs a fresh SummaryDataSourceImpl, and any
    // reuse is decided outside this class.
    return newInstance(dataLayerProvider.get());
  }

  public static SummaryDataSourceImpl_Factory create(Provider<DataLayer> dataLayerProvider) {
    return new SummaryDataSourceImpl_Factory(dataLayerProvider);
  }

  public static SummaryDataSourceImpl newInstance(DataLayer dataLayer) {
    return new SummaryDataSourceImpl(dataLayer);
  }
}
