/*
 * Builds ChatViewModel instances for Dagger: each get call asks the stored provider for a
 * CustomerJourneyDataBridge and passes it to the view model constructor.
 */
package com.lorlemex.mintlive.chat.presentation.viewmodel;

import com.lorlemex.mintlive.customerJourney.domain.usecase.CustomerJourneyDataBridge;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChatViewModel_Factory implements Factory<ChatViewModel> {
  private final Provider<CustomerJourneyDataBridge> customerJourneyDataBridgeProvider;

  public ChatViewModel_Factory(
      Provider<CustomerJourneyDataBridge> customerJourneyDataBridgeProvider) {
    this.customerJourneyDataBridgeProvider = customerJourneyDataBridgeProvider;
  }

  @Override
  public ChatViewModel get() {
    // A new view model is made on every call; whether the bridge is shared between them depends on
    // how the provider is scoped, not on this class.
    return newInstance(customerJourneyDataBridgeProvider.get());
  }

  public static ChatViewModel_Factory create(
      Provider<CustomerJourneyDataBridge> customerJourneyDataBridgeProvider) {
    return new ChatViewModel_Factory(customerJourneyDataBridgeProvider);
  }

  public static ChatViewModel newInstance(CustomerJourneyDataBridge customerJourneyDataBridge) {
    return new ChatViewModel(customerJourneyDataBridge);
  }
}
