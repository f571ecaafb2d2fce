/*
 * Builds an UpdateTransactionRuleUseCase from a rules repository and a refresh use case. Each get
 * reads both providers, in that order, and passes them to newInstance, which calls the
 * constructor. No instance is cached, so every get returns a new use case.
 */
package com.lorlemex.rules.domain.usecase;

import com.lorlemex.rules.data.repository.ITransactionRulesRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class UpdateTransactionRuleUseCase_Factory implements Factory<UpdateTransactionRuleUseCase> {
  private final Provider<ITransactionRulesRepository> repositoryProvider;

  private final Provider<IInitiateRefreshUseCase> initiateRefreshUseCaseProvider;

  public UpdateTransactionRuleUseCase_Factory(
      Provider<ITransactionRulesRepository> repositoryProvider,
      Provider<IInitiateRefreshUseCase> initiateRefreshUseCaseProvider) {
    this.repositoryProvider = repositoryProvider;
    this.initiateRefreshUseCaseProvider = initiateRefreshUseCaseProvider;
  }

  @Override
  public UpdateTransactionRuleUseCase get() {
    // If the repository provider throws, the refresh provider is never read and nothing is built.
    return newInstance(repositoryProvider.get(), initiateRefreshUseCaseProvider.get());
  }

  public static UpdateTransactionRuleUseCase_Factory create(
      Provider<ITransactionRulesRepository> repositoryProvider,
      Provider<IInitiateRefreshUseCase> initiateRefreshUseCaseProvider) {
    return new UpdateTransactionRuleUseCase_Factory(repositoryProvider, initiateRefreshUseCaseProvider);
  }

  /**
   * Static, with parameters in the constructor's order, for callers that already hold both values.
   */
  public static UpdateTransactionRuleUseCase newInstance(ITransactionRulesRepository repository,
      IInitiateRefreshUseCase initiateRefreshUseCase) {
    return new UpdateTransactionRuleUseCase(repository, initiateRefreshUseCase);
  }
}
