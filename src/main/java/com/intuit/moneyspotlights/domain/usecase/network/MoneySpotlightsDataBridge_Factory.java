/*
 * Builds MoneySpotlightsDataBridge objects around an IMoneySpotlightsRepository. The factory
 * stores the repository provider, get() resolves it and hands the result to newInstance(), and
 * newInstance() calls the constructor. create() produces a new factory for each provider it is
 * given, unlike the argument-free factories that share one instance.
 */
package com.intuit.moneyspotlights.domain.usecase.network;

import com.intuit.moneyspotlights.data.repository.IMoneySpotlightsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class MoneySpotlightsDataBridge_Factory
    implements Factory<MoneySpotlightsDataBridge> {
  private final Provider<IMoneySpotlightsRepository> moneySpotlightsRepositoryProvider;

  public MoneySpotlightsDataBridge_Factory(
      Provider<IMoneySpotlightsRepository> moneySpotlightsRepositoryProvider) {
    this.moneySpotlightsRepositoryProvider = moneySpotlightsRepositoryProvider;
  }

  @Override
  public MoneySpotlightsDataBridge get() {
    // The repository is fetched from the provider on this call, so whether bridges share a
    // repository depends on how that provider is bound, not on this class.
    return newInstance(moneySpotlightsRepositoryProvider.get());
  }

  public static MoneySpotlightsDataBridge_Factory create(
      Provider<IMoneySpotlightsRepository> moneySpotlightsRepositoryProvider) {
    return new MoneySpotlightsDataBridge_Factory(moneySpotlightsRepositoryProvider);
  }

  public static MoneySpotlightsDataBridge newInstance(
      IMoneySpotlightsRepository moneySpotlightsRepository) {
    return new MoneySpotlightsDataBridge(moneySpotlightsRepository);
  }
}
