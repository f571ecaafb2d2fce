/*
 * Supplies LeaderboardQueryDataBridgeImpl objects built from a LeaderboardQueryCaller and a
 * Logger. create stores one provider for each, and get draws a value from both and passes them,
 * caller first, to newInstance, which calls the constructor.
 */
package com.intuit.points.domain.usecase.databridge;

import com.intuit.points.data.datasource.LeaderboardQueryCaller;
import com.lorlemex.logging.Logger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class LeaderboardQueryDataBridgeImpl_Factory implements Factory<LeaderboardQueryDataBridgeImpl> {
  private final Provider<LeaderboardQueryCaller> callerProvider;

  private final Provider<Logger> loggerProvider;

  public LeaderboardQueryDataBridgeImpl_Factory(Provider<LeaderboardQueryCaller> callerProvider,
      Provider<Logger> loggerProvider) {
    this.callerProvider = callerProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public LeaderboardQueryDataBridgeImpl get() {
    // The caller and the logger are fetched again on each get, so every bridge is a new object
    // built from whatever the two providers return at that moment.
    return newInstance(callerProvider.get(), loggerProvider.get());
  }

  public static LeaderboardQueryDataBridgeImpl_Factory create(
      Provider<LeaderboardQueryCaller> callerProvider, Provider<Logger> loggerProvider) {
    return new LeaderboardQueryDataBridgeImpl_Factory(callerProvider, loggerProvider);
  }

  /**
   * This static form builds a bridge from values already in hand, without providers.
   */
  public static LeaderboardQueryDataBridgeImpl newInstance(LeaderboardQueryCaller caller,
      Logger logger) {
    return new LeaderboardQueryDataBridgeImpl(caller, logger);
  }
}
