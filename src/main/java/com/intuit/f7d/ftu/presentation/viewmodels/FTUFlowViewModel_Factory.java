/*
 * Dagger factory for FTUFlowViewModel, which takes seven dependencies, from the data bridge to a
 * coroutine dispatcher. The constructor stores one provider per dependency. get resolves all of
 * them when it is called and hands them to newInstance, and create is the static wiring entry.
 * Most dependencies are typed by interface, so the concrete implementations come from the graph's
 * bindings.
 */
package com.intuit.f7d.ftu.presentation.viewmodels;

import com.intuit.f7d.ftu.domain.usecase.availability.AvailabilityHandler;
import com.intuit.f7d.ftu.domain.usecase.databridge.FTUDataBridge;
import com.intuit.f7d.ftu.domain.usecase.playerredirect.ExternalRedirectHandler;
import com.intuit.f7d.ftu.presentation.component.FTUPlayerDelegate;
import com.lorlemex.beaconing.BeaconingHandler;
import com.lorlemex.logging.Logger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FTUFlowViewModel_Factory implements Factory<FTUFlowViewModel> {
  private final Provider<FTUDataBridge> dataBridgeProvider;

  private final Provider<FTUPlayerDelegate> ftuPlayerDelegateProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<BeaconingHandler> beaconingHandlerProvider;

  // Named insightsExperimentProvider but typed AvailabilityHandler; newInstance passes its value
  // as the constructor's fifth argument.
  private final Provider<AvailabilityHandler> insightsExperimentProvider;

  private final Provider<ExternalRedirectHandler> redirectHandlerProvider;

  // An unqualified CoroutineDispatcher, the same bare type the player delegate factory requests,
  // so both are satisfied by the same graph binding.
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public FTUFlowViewModel_Factory(Provider<FTUDataBridge> dataBridgeProvider,
      Provider<FTUPlayerDelegate> ftuPlayerDelegateProvider, Provider<Logger> loggerProvider,
      Provider<BeaconingHandler> beaconingHandlerProvider,
      Provider<AvailabilityHandler> insightsExperimentProvider,
      Provider<ExternalRedirectHandler> redirectHandlerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dataBridgeProvider = dataBridgeProvider;
    this.ftuPlayerDelegateProvider = ftuPlayerDelegateProvider;
    this.loggerProvider = loggerProvider;
    this.beaconingHandlerProvider = beaconingHandlerProvider;
    this.insightsExperimentProvider = insightsExperimentProvider;
    this.redirectHandlerProvider = redirectHandlerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public FTUFlowViewModel get() {
    // All seven providers are resolved in one expression, left to right in constructor order, and
    // each call builds a new view model with nothing cached.
    return newInstance(dataBridgeProvider.get(), ftuPlayerDelegateProvider.get(), loggerProvider.get(), beaconingHandlerProvider.get(), insightsExperimentProvider.get(), redirectHandlerProvider.get(), dispatcherProvider.get());
  }

  public static FTUFlowViewModel_Factory create(Provider<FTUDataBridge> dataBridgeProvider,
      Provider<FTUPlayerDelegate> ftuPlayerDelegateProvider, Provider<Logger> loggerProvider,
      Provider<BeaconingHandler> beaconingHandlerProvider,
      Provider<AvailabilityHandler> insightsExperimentProvider,
      Provider<ExternalRedirectHandler> redirectHandlerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new FTUFlowViewModel_Factory(dataBridgeProvider, ftuPlayerDelegateProvider, loggerProvider, beaconingHandlerProvider, insightsExperimentProvider, redirectHandlerProvider, dispatcherProvider);
  }

  // Forwards its arguments by position to the constructor, so any reordering here or in
  // FTUFlowViewModel has to be made in both places together.
  public static FTUFlowViewModel newInstance(FTUDataBridge dataBridge,
      FTUPlayerDelegate ftuPlayerDelegate, Logger logger, BeaconingHandler beaconingHandler,
      AvailabilityHandler insightsExperimentHandler, ExternalRedirectHandler redirectHandler,
      CoroutineDispatcher dispatcher) {
    return new FTUFlowViewModel(dataBridge, ftuPlayerDelegate, logger, beaconingHandler, insightsExperimentHandler, redirectHandler, dispatcher);
  }
}
