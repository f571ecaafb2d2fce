/*
 * Supplies, as a Dagger Factory of String, the value returned by
 * MintLiveFrontdoorViewModel_HiltModules.KeyModule.provide, through one shared stateless instance.
 */
package com.lorlemex.mintlive.frontdoor.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class MintLiveFrontdoorViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MintLiveFrontdoorViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory has no fields, so one instance serves every caller; the holder class is first
    // loaded, and the instance first built, when create runs.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null, so callers never receive
    // a null key.
    return Preconditions.checkNotNullFromProvides(MintLiveFrontdoorViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MintLiveFrontdoorViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MintLiveFrontdoorViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
