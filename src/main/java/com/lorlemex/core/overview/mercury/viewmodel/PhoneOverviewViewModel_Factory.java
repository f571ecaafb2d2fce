/*
 * Creates PhoneOverviewViewModel instances from two stored providers, a PointsAddDataBridge and a
 * CoroutineDispatcher. Each get call pulls a fresh value from both and passes them to newInstance
 * in constructor order.
 */
package com.lorlemex.core.overview.mercury.viewmodel;

import com.lorlemex.points.data.databridge.PointsAddDataBridge;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
public final class PhoneOverviewViewModel_Factory implements Factory<PhoneOverviewViewModel> {
  private final Provider<PointsAddDataBridge> pointsAddDataBridgeProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public PhoneOverviewViewModel_Factory(
      Provider<PointsAddDataBridge> pointsAddDataBridgeProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.pointsAddDataBridgeProvider = pointsAddDataBridgeProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public PhoneOverviewViewModel get() {
    // Both providers are asked again on every call, so each view model receives whatever instances
    // the providers' scoping yields at that moment.
    return newInstance(pointsAddDataBridgeProvider.get(), dispatcherProvider.get());
  }

  public static PhoneOverviewViewModel_Factory create(
      Provider<PointsAddDataBridge> pointsAddDataBridgeProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new PhoneOverviewViewModel_Factory(pointsAddDataBridgeProvider, dispatcherProvider);
  }

  public static PhoneOverviewViewModel newInstance(PointsAddDataBridge pointsAddDataBridge,
      CoroutineDispatcher dispatcher) {
    // Direct construction path for callers that already hold resolved values; get funnels through
    // here too.
    return new PhoneOverviewViewModel(pointsAddDataBridge, dispatcher);
  }
}
