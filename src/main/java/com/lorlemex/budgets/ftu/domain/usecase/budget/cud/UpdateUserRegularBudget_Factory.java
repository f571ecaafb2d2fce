/*
 * Builds UpdateUserRegularBudget use cases from a RegularBudget supplied at call time and an
 * IFtuRepository from a Dagger provider. The budget parameter on get() keeps this class outside
 * Dagger's Factory interface. UpdateUserRegularBudgetAssistedFactory_Impl exposes it to callers.
 */
package com.lorlemex.budgets.ftu.domain.usecase.budget.cud;

import com.lorlemex.budgets.ftu.data.model.RegularBudget;
import com.lorlemex.budgets.ftu.data.repository.IFtuRepository;

import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class UpdateUserRegularBudget_Factory {
  private final Provider<IFtuRepository> repositoryProvider;

  public UpdateUserRegularBudget_Factory(Provider<IFtuRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public UpdateUserRegularBudget get(RegularBudget budget) {
    // The provider is asked each time, so no repository is held between calls beyond what the
    // provider itself keeps.
    return newInstance(budget, repositoryProvider.get());
  }

  public static UpdateUserRegularBudget_Factory create(
      Provider<IFtuRepository> repositoryProvider) {
    return new UpdateUserRegularBudget_Factory(repositoryProvider);
  }

  /**
   * The budget comes before the repository, in the same order as UpdateUserRegularBudget's
   * constructor.
   */
  public static UpdateUserRegularBudget newInstance(RegularBudget budget,
      IFtuRepository repository) {
    return new UpdateUserRegularBudget(budget, repository);
  }
}
