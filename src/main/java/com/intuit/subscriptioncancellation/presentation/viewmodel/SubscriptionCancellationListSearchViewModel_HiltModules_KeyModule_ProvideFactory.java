/*
 * Supplies the String key under which Hilt registers SubscriptionCancellationListSearchViewModel,
 * by delegating to the key module's provide method.
 */
package com.intuit.subscriptioncancellation.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class SubscriptionCancellationListSearchViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SubscriptionCancellationListSearchViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    // Returns the single instance held by InstanceHolder, which is initialised on first use.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module's provide returns null, so a null key cannot
    // reach Hilt.
    return Preconditions.checkNotNullFromProvides(SubscriptionCancellationListSearchViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SubscriptionCancellationListSearchViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SubscriptionCancellationListSearchViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
