/*
 * Builds a DeleteAndRefetchTransactionRulesUseCase from a boolean use case and a rules-list use
 * case, both typed by interface, so the bound implementations decide what actually runs. Each get
 * reads both providers afresh and constructs a new use case. Whether the two dependencies are
 * shared between use cases depends on the providers' own scoping.
 */
package com.lorlemex.rules.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class DeleteAndRefetchTransactionRulesUseCase_Factory implements Factory<DeleteAndRefetchTransactionRulesUseCase> {
  private final Provider<IBaseBooleanUseCase> deleteTransactionRuleUseCaseProvider;

  private final Provider<IBaseGetRulesListUseCase> getRulesGetRulesListUseCaseProvider;

  public DeleteAndRefetchTransactionRulesUseCase_Factory(
      Provider<IBaseBooleanUseCase> deleteTransactionRuleUseCaseProvider,
      Provider<IBaseGetRulesListUseCase> getRulesGetRulesListUseCaseProvider) {
    this.deleteTransactionRuleUseCaseProvider = deleteTransactionRuleUseCaseProvider;
    this.getRulesGetRulesListUseCaseProvider = getRulesGetRulesListUseCaseProvider;
  }

  @Override
  public DeleteAndRefetchTransactionRulesUseCase get() {
    // Nothing is memoized here, so two calls give two distinct use-case objects; if either
    // provider throws, no use case is built.
    return newInstance(deleteTransactionRuleUseCaseProvider.get(), getRulesGetRulesListUseCaseProvider.get());
  }

  public static DeleteAndRefetchTransactionRulesUseCase_Factory create(
      Provider<IBaseBooleanUseCase> deleteTransactionRuleUseCaseProvider,
      Provider<IBaseGetRulesListUseCase> getRulesGetRulesListUseCaseProvider) {
    return new DeleteAndRefetchTransactionRulesUseCase_Factory(deleteTransactionRuleUseCaseProvider, getRulesGetRulesListUseCaseProvider);
  }

  /**
   * Static, so code that already holds both dependencies can build the use case without going
   * through providers.
   */
  public static DeleteAndRefetchTransactionRulesUseCase newInstance(
      IBaseBooleanUseCase deleteTransactionRuleUseCase,
      IBaseGetRulesListUseCase getRulesGetRulesListUseCase) {
    return new DeleteAndRefetchTransactionRulesUseCase(deleteTransactionRuleUseCase, getRulesGetRulesListUseCase);
  }
}
