/*
 * Provides the string returned by KeyModule.provide() for BillNegotiationFormPlayerViewModel. The
 * string is null-checked, and a single stateless factory instance is shared.
 */
package com.intuit.billnegotiation.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class BillNegotiationFormPlayerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BillNegotiationFormPlayerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder is initialised only when first used, so the single instance is created lazily
    // and without locking.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null from KeyModule.provide() throws here.
    return Preconditions.checkNotNullFromProvides(BillNegotiationFormPlayerViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final BillNegotiationFormPlayerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BillNegotiationFormPlayerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
