/*
 * Dagger factory that builds NetworthViewModel from three providers: a Logger, a DataLayer and a
 * kotlinx CoroutineDispatcher. Each get() resolves all three providers and hands the values to
 * newInstance, so how the dependencies are scoped is decided by the providers, not here. create
 * and newInstance are the static entry points for component code that builds the factory or the
 * view model directly.
 */
package com.lorlemex.herographs.viewmodel;

import com.intuit.datalayer.DataLayer;
import com.lorlemex.logging.Logger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class NetworthViewModel_Factory implements Factory<NetworthViewModel> {
  private final Provider<Logger> loggerProvider;

  private final Provider<DataLayer> dataLayerProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public NetworthViewModel_Factory(Provider<Logger> loggerProvider,
      Provider<DataLayer> dataLayerProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    this.loggerProvider = loggerProvider;
    this.dataLayerProvider = dataLayerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public NetworthViewModel get() {
    // The argument order must match the NetworthViewModel constructor: logger, then data layer,
    // then dispatcher.
    return newInstance(loggerProvider.get(), dataLayerProvider.get(), dispatcherProvider.get());
  }

  public static NetworthViewModel_Factory create(Provider<Logger> loggerProvider,
      Provider<DataLayer> dataLayerProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    return new NetworthViewModel_Factory(loggerProvider, dataLayerProvider, dispatcherProvider);
  }

  public static NetworthViewModel newInstance(Logger log, DataLayer dataLayer,
      CoroutineDispatcher dispatcher) {
    return new NetworthViewModel(log, dataLayer, dispatcher);
  }
}
