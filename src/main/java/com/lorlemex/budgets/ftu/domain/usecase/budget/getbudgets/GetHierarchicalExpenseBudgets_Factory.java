/*
 * Creates GetHierarchicalExpenseBudgets objects: the factory holds a provider of an
 * expense-budgets use case, and each get call obtains one from it and builds a new
 * GetHierarchicalExpenseBudgets through newInstance.
 */
package com.lorlemex.budgets.ftu.domain.usecase.budget.getbudgets;

import com.lorlemex.budgets.ftu.data.model.RegularBudget;
import com.lorlemex.budgets.ftu.util.IUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

@DaggerGenerated
public final class GetHierarchicalExpenseBudgets_Factory 
    implements Factory<GetHierarchicalExpenseBudgets> {
  /**
   * Typed as an IUseCase of a RegularBudget list, the same shape the other budget factories take,
   * so any use case of that type is accepted here without a cast.
   */
  private final Provider<IUseCase<List<RegularBudget>>> getExpenseBudgetsUseCaseProvider;

  public GetHierarchicalExpenseBudgets_Factory(
      Provider<IUseCase<List<RegularBudget>>> getExpenseBudgetsUseCaseProvider) {
    this.getExpenseBudgetsUseCaseProvider = getExpenseBudgetsUseCaseProvider;
  }

  @Override
  public GetHierarchicalExpenseBudgets get() {
    return newInstance(getExpenseBudgetsUseCaseProvider.get());
  }

  public static GetHierarchicalExpenseBudgets_Factory create(
      Provider<IUseCase<List<RegularBudget>>> getExpenseBudgetsUseCaseProvider) {
    return new GetHierarchicalExpenseBudgets_Factory(getExpenseBudgetsUseCaseProvider);
  }

  public static GetHierarchicalExpenseBudgets newInstance(
      IUseCase<List<RegularBudget>> getExpenseBudgetsUseCase) {
    return new GetHierarchicalExpenseBudgets(getExpenseBudgetsUseCase);
  }
}
