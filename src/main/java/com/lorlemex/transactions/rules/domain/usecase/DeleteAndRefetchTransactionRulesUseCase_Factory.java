/*
 * Builds DeleteAndRefetchTransactionRulesUseCase from two collaborators: one that performs a
 * boolean-result operation and one that fetches the rules list. get asks each provider for an
 * object, the delete collaborator first and the list collaborator second. It then hands both to
 * newInstance, which calls the constructor directly. create only wraps the two providers and
 * resolves nothing until get runs.
 */
package com.lorlemex.transactions.rules.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class DeleteAndRefetchTransactionRulesUseCase_Factory implements Factory<DeleteAndRefetchTransactionRulesUseCase> {
  /**
   * The provider is typed by interface, so the injected object is whatever the graph binds to the
   * provider passed in here.
   */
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
    // Each call queries both providers again and builds a new use case. Whether repeated calls
    // share collaborators therefore depends on how those providers are scoped.
    return newInstance(deleteTransactionRuleUseCaseProvider.get(), getRulesGetRulesListUseCaseProvider.get());
  }

  public static DeleteAndRefetchTransactionRulesUseCase_Factory create(
      Provider<IBaseBooleanUseCase> deleteTransactionRuleUseCaseProvider,
      Provider<IBaseGetRulesListUseCase> getRulesGetRulesListUseCaseProvider) {
    return new DeleteAndRefetchTransactionRulesUseCase_Factory(deleteTransactionRuleUseCaseProvider, getRulesGetRulesListUseCaseProvider);
  }

  public static DeleteAndRefetchTransactionRulesUseCase newInstance(
      IBaseBooleanUseCase deleteTransactionRuleUseCase,
      IBaseGetRulesListUseCase getRulesListUseCase) {
    return new DeleteAndRefetchTransactionRulesUseCase(deleteTransactionRuleUseCase, getRulesListUseCase);
  }
}
