/*
 * Produces GetExpenseBudgets objects from an injected provider of the regular-budgets use case;
 * get resolves the provider and delegates to newInstance, while create offers the same
 * construction as the public constructor.
 */
package com.lorlemex.budgets.ftu.domain.usecase.budget.getbudgets;

import com.lorlemex.budgets.ftu.data.model.RegularBudget;
import com.lorlemex.budgets.ftu.util.IUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

@DaggerGenerated
public final class GetExpenseBudgets_Factory implements Factory<GetExpenseBudgets> {
  private final Provider<IUseCase<List<RegularBudget>>> getRegularBudgetsUseCaseProvider;

  public GetExpenseBudgets_Factory(
      Provider<IUseCase<List<RegularBudget>>> getRegularBudgetsUseCaseProvider) {
    this.getRegularBudgetsUseCaseProvider = getRegularBudgetsUseCaseProvider;
  }

  @Override
  public GetExpenseBudgets get() {
    return newInstance(getRegularBudgetsUseCaseProvider.get());
  }

  public static GetExpenseBudgets_Factory create(
      Provider<IUseCase<List<RegularBudget>>> getRegularBudgetsUseCaseProvider) {
    return new GetExpenseBudgets_Factory(getRegularBudgetsUseCaseProvider);
  }

  /**
   * Static entry point that skips providers, for callers that already hold the use case; it only
   * forwards the argument to the GetExpenseBudgets constructor.
   */
  public static GetExpenseBudgets newInstance(
      IUseCase<List<RegularBudget>> getRegularBudgetsUseCase) {
    return new GetExpenseBudgets(getRegularBudgetsUseCase);
  }
}
