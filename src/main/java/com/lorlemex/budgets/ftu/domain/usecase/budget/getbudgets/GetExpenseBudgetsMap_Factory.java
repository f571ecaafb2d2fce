/*
 * Supplies GetExpenseBudgetsMap instances: create or the constructor keeps a provider of a
 * budget-list use case, and get fetches one use case from it and hands it to newInstance, which
 * calls the GetExpenseBudgetsMap constructor.
 */
package com.lorlemex.budgets.ftu.domain.usecase.budget.getbudgets;

import com.lorlemex.budgets.ftu.data.model.RegularBudget;
import com.lorlemex.budgets.ftu.util.IUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

@DaggerGenerated
public final class GetExpenseBudgetsMap_Factory implements Factory<GetExpenseBudgetsMap> {
  private final Provider<IUseCase<List<RegularBudget>>> getExpenseBudgetsUseCaseProvider;

  public GetExpenseBudgetsMap_Factory(
      Provider<IUseCase<List<RegularBudget>>> getExpenseBudgetsUseCaseProvider) {
    this.getExpenseBudgetsUseCaseProvider = getExpenseBudgetsUseCaseProvider;
  }

  @Override
  public GetExpenseBudgetsMap get() {
    // Nothing is cached, so two calls give two distinct GetExpenseBudgetsMap objects, each
    // wrapping whatever the provider returns at that moment.
    return newInstance(getExpenseBudgetsUseCaseProvider.get());
  }

  public static GetExpenseBudgetsMap_Factory create(
      Provider<IUseCase<List<RegularBudget>>> getExpenseBudgetsUseCaseProvider) {
    return new GetExpenseBudgetsMap_Factory(getExpenseBudgetsUseCaseProvider);
  }

  public static GetExpenseBudgetsMap newInstance(
      IUseCase<List<RegularBudget>> getExpenseBudgetsUseCase) {
    return new GetExpenseBudgetsMap(getExpenseBudgetsUseCase);
  }
}
