/*
 * Builds GetAllBudgetsMap objects for dependency injection: the constructor or create stores a
 * provider of the regular-budgets use case, and each get call pulls one use case from that
 * provider and passes it through newInstance to the GetAllBudgetsMap constructor.
 */
package com.lorlemex.budgets.ftu.domain.usecase.budget.getbudgets;

import com.lorlemex.budgets.ftu.data.model.RegularBudget;
import com.lorlemex.budgets.ftu.util.IUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

@DaggerGenerated
public final class GetAllBudgetsMap_Factory implements Factory<GetAllBudgetsMap> {
  /**
   * This provider is asked again on every get call, so no use case is cached in this factory.
   */
  private final Provider<IUseCase<List<RegularBudget>>> getRegularBudgetsUseCaseProvider;

  public GetAllBudgetsMap_Factory(
      Provider<IUseCase<List<RegularBudget>>> getRegularBudgetsUseCaseProvider) {
    this.getRegularBudgetsUseCaseProvider = getRegularBudgetsUseCaseProvider;
  }

  @Override
  public GetAllBudgetsMap get() {
    return newInstance(getRegularBudgetsUseCaseProvider.get());
  }

  public static GetAllBudgetsMap_Factory create(
      Provider<IUseCase<List<RegularBudget>>> getRegularBudgetsUseCaseProvider) {
    return new GetAllBudgetsMap_Factory(getRegularBudgetsUseCaseProvider);
  }

  public static GetAllBudgetsMap newInstance(
      IUseCase<List<RegularBudget>> getRegularBudgetsUseCase) {
    return new GetAllBudgetsMap(getRegularBudgetsUseCase);
  }
}
