/*
 * Builds MintLiveFrontdoorViewModel instances for Dagger from a provider of
 * CustomerJourneyDataBridge. create only wraps the provider, get resolves it on each call and
 * hands the bridge to newInstance, and newInstance calls the view model constructor directly.
 */
package com.lorlemex.mintlive.frontdoor.viewmodel;

import com.lorlemex.mintlive.customerJourney.domain.usecase.CustomerJourneyDataBridge;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class MintLiveFrontdoorViewModel_Factory implements Factory<MintLiveFrontdoorViewModel> {
  private final Provider<CustomerJourneyDataBridge> customerJourneyDataBridgeProvider;

  public MintLiveFrontdoorViewModel_Factory(
      Provider<CustomerJourneyDataBridge> customerJourneyDataBridgeProvider) {
    this.customerJourneyDataBridgeProvider = customerJourneyDataBridgeProvider;
  }

  @Override
  public MintLiveFrontdoorViewModel get() {
    // Nothing is cached here, so each call makes a new view model, and whether the bridge is
    // shared depends only on the provider's own scoping.
    return newInstance(customerJourneyDataBridgeProvider.get());
  }

  public static MintLiveFrontdoorViewModel_Factory create(
      Provider<CustomerJourneyDataBridge> customerJourneyDataBridgeProvider) {
    return new MintLiveFrontdoorViewModel_Factory(customerJourneyDataBridgeProvider);
  }

  public static MintLiveFrontdoorViewModel newInstance(
      CustomerJourneyDataBridge customerJourneyDataBridge) {
    return new MintLiveFrontdoorViewModel(customerJourneyDataBridge);
  }
}
