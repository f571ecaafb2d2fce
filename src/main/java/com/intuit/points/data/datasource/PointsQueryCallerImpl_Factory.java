/*
 * Supplies PointsQueryCallerImpl objects. Each get asks the stored provider for a DataLayer and
 * hands it to newInstance, which calls the constructor.
 */
package com.intuit.points.data.datasource;

import com.intuit.datalayer.DataLayer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class PointsQueryCallerImpl_Factory implements Factory<PointsQueryCallerImpl> {
  private final Provider<DataLayer> dataLayerProvider;

  public PointsQueryCallerImpl_Factory(Provider<DataLayer> dataLayerProvider) {
    this.dataLayerProvider = dataLayerProvider;
  }

  @Override
  public PointsQueryCallerImpl get() {
    return newInstance(dataLayerProvider.get());
  }

  public static PointsQueryCallerImpl_Factory create(Provider<DataLayer> dataLayerProvider) {
    return new PointsQueryCallerImpl_Factory(dataLayerProvider);
  }

  /**
   * Callers that already hold a DataLayer can build an instance here directly, without creating a
   * factory or a provider.
   */
  public static PointsQueryCallerImpl newInstance(DataLayer dataLayer) {
    return new PointsQueryCallerImpl(dataLayer);
  }
}
