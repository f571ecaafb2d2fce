/*
 * Exposes the ADVCaasConfig from MoneySpotlightsConfigModule as a Factory. get() calls the
 * module's provider method on every request, and nothing is cached here.
 */
package com.intuit.moneyspotlights.di;

import com.lorlemex.config.modules.ADVCaasConfig;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class MoneySpotlightsConfigModule_ProvideMoneySpotlightsConfigFactory implements Factory<ADVCaasConfig> {
  private final MoneySpotlightsConfigModule module;

  public MoneySpotlightsConfigModule_ProvideMoneySpotlightsConfigFactory(
      MoneySpotlightsConfigModule module) {
    this.module = module;
  }

  @Override
  public ADVCaasConfig get() {
    return provideMoneySpotlightsConfig(module);
  }

  public static MoneySpotlightsConfigModule_ProvideMoneySpotlightsConfigFactory create(
      MoneySpotlightsConfigModule module) {
    return new MoneySpotlightsConfigModule_ProvideMoneySpotlightsConfigFactory(module);
  }

  public static ADVCaasConfig provideMoneySpotlightsConfig(MoneySpotlightsConfigModule instance) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so a null
    // config fails at injection time rather than later.
    return Preconditions.checkNotNullFromProvides(instance.provideMoneySpotlightsConfig());
  }
}
