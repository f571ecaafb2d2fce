/*
 * Builds an UpdateAndRefetchTransactionRulesUseCase from a boolean use case and a rules-list use
 * case, both held by interface type, so the bound implementations decide what runs. Each get reads
 * both providers and constructs a new use case. Sharing of the two dependencies depends on the
 * providers' scoping.
 */
package com.lorlemex.rules.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class UpdateAndRefetchTransactionRulesUseCase_Factory implements Factory<UpdateAndRefetchTransactionRulesUseCase> {
  private final Provider<IBaseBooleanUseCase> updateTransactionRuleUseCaseProvider;

  private final Provider<IBaseGetRulesListUseCase> getRulesGetRulesListUseCaseProvider;

  public UpdateAndRefetchTransactionRulesUseCase_Factory(
      Provider<IBaseBooleanUseCase> updateTransactionRuleUseCaseProvider,
      Provider<IBaseGetRulesListUseCase> getRulesGetRulesListUseCaseProvider) {
    this.updateTransactionRuleUseCaseProvider = updateTransactionRuleUseCaseProvider;
    this.getRulesGetRulesListUseCaseProvider = getRulesGetRulesListUseCaseProvider;
  }

  @Override
  public UpdateAndRefetchTransactionRulesUseCase get() {
    // Nothing is memoized here, so repeated calls give distinct use cases; a provider that throws
    // stops construction.
    return newInstance(updateTransactionRuleUseCaseProvider.get(), getRulesGetRulesListUseCaseProvider.get());
  }

  public static UpdateAndRefetchTransactionRulesUseCase_Factory create(
      Provider<IBaseBooleanUseCase> updateTransactionRuleUseCaseProvider,
      Provider<IBaseGetRulesListUseCase> getRulesGetRulesListUseCaseProvider) {
    return new UpdateAndRefetchTransactionRulesUseCase_Factory(updateTransactionRuleUseCaseProvider, getRulesGetRulesListUseCaseProvider);
  }

  /**
   * Static, so code already holding both dependencies can build the use case without providers.
   */
  public static UpdateAndRefetchTransactionRulesUseCase newInstance(
      IBaseBooleanUseCase updateTransactionRuleUseCase,
      IBaseGetRulesListUseCase getRulesGetRulesListUseCase) {
    return new UpdateAndRefetchTransactionRulesUseCase(updateTransactionRuleUseCase, getRulesGetRulesListUseCase);
  }
}
