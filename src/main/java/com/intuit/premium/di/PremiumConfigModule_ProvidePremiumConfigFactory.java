/*
 * Supplies a PremiumCaaSConfig by calling providePremiumConfig on the PremiumConfigModule it was
 * created with, making a fresh call on each get.
 */
package com.intuit.premium.di;

import com.lorlemex.config.modules.PremiumCaaSConfig;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PremiumConfigModule_ProvidePremiumConfigFactory implements Factory<PremiumCaaSConfig> {
  private final PremiumConfigModule module;

  public PremiumConfigModule_ProvidePremiumConfigFactory(PremiumConfigModule module) {
    this.module = module;
  }

  @Override
  public PremiumCaaSConfig get() {
    return providePremiumConfig(module);
  }

  public static PremiumConfigModule_ProvidePremiumConfigFactory create(PremiumConfigModule module) {
    return new PremiumConfigModule_ProvidePremiumConfigFactory(module);
  }

  public static PremiumCaaSConfig providePremiumConfig(PremiumConfigModule instance) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so callers
    // never receive a null config.
    return Preconditions.checkNotNullFromProvides(instance.providePremiumConfig());
  }
}
