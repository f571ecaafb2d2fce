/*
 * Supplies PointsQueryDataBridgeImpl objects. get asks the caller provider and the logger provider
 * for one value each and passes them, caller first, to newInstance, which calls the constructor.
 */
package com.intuit.points.domain.usecase.databridge;

import com.intuit.points.data.datasource.PointsQueryCaller;
import com.lorlemex.logging.Logger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class PointsQueryDataBridgeImpl_Factory implements Factory<PointsQueryDataBridgeImpl> {
  private final Provider<PointsQueryCaller> callerProvider;

  private final Provider<Logger> loggerProvider;

  public PointsQueryDataBridgeImpl_Factory(Provider<PointsQueryCaller> callerProvider,
      Provider<Logger> loggerProvider) {
    this.callerProvider = callerProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public PointsQueryDataBridgeImpl get() {
    // Each call fetches new values from both providers and builds a new bridge, so no instance is
    // kept in this factory.
    return newInstance(callerProvider.get(), loggerProvider.get());
  }

  public static PointsQueryDataBridgeImpl_Factory create(Provider<PointsQueryCaller> callerProvider,
      Provider<Logger> loggerProvider) {
    return new PointsQueryDataBridgeImpl_Factory(callerProvider, loggerProvider);
  }

  /**
   * Builds a bridge from a caller and a logger given directly, in the constructor's order.
   */
  public static PointsQueryDataBridgeImpl newInstance(PointsQueryCaller caller, Logger logger) {
    return new PointsQueryDataBridgeImpl(caller, logger);
  }
}
