/*
 * Builds MintLiveLandingViewModel for Dagger from two providers, one for a TaskTrackerDataBridge
 * and one for a CustomerJourneyDataBridge. create stores both providers, get resolves each of them
 * on every call, and newInstance passes the two bridges to the constructor in that same order.
 */
package com.lorlemex.mintlive.frontdoor.viewmodel;

import com.lorlemex.mintlive.customerJourney.domain.usecase.CustomerJourneyDataBridge;
import com.lorlemex.mintlive.tasktracker.domain.usecase.TaskTrackerDataBridge;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class MintLiveLandingViewModel_Factory implements Factory<MintLiveLandingViewModel> {
  /**
   * Supplies the first constructor argument, the task tracker bridge; the customer journey bridge
   * comes from the next field.
   */
  private final Provider<TaskTrackerDataBridge> dataBridgeProvider;

  private final Provider<CustomerJourneyDataBridge> customerJourneyDataBridgeProvider;

  public MintLiveLandingViewModel_Factory(Provider<TaskTrackerDataBridge> dataBridgeProvider,
      Provider<CustomerJourneyDataBridge> customerJourneyDataBridgeProvider) {
    this.dataBridgeProvider = dataBridgeProvider;
    this.customerJourneyDataBridgeProvider = customerJourneyDataBridgeProvider;
  }

  @Override
  public MintLiveLandingViewModel get() {
    // The task tracker bridge is resolved before the customer journey bridge, and each call builds
    // a new view model, so any sharing of the bridges comes from the providers' own scopes.
    return newInstance(dataBridgeProvider.get(), customerJourneyDataBridgeProvider.get());
  }

  public static MintLiveLandingViewModel_Factory create(
      Provider<TaskTrackerDataBridge> dataBridgeProvider,
      Provider<CustomerJourneyDataBridge> customerJourneyDataBridgeProvider) {
    return new MintLiveLandingViewModel_Factory(dataBridgeProvider, customerJourneyDataBridgeProvider);
  }

  public static MintLiveLandingViewModel newInstance(TaskTrackerDataBridge dataBridge,
      CustomerJourneyDataBridge customerJourneyDataBridge) {
    return new MintLiveLandingViewModel(dataBridge, customerJourneyDataBridge);
  }
}
