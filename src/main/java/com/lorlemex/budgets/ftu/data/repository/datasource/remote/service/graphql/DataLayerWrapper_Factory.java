/*
 * Supplies DataLayerWrapper instances to Dagger by pairing a logger provider with a DataLayer
 * provider. get() resolves both and hands them to newInstance, which calls the wrapper's
 * constructor with the logger first and the data layer second.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.graphql;

import com.intuit.datalayer.DataLayer;
import com.lorlemex.budgets.ftu.log.ILogger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class DataLayerWrapper_Factory implements Factory<DataLayerWrapper> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<DataLayer> dataLayerProvider;

  public DataLayerWrapper_Factory(Provider<ILogger> loggerProvider,
      Provider<DataLayer> dataLayerProvider) {
    this.loggerProvider = loggerProvider;
    this.dataLayerProvider = dataLayerProvider;
  }

  /**
   * Builds a new wrapper on each call; whether the DataLayer is reused across wrappers depends
   * only on how its provider is bound.
   */
  @Override
  public DataLayerWrapper get() {
    return newInstance(loggerProvider.get(), dataLayerProvider.get());
  }

  public static DataLayerWrapper_Factory create(Provider<ILogger> loggerProvider,
      Provider<DataLayer> dataLayerProvider) {
    return new DataLayerWrapper_Factory(loggerProvider, dataLayerProvider);
  }

  public static DataLayerWrapper newInstance(ILogger logger, DataLayer dataLayer) {
    return new DataLayerWrapper(logger, dataLayer);
  }
}
