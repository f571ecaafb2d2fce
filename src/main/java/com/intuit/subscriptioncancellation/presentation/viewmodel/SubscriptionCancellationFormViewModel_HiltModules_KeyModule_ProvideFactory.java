/*
 * Supplies the String key under which Hilt registers SubscriptionCancellationFormViewModel, by
 * delegating to the key module's provide method.
 */
package com.intuit.subscriptioncancellation.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class SubscriptionCancellationFormViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  /**
   * Hands out one shared, stateless instance, created when the holder class is first accessed.
   */
  public static SubscriptionCancellationFormViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module returns null, so a missing key fails at provision.
    return Preconditions.checkNotNullFromProvides(SubscriptionCancellationFormViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SubscriptionCancellationFormViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SubscriptionCancellationFormViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
