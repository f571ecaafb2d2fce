/*
 * Builds PointsViewModel objects for Dagger from a PointsQueryDataBridge provider and a
 * CoroutineDispatcher provider. The constructor and create just keep the providers. Each get draws
 * one value from each provider and forwards them to newInstance, which passes them to the view
 * model constructor, bridge first and dispatcher second. newInstance also serves callers that
 * already hold both values.
 */
package com.intuit.points.presentation.viewmodel;

import com.intuit.points.domain.usecase.databridge.PointsQueryDataBridge;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PointsViewModel_Factory implements Factory<PointsViewModel> {
  private final Provider<PointsQueryDataBridge> pointsQueryDataBridgeProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public PointsViewModel_Factory(Provider<PointsQueryDataBridge> pointsQueryDataBridgeProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.pointsQueryDataBridgeProvider = pointsQueryDataBridgeProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public PointsViewModel get() {
    // Nothing is cached, so each get call yields a new PointsViewModel. The sharing of bridge and
    // dispatcher depends on their providers' scopes.
    return newInstance(pointsQueryDataBridgeProvider.get(), dispatcherProvider.get());
  }

  public static PointsViewModel_Factory create(
      Provider<PointsQueryDataBridge> pointsQueryDataBridgeProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new PointsViewModel_Factory(pointsQueryDataBridgeProvider, dispatcherProvider);
  }

  public static PointsViewModel newInstance(PointsQueryDataBridge pointsQueryDataBridge,
      CoroutineDispatcher dispatcher) {
    return new PointsViewModel(pointsQueryDataBridge, dispatcher);
  }
}
