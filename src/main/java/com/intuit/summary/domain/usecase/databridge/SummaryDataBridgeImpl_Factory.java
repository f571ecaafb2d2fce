/*
 * Assembles SummaryDataBridgeImpl from three providers: the data source, DestinationsUtil and a
 * Logger. get() resolves each provider and passes the values to newInstance in the constructor's
 * parameter order. create wraps the providers in a factory for the graph, and newInstance lets
 * code build the bridge from values it already has.
 */
package com.intuit.summary.domain.usecase.databridge;

import com.intuit.summary.data.datasource.caller.SummaryDataSource;
import com.intuit.summary.presentation.util.DestinationsUtil;
import com.lorlemex.logging.Logger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class SummaryDataBridgeImpl_Factory implements Factory<SummaryDataBridgeImpl> {
  /**
   * Named caller to match the constructor parameter; it supplies the SummaryDataSource.
   */
  private final Provider<SummaryDataSource> callerProvider;

  private final Provider<DestinationsUtil> destinationsUtilProvider;

  private final Provider<Logger> loggerProvider;

  public SummaryDataBridgeImpl_Factory(Provider<SummaryDataSource> callerProvider,
      Provider<DestinationsUtil> destinationsUtilProvider, Provider<Logger> loggerProvider) {
    this.callerProvider = callerProvider;
    this.destinationsUtilProvider = destinationsUtilProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public SummaryDataBridgeImpl get() {
    // Each call fetches values from all three providers and returns a new bridge.
    return newInstance(callerProvider.get(), destinationsUtilProvider.get(), loggerProvider.get());
  }

  public static SummaryDataBridgeImpl_Factory create(Provider<SummaryDataSource> callerProvider,
      Provider<DestinationsUtil> destinationsUtilProvider, Provider<Logger> loggerProvider) {
    return new SummaryDataBridgeImpl_Factory(callerProvider, destinationsUtilProvider, loggerProvider);
  }

  public static SummaryDataBridgeImpl newInstance(SummaryDataSource caller,
      DestinationsUtil destinationsUtil, Logger logger) {
    return new SummaryDataBridgeImpl(caller, destinationsUtil, logger);
  }
}
