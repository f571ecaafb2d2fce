/*
 * Builds GetCarouselDataUseCase objects from four providers: an ApplicationContext, a
 * PremiumCaaSConfig, an IPremiumTierHelper and an IGetCtaTextUseCase. create and the public
 * constructor only store the providers, so nothing is resolved until get runs. get then asks each
 * provider for a value in that order and passes the values to newInstance, which calls the use
 * case's constructor directly.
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
public final class GetCarouselDataUseCase_Factory implements Factory<GetCarouselDataUseCase> {
  private final Provider<ApplicationContext> applicationContextProvider;

  private final Provider<PremiumCaaSConfig> configProvider;

  private final Provider<IPremiumTierHelper> tierHelperProvider;

  private final Provider<IGetCtaTextUseCase> getCtaTextUseCaseProvider;

  public GetCarouselDataUseCase_Factory(
      Provider<ApplicationContext> applicationContextProvider,
      Provider<PremiumCaaSConfig> configProvider,
      Provider<IPremiumTierHelper> tierHelperProvider,
      Provider<IGetCtaTextUseCase> getCtaTextUseCaseProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.configProvider = configProvider;
    this.tierHelperProvider = tierHelperProvider;
    this.getCtaTextUseCaseProvider = getCtaTextUseCaseProvider;
  }

  @Override
  public GetCarouselDataUseCase get() {
    // A new use case is built on each call. Whether its dependencies are shared between calls
    // depends on what each provider returns.
    return newInstance(applicationContextProvider.get(), configProvider.get(), tierHelperProvider.get(), getCtaTextUseCaseProvider.get());
  }

  public static GetCarouselDataUseCase_Factory create(
      Provider<ApplicationContext> applicationContextProvider,
      Provider<PremiumCaaSConfig> configProvider,
      Provider<IPremiumTierHelper> tierHelperProvider,
      Provider<IGetCtaTextUseCase> getCtaTextUseCaseProvider) {
    return new GetCarouselDataUseCase_Factory(applicationContextProvider, configProvider, tierHelperProvider, getCtaTextUseCaseProvider);
  }

  // Lets code that already holds the four dependencies build the use case without providers.
  // Argument order matches the constructor.
  public static GetCarouselDataUseCase newInstance(ApplicationContext applicationContext,
      PremiumCaaSConfig config, IPremiumTierHelper tierHelper,
      IGetCtaTextUseCase getCtaTextUseCase) {
    return new GetCarouselDataUseCase(applicationContext, config, tierHelper, getCtaTextUseCase);
  }
}
