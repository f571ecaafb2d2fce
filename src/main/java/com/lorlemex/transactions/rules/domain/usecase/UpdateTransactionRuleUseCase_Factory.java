/*
 * Constructs UpdateTransactionRuleUseCase from the rules repository and the refresh-starting use
 * case. get fetches one object from each provider, repository first, and hands them to
 * newInstance, which calls the constructor. The factory keeps no state besides the two providers.
 */
package com.lorlemex.transactions.rules.domain.usecase;

import com.lorlemex.transactions.rules.data.repository.ITransactionRulesRepository;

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
    // Unlike the delete use case factory, this one requests no Context or reporter; only these two
    // providers are resolved on each call.
    return newInstance(repositoryProvider.get(), initiateRefreshUseCaseProvider.get());
  }

  public static UpdateTransactionRuleUseCase_Factory create(
      Provider<ITransactionRulesRepository> repositoryProvider,
      Provider<IInitiateRefreshUseCase> initiateRefreshUseCaseProvider) {
    return new UpdateTransactionRuleUseCase_Factory(repositoryProvider, initiateRefreshUseCaseProvider);
  }

  /**
   * Callers that already hold both dependencies can skip providers entirely and build the use case
   * from this static method.
   */
  public static UpdateTransactionRuleUseCase newInstance(ITransactionRulesRepository repository,
      IInitiateRefreshUseCase initiateRefreshUseCase) {
    return new UpdateTransactionRuleUseCase(repository, initiateRefreshUseCase);
  }
}
