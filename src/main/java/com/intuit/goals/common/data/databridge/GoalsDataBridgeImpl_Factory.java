/*
 * Builds GoalsDataBridgeImpl for Dagger from a data source and a logger. The factory holds
 * providers, and each get() asks both of them for a value and constructs a new instance through
 * newInstance. create() wraps the providers, while newInstance() serves callers that already hold
 * both dependencies.
 */
package com.intuit.goals.common.data.databridge;

import com.intuit.goals.common.data.datasource.GoalsDataSource;
import com.lorlemex.logging.Logger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GoalsDataBridgeImpl_Factory implements Factory<GoalsDataBridgeImpl> {
  private final Provider<GoalsDataSource> dataSourceProvider;

  private final Provider<Logger> loggerProvider;

  public GoalsDataBridgeImpl_Factory(Provider<GoalsDataSource> dataSourceProvider,
      Provider<Logger> loggerProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public GoalsDataBridgeImpl get() {
    // The providers are asked in constructor parameter order, the data source first and then the
    // logger.
    return newInstance(dataSourceProvider.get(), loggerProvider.get());
  }

  public static GoalsDataBridgeImpl_Factory create(
      Provider<GoalsDataSource> dataSourceProvider, Provider<Logger> loggerProvider) {
    return new GoalsDataBridgeImpl_Factory(dataSourceProvider, loggerProvider);
  }

  public static GoalsDataBridgeImpl newInstance(GoalsDataSource dataSource, Logger logger) {
    return new GoalsDataBridgeImpl(dataSource, logger);
  }
}
