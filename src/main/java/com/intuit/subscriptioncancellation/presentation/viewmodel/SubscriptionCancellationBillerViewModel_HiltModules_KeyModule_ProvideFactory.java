/*
 * Supplies the String key under which Hilt registers SubscriptionCancellationBillerViewModel, by
 * delegating to the key module's provide method.
 */
package com.intuit.subscriptioncancellation.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class SubscriptionCancellationBillerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SubscriptionCancellationBillerViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    // Returns one shared instance; the holder class is initialised on first access, and the
    // factory holds no state.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module returns null, so a missing key fails here.
    return Preconditions.checkNotNullFromProvides(SubscriptionCancellationBillerViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SubscriptionCancellationBillerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SubscriptionCancellationBillerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
