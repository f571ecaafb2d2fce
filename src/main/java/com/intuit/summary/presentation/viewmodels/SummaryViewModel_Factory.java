/*
 * Builds SummaryViewModel instances from four providers: a beaconing handler, a data bridge, a
 * coroutine dispatcher and a user preference. create only stores the providers. Each get call
 * resolves all four in that order and passes them to newInstance, which calls the constructor with
 * the same argument order. newInstance can also be used directly when the four values are already
 * at hand.
 */
package com.intuit.summary.presentation.viewmodels;

import com.intuit.summary.domain.usecase.databridge.SummaryDataBridge;
import com.lorlemex.beaconing.BeaconingHandler;
import com.lorlemex.shared.cache.MintUserPreference;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SummaryViewModel_Factory implements Factory<SummaryViewModel> {
  private final Provider<BeaconingHandler> beaconingHandlerProvider;

  private final Provider<SummaryDataBridge> dataBridgeProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<MintUserPreference> userPreferenceProvider;

  public SummaryViewModel_Factory(Provider<BeaconingHandler> beaconingHandlerProvider,
      Provider<SummaryDataBridge> dataBridgeProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<MintUserPreference> userPreferenceProvider) {
    this.beaconingHandlerProvider = beaconingHandlerProvider;
    this.dataBridgeProvider = dataBridgeProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.userPreferenceProvider = userPreferenceProvider;
  }

  @Override
  public SummaryViewModel get() {
    // Every call resolves the providers afresh and builds a new SummaryViewModel. The argument
    // order here must match the constructor's parameter order, or values of the wrong type would
    // be passed.
    return newInstance(beaconingHandlerProvider.get(), dataBridgeProvider.get(), dispatcherProvider.get(), userPreferenceProvider.get());
  }

  // Resolves nothing; the providers are only read when get is called.
  public static SummaryViewModel_Factory create(
      Provider<BeaconingHandler> beaconingHandlerProvider,
      Provider<SummaryDataBridge> dataBridgeProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<MintUserPreference> userPreferenceProvider) {
    return new SummaryViewModel_Factory(beaconingHandlerProvider, dataBridgeProvider, dispatcherProvider, userPreferenceProvider);
  }

  // Kept static so callers holding ready values can build the view model without any providers.
  public static SummaryViewModel newInstance(BeaconingHandler beaconingHandler,
      SummaryDataBridge dataBridge, CoroutineDispatcher dispatcher,
      MintUserPreference userPreference) {
    return new SummaryViewModel(beaconingHandler, dataBridge, dispatcher, userPreference);
  }
}
