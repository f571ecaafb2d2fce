/*
 * Builds UpdateAndRefetchTransactionRulesUseCase by pairing a boolean-result use case with a
 * rules-list use case. get pulls the update collaborator first and the list collaborator second,
 * then passes both to newInstance, which constructs the use case directly. create and the
 * constructor only store the providers.
 */
package com.lorlemex.transactions.rules.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class UpdateAndRefetchTransactionRulesUseCase_Factory implements Factory<UpdateAndRefetchTransactionRulesUseCase> {
  /**
   * Declared as IBaseBooleanUseCase, so the update logic used is whatever object the provider
   * passed in here returns.
   */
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
    // Each call creates a new use case. Whether the two collaborators are shared across calls
    // depends only on how their providers are scoped.
    return newInstance(updateTransactionRuleUseCaseProvider.get(), getRulesGetRulesListUseCaseProvider.get());
  }

  public static UpdateAndRefetchTransactionRulesUseCase_Factory create(
      Provider<IBaseBooleanUseCase> updateTransactionRuleUseCaseProvider,
      Provider<IBaseGetRulesListUseCase> getRulesGetRulesListUseCaseProvider) {
    return new UpdateAndRefetchTransactionRulesUseCase_Factory(updateTransactionRuleUseCaseProvider, getRulesGetRulesListUseCaseProvider);
  }

  public static UpdateAndRefetchTransactionRulesUseCase newInstance(
      IBaseBooleanUseCase updateTransactionRuleUseCase,
      IBaseGetRulesListUseCase getRulesListUseCase) {
    return new UpdateAndRefetchTransactionRulesUseCase(updateTransactionRuleUseCase, getRulesListUseCase);
  }
}
