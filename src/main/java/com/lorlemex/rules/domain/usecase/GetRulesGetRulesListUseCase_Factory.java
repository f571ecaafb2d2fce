/*
 * Builds a GetRulesGetRulesListUseCase around the rules repository; each get reads the repository
 * provider and returns a new use case, so nothing is cached at this level.
 */
package com.lorlemex.rules.domain.usecase;

import com.lorlemex.rules.data.repository.ITransactionRulesRepository;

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
    // Whether use cases share a repository depends only on how the repository provider is scoped.
    return newInstance(repositoryProvider.get());
  }

  public static GetRulesGetRulesListUseCase_Factory create(
      Provider<ITransactionRulesRepository> repositoryProvider) {
    return new GetRulesGetRulesListUseCase_Factory(repositoryProvider);
  }

  /**
   * Static entry for callers that already hold a repository.
   */
  public static GetRulesGetRulesListUseCase newInstance(ITransactionRulesRepository repository) {
    return new GetRulesGetRulesListUseCase(repository);
  }
}
