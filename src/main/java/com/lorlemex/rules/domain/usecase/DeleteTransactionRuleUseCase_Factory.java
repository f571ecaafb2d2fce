/*
 * Constructs a DeleteTransactionRuleUseCase from a rules repository, a refresh use case, an
 * Android Context and a reporter. The constructor stores the four providers. Each get reads every
 * provider once, in that order, and passes the results to newInstance, which calls the use case
 * constructor. No instance is kept, so every get yields a new use case.
 */
package com.lorlemex.rules.domain.usecase;

import android.content.Context;

import com.lorlemex.reports.IReporter;
import com.lorlemex.rules.data.repository.ITransactionRulesRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class DeleteTransactionRuleUseCase_Factory implements Factory<DeleteTransactionRuleUseCase> {
  private final Provider<ITransactionRulesRepository> repositoryProvider;

  private final Provider<IInitiateRefreshUseCase> initiateRefreshUseCaseProvider;

  /**
   * Typed as android.content.Context, unlike the feature use-case factory, which takes its own
   * ApplicationContext type.
   */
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
    // A provider that throws stops construction before the use case exists; providers later in the
    // list are not read.
    return newInstance(repositoryProvider.get(), initiateRefreshUseCaseProvider.get(), contextProvider.get(), reporterProvider.get());
  }

  public static DeleteTransactionRuleUseCase_Factory create(
      Provider<ITransactionRulesRepository> repositoryProvider,
      Provider<IInitiateRefreshUseCase> initiateRefreshUseCaseProvider,
      Provider<Context> contextProvider, Provider<IReporter> reporterProvider) {
    return new DeleteTransactionRuleUseCase_Factory(repositoryProvider, initiateRefreshUseCaseProvider, contextProvider, reporterProvider);
  }

  /**
   * Static, with parameters in the use case constructor's order, so callers holding the four
   * values can skip the providers.
   */
  public static DeleteTransactionRuleUseCase newInstance(ITransactionRulesRepository repository,
      IInitiateRefreshUseCase initiateRefreshUseCase, Context context, IReporter reporter) {
    return new DeleteTransactionRuleUseCase(repository, initiateRefreshUseCase, context, reporter);
  }
}
