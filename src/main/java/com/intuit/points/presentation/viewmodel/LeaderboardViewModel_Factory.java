/*
 * Builds LeaderboardViewModel objects for Dagger from two providers: one for a
 * LeaderboardQueryDataBridge and one for a CoroutineDispatcher. The constructor and create only
 * store the providers. Each get pulls one value from each provider and passes them to newInstance,
 * which calls the view model constructor with the bridge first and the dispatcher second. Callers
 * holding ready values can use newInstance directly.
 */
package com.intuit.points.presentation.viewmodel;

import com.intuit.points.domain.usecase.databridge.LeaderboardQueryDataBridge;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LeaderboardViewModel_Factory implements Factory<LeaderboardViewModel> {
  private final Provider<LeaderboardQueryDataBridge> leaderboardQueryDataBridgeProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public LeaderboardViewModel_Factory(
      Provider<LeaderboardQueryDataBridge> leaderboardQueryDataBridgeProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.leaderboardQueryDataBridgeProvider = leaderboardQueryDataBridgeProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LeaderboardViewModel get() {
    // Nothing is cached, so every get returns a new view model. The bridge and dispatcher it
    // receives follow whatever scoping their providers apply.
    return newInstance(leaderboardQueryDataBridgeProvider.get(), dispatcherProvider.get());
  }

  public static LeaderboardViewModel_Factory create(
      Provider<LeaderboardQueryDataBridge> leaderboardQueryDataBridgeProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LeaderboardViewModel_Factory(leaderboardQueryDataBridgeProvider, dispatcherProvider);
  }

  public static LeaderboardViewModel newInstance(LeaderboardQueryDataBridge leaderboardQueryDataBridge,
      CoroutineDispatcher dispatcher) {
    return new LeaderboardViewModel(leaderboardQueryDataBridge, dispatcher);
  }
}
