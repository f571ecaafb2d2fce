/*
 * Fills the logger and msFeature fields of a HeroGraphDetailsFragment from two providers held
 * since construction. injectMembers pulls one value from each provider and passes it to a static
 * setter for that field. The setters are public and static, so graph code can also assign an
 * already built value without going through a provider. The qualifier annotations on the setters
 * record which binding of Logger and IMintFeature each field expects.
 */
package com.lorlemex.herographs.graphdetails.view;

import com.intuit.moneyspotlights.di.MoneySpotlightsFeatureQualifier;
import com.lorlemex.feature.IMintFeature;
import com.lorlemex.logging.Logger;
import com.lorlemex.logging.MercuryGraphLoggerQualifier;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class HeroGraphDetailsFragment_MembersInjector implements MembersInjector<HeroGraphDetailsFragment> {
  /**
   * Source of the Logger bound under MercuryGraphLoggerQualifier, queried once per injectMembers
   * call.
   */
  private final Provider<Logger> loggerProvider;

  /**
   * Source of the IMintFeature bound under MoneySpotlightsFeatureQualifier.
   */
  private final Provider<IMintFeature> msFeatureProvider;

  public HeroGraphDetailsFragment_MembersInjector(Provider<Logger> loggerProvider,
      Provider<IMintFeature> msFeatureProvider) {
    this.loggerProvider = loggerProvider;
    this.msFeatureProvider = msFeatureProvider;
  }

  public static MembersInjector<HeroGraphDetailsFragment> create(
      Provider<Logger> loggerProvider, Provider<IMintFeature> msFeatureProvider) {
    return new HeroGraphDetailsFragment_MembersInjector(loggerProvider, msFeatureProvider);
  }

  @Override
  public void injectMembers(HeroGraphDetailsFragment instance) {
    // The logger is set before msFeature, and both providers are asked again for every instance
    // injected, so two fragments share a value only if a provider returns the same object.
    injectLogger(instance, loggerProvider.get());
    injectMsFeature(instance, msFeatureProvider.get());
  }

  @InjectedFieldSignature("com.lorlemex.herographs.graphdetails.view.HeroGraphDetailsFragment.logger")
  @MercuryGraphLoggerQualifier
  public static void injectLogger(HeroGraphDetailsFragment instance, Logger logger) {
    // Direct field assignment means the fragment's field must not be private.
    instance.logger = logger;
  }

  @InjectedFieldSignature("com.lorlemex.herographs.graphdetails.view.HeroGraphDetailsFragment.msFeature")
  @MoneySpotlightsFeatureQualifier
  public static void injectMsFeature(HeroGraphDetailsFragment instance, IMintFeature msFeature) {
    instance.msFeature = msFeature;
  }
}
