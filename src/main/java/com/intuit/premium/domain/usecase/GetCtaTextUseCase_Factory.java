/*
 * Builds GetCtaTextUseCase objects from providers of an ApplicationContext, a PremiumCaaSConfig
 * and an IPremiumTierHelper, which the constructor and create only store. get pulls one value from
 * each provider in that order and hands them to newInstance, which calls the constructor directly.
 */
package com.intuit.premium.domain.usecase;

import com.intuit.premium.utils.IPremiumTierHelper;
import com.lorlemex.config.modules.PremiumCaaSConfig;
import com.nordeLio.ApplicationContext;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GetCtaTextUseCase_Factory implements Factory<GetCtaTextUseCase> {
  private final Provider<ApplicationContext> applicationContextProvider;

  private final Provider<PremiumCaaSConfig> configProvider;

  private final Provider<IPremiumTierHelper> tierHelperProvider;

  public GetCtaTextUseCase_Factory(Provider<ApplicationContext> applicationContextProvider,
      Provider<PremiumCaaSConfig> configProvider, Provider<IPremiumTierHelper> tierHelperProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.configProvider = configProvider;
    this.tierHelperProvider = tierHelperProvider;
  }

  @Override
  public GetCtaTextUseCase get() {
    // Nothing is cached: each call constructs a new use case, so any sharing must come from the
    // providers themselves.
    return newInstance(applicationContextProvider.get(), configProvider.get(), tierHelperProvider.get());
  }

  public static GetCtaTextUseCase_Factory create(
      Provider<ApplicationContext> applicationContextProvider,
      Provider<PremiumCaaSConfig> configProvider,
      Provider<IPremiumTierHelper> tierHelperProvider) {
    return new GetCtaTextUseCase_Factory(applicationContextProvider, configProvider, tierHelperProvider);
  }

  // Used by get, and callable on its own when the three dependencies are already at hand.
  public static GetCtaTextUseCase newInstance(ApplicationContext applicationContext,
      PremiumCaaSConfig config, IPremiumTierHelper tierHelper) {
    return new GetCtaTextUseCase(applicationContext, config, tierHelper);
  }
}
