/*
 * Implements CreateUserRegularBudgetAssistedFactory by forwarding to
 * CreateUserRegularBudget_Factory. Callers pass the RegularBudget at call time, while the
 * repository still comes from the injected provider held by the delegate.
 */
package com.lorlemex.budgets.ftu.domain.usecase.budget.cud;

import com.lorlemex.budgets.ftu.data.model.RegularBudget;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class CreateUserRegularBudgetAssistedFactory_Impl implements CreateUserRegularBudgetAssistedFactory {
  private final CreateUserRegularBudget_Factory delegateFactory;

  CreateUserRegularBudgetAssistedFactory_Impl(CreateUserRegularBudget_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public CreateUserRegularBudget createCreateUserRegularBudget(RegularBudget budget) {
    // Each call yields a new use case bound to the given budget.
    return delegateFactory.get(budget);
  }

  public static Provider<CreateUserRegularBudgetAssistedFactory> create(
      CreateUserRegularBudget_Factory delegateFactory) {
    // InstanceFactory wraps one fixed object, so every injection of this Provider gets the same
    // assisted factory.
    return InstanceFactory.create(new CreateUserRegularBudgetAssistedFactory_Impl(delegateFactory));
  }
}
