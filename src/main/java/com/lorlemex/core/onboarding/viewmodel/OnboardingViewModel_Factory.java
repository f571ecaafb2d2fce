/*
 * Dagger factory for OnboardingViewModel, which needs only an OnboardingDataBridge. get() pulls
 * the bridge from its provider on every call and passes it to newInstance(), which runs the
 * constructor. create() stores the provider for later get() calls.
 */
package com.lorlemex.core.onboarding.viewmodel;

import com.lorlemex.core.onboarding.data.OnboardingDataBridge;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class OnboardingViewModel_Factory implements Factory<OnboardingViewModel> {
  private final Provider<OnboardingDataBridge> dataBridgeProvider;

  public OnboardingViewModel_Factory(Provider<OnboardingDataBridge> dataBridgeProvider) {
    this.dataBridgeProvider = dataBridgeProvider;
  }

  @Override
  public OnboardingViewModel get() {
    // Which bridge object is returned, new or shared, depends on the provider's binding.
    return newInstance(dataBridgeProvider.get());
  }

  public static OnboardingViewModel_Factory create(
      Provider<OnboardingDataBridge> dataBridgeProvider) {
    return new OnboardingViewModel_Factory(dataBridgeProvider);
  }

  public static OnboardingViewModel newInstance(OnboardingDataBridge dataBridge) {
    return new OnboardingViewModel(dataBridge);
  }
}
