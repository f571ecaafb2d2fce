/*
 * Builds SpendingDataBridge objects for Dagger around an ISpendingRepository; the factory keeps
 * only a provider and looks the repository up when get runs, while newInstance serves callers that
 * already hold a repository.
 */
package com.lorlemex.transactions.spending.domain;

import com.lorlemex.transactions.spending.data.ISpendingRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class SpendingDataBridge_Factory implements Factory<SpendingDataBridge> {
  private final Provider<ISpendingRepository> repositoryProvider;

  public SpendingDataBridge_Factory(Provider<ISpendingRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SpendingDataBridge get() {
    // A new bridge is made per call, and repository sharing follows the provider's scope.
    return newInstance(repositoryProvider.get());
  }

  public static SpendingDataBridge_Factory create(
      Provider<ISpendingRepository> repositoryProvider) {
    return new SpendingDataBridge_Factory(repositoryProvider);
  }

  public static SpendingDataBridge newInstance(ISpendingRepository repository) {
    return new SpendingDataBridge(repository);
  }
}
