/*
 * Supplies GetIncomeRecommendation objects built around a single repository, taken from the stored
 * provider on every get call and forwarded through newInstance.
 */
package com.lorlemex.budgets.ftu.domain.usecase.recommendation;

import com.lorlemex.budgets.ftu.data.repository.IFtuRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class GetIncomeRecommendation_Factory implements Factory<GetIncomeRecommendation> {
  private final Provider<IFtuRepository> repositoryProvider;

  public GetIncomeRecommendation_Factory(Provider<IFtuRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetIncomeRecommendation get() {
    // No instance is kept, so each call returns a separate GetIncomeRecommendation, even if the
    // provider yields the same repository each time.
    return newInstance(repositoryProvider.get());
  }

  public static GetIncomeRecommendation_Factory create(Provider<IFtuRepository> repositoryProvider) {
    return new GetIncomeRecommendation_Factory(repositoryProvider);
  }

  public static GetIncomeRecommendation newInstance(IFtuRepository repository) {
    return new GetIncomeRecommendation(repository);
  }
}
