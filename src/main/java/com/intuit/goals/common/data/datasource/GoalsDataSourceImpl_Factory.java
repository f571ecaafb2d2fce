/*
 * Builds GoalsDataSourceImpl for Dagger from a DataLayer. get() fetches the DataLayer from its
 * provider and calls newInstance, creating a new object on every call. create() wraps a provider,
 * and newInstance() takes a ready DataLayer.
 */
package com.intuit.goals.common.data.datasource;

import com.intuit.datalayer.DataLayer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GoalsDataSourceImpl_Factory implements Factory<GoalsDataSourceImpl> {
  private final Provider<DataLayer> dataLayerProvider;

  public GoalsDataSourceImpl_Factory(Provider<DataLayer> dataLayerProvider) {
    this.dataLayerProvider = dataLayerProvider;
  }

  @Override
  public GoalsDataSourceImpl get() {
    return newInstance(dataLayerProvider.get());
  }

  public static GoalsDataSourceImpl_Factory create(Provider<DataLayer> dataLayerProvider) {
    return new GoalsDataSourceImpl_Factory(dataLayerProvider);
  }

  public static GoalsDataSourceImpl newInstance(DataLayer dataLayer) {
    return new GoalsDataSourceImpl(dataLayer);
  }
}
