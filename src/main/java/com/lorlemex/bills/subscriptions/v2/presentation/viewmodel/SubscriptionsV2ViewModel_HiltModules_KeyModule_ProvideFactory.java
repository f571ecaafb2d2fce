/*
 * Exposes the String returned by SubscriptionsV2ViewModel_HiltModules.KeyModule.provide() as a
 * Dagger binding. create() hands out a single shared factory instance.
 */
package com.lorlemex.bills.subscriptions.v2.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SubscriptionsV2ViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SubscriptionsV2ViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws NullPointerException if provide() returns null, so get()
    // never hands out null. The value is fetched again on every call.
    return Preconditions.checkNotNullFromProvides(SubscriptionsV2ViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SubscriptionsV2ViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SubscriptionsV2ViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
