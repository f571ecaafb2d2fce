/*
 * Assembles DeleteTransactionRuleUseCase from a rules repository, a refresh-starting use case, an
 * Android Context and a reporter. The constructor and the static create method only store the four
 * providers. get pulls one object from each provider in that fixed order and passes them
 * positionally to newInstance, which constructs the use case.
 */
package com.lorlemex.transactions.rules.domain.usecase;

import android.content.Context;

import com.lorlemex.reports.IReporter;
import com.lorlemex.transactions.rules.data.repository.ITransactionRulesRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class DeleteTransactionRuleUseCase_Factory implements Factory<DeleteTransactionRuleUseCase> {
  private final Provider<ITransactionRulesRepository> repositoryProvider;

  private final Provider<IInitiateRefreshUseCase> initiateRefreshUseCaseProvider;

  private final Provider<Context> contextProvider;

  private final Provider<IReporter> reporterProvider;

  public DeleteTransactionRuleUseCase_Factory(
      Provider<ITransactionRulesRepository> repositoryProvider,
      Provider<IInitiateRefreshUseCase> initiateRefreshUseCaseProvider,
      Provider<Context> contextProvider, Provider<IReporter> reporterProvider) {
    this.repositoryProvider = repositoryProvider;
    this.initiateRefreshUseCaseProvider = initiateRefreshUseCaseProvider;
    this.contextProvider = contextProvider;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public DeleteTransactionRuleUseCase get() {
    // Providers are asked in the order repository, refresh use case, context, reporter, which
    // matches newInstance's parameter list. Nothing is cached, so each get builds a new use case
    // from whatever the providers return at that moment.
    return newInstance(repositoryProvider.get(), initiateRefreshUseCaseProvider.get(), contextProvider.get(), reporterProvider.get());
  }

  public static DeleteTransactionRuleUseCase_Factory create(
      Provider<ITransactionRulesRepository> repositoryProvider,
      Provider<IInitiateRefreshUseCase> initiateRefreshUseCaseProvider,
      Provider<Context> contextProvider, Provider<IReporter> reporterProvider) {
    return new DeleteTransactionRuleUseCase_Factory(repositoryProvider, initiateRefreshUseCaseProvider, contextProvider, reporterProvider);
  }

  /**
   * Static, so callers that already hold all four dependencies can build the use case without any
   * providers.
   */
  public static DeleteTransactionRuleUseCase newInstance(
      ITransactionRulesRepository repository, IInitiateRefreshUseCase initiateRefreshUseCase,
      Context context, IReporter reporter) {
    return new DeleteTransactionRuleUseCase(repository, initiateRefreshUseCase, context, reporter);
  }
}
