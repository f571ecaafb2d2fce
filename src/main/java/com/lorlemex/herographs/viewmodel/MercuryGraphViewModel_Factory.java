/*
 * Dagger factory producing MercuryGraphViewModel instances from a Logger provider and a DataLayer
 * provider. get() pulls a value from each provider and passes both to newInstance, which calls the
 * view model constructor. create() only stores the providers, so nothing is resolved until get()
 * runs.
 */
package com.lorlemex.herographs.viewmodel;

import com.intuit.datalayer.DataLayer;
import com.lorlemex.logging.Logger;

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
public final class MercuryGraphViewModel_Factory implements Factory<MercuryGraphViewModel> {
  private final Provider<Logger> loggerProvider;

  private final Provider<DataLayer> dataLayerProvider;

  public MercuryGraphViewModel_Factory(Provider<Logger> loggerProvider,
      Provider<DataLayer> dataLayerProvider) {
    this.loggerProvider = loggerProvider;
    this.dataLayerProvider = dataLayerProvider;
  }

  @Override
  public MercuryGraphViewModel get() {
    return newInstance(loggerProvider.get(), dataLayerProvider.get());
  }

  public static MercuryGraphViewModel_Factory create(Provider<Logger> loggerProvider,
      Provider<DataLayer> dataLayerProvider) {
    return new MercuryGraphViewModel_Factory(loggerProvider, dataLayerProvider);
  }

  // Static, so generated code that already holds both values can build the view model without
  // going through the providers.
  public static MercuryGraphViewModel newInstance(Logger log, DataLayer dataLayer) {
    return new MercuryGraphViewModel(log, dataLayer);
  }
}
