/*
 * Dagger factory for FTUDataBridgeImpl that combines an FTUDataSource and a Logger. get resolves
 * both providers and passes them, data source first, to newInstance, which calls the constructor.
 */
package com.intuit.f7d.ftu.domain.usecase.databridge;

import com.intuit.f7d.ftu.data.datasource.caller.FTUDataSource;
import com.lorlemex.logging.Logger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FTUDataBridgeImpl_Factory implements Factory<FTUDataBridgeImpl> {
  // Typed by the FTUDataSource interface, so the bridge receives whichever implementation the
  // graph binds to that interface.
  private final Provider<FTUDataSource> dataFetcherProvider;

  private final Provider<Logger> loggerProvider;

  public FTUDataBridgeImpl_Factory(Provider<FTUDataSource> dataFetcherProvider,
      Provider<Logger> loggerProvider) {
    this.dataFetcherProvider = dataFetcherProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public FTUDataBridgeImpl get() {
    // Each call resolves both providers and builds a new bridge; no instance is held.
    return newInstance(dataFetcherProvider.get(), loggerProvider.get());
  }

  public static FTUDataBridgeImpl_Factory create(Provider<FTUDataSource> dataFetcherProvider,
      Provider<Logger> loggerProvider) {
    return new FTUDataBridgeImpl_Factory(dataFetcherProvider, loggerProvider);
  }

  /** Proxies {@link FTUDataBridgeImpl#FTUDataBridgeImpl(FTUDataSource, Logger)}. */
  public static FTUDataBridgeImpl newInstance(FTUDataSource dataFetcher, Logger logger) {
    return new FTUDataBridgeImpl(dataFetcher, logger);
  }
}
