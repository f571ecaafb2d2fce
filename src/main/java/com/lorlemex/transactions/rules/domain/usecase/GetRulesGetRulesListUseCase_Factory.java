/*
 * Supplies GetRulesGetRulesListUseCase built around a single dependency, the transaction rules
 * repository. Each get resolves the repository provider once and constructs a fresh use case
 * through newInstance.
 */
package com.lorlemex.transactions.rules.domain.usecase;

import com.lorlemex.transactions.rules.data.repository.ITransactionRulesRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class GetRulesGetRulesListUseCase_Factory implements Factory<GetRulesGetRulesListUseCase> {
  private final Provider<ITransactionRulesRepository> repositoryProvider;

  public GetRulesGetRulesListUseCase_Factory(
      Provider<ITransactionRulesRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetRulesGetRulesListUseCase get() {
    // The repository is requested on each get rather than at construction, so the factory holds
    // only the provider.
    return newInstance(repositoryProvider.get());
  }

  public static GetRulesGetRulesListUseCase_Factory create(
      Provider<ITransactionRulesRepository> repositoryProvider) {
    return new GetRulesGetRulesListUseCase_Factory(repositoryProvider);
  }

  public static GetRulesGetRulesListUseCase newInstance(ITransactionRulesRepository repository) {
    return new GetRulesGetRulesListUseCase(repository);
  }
}
