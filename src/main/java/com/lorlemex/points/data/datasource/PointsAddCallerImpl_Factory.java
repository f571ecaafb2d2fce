/*
 * Dagger factory that creates a fresh PointsAddCallerImpl around the DataLayer from its provider
 * each time get() runs. newInstance is the static path for an already resolved DataLayer.
 */
package com.lorlemex.points.data.datasource;

import com.intuit.datalayer.DataLayer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class PointsAddCallerImpl_Factory implements Factory<PointsAddCallerImpl> {
  private final Provider<DataLayer> dataLayerProvider;

  public PointsAddCallerImpl_Factory(Provider<DataLayer> dataLayerProvider) {
    this.dataLayerProvider = dataLayerProvider;
  }

  @Override
  public PointsAddCallerImpl get() {
    // The provider is read on each call, not when the factory is built.
    return newInstance(dataLayerProvider.get());
  }

  public static PointsAddCallerImpl_Factory create(Provider<DataLayer> dataLayerProvider) {
    return new PointsAddCallerImpl_Factory(dataLayerProvider);
  }

  public static PointsAddCallerImpl newInstance(DataLayer dataLayer) {
    return new PointsAddCallerImpl(dataLayer);
  }
}
