/*
 * Builds GetSpendSummary use cases from two injected providers, a repository and a
 * first-day-of-month getter; each get call resolves both and passes them to newInstance, which
 * runs the GetSpendSummary constructor with the repository first.
 */
package com.lorlemex.budgets.ftu.domain.usecase.budget.snapshot;

import com.lorlemex.budgets.ftu.data.repository.IFtuRepository;
import com.lorlemex.budgets.ftu.util.FirstDayOfMonthGetter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class GetSpendSummary_Factory implements Factory<GetSpendSummary> {
  private final Provider<IFtuRepository> repositoryProvider;

  private final Provider<FirstDayOfMonthGetter> firstDayOfMonthGetterProvider;

  public GetSpendSummary_Factory(Provider<IFtuRepository> repositoryProvider,
      Provider<FirstDayOfMonthGetter> firstDayOfMonthGetterProvider) {
    this.repositoryProvider = repositoryProvider;
    this.firstDayOfMonthGetterProvider = firstDayOfMonthGetterProvider;
  }

  @Override
  public GetSpendSummary get() {
    // Java evaluates arguments left to right, so the repository provider is always asked before
    // the date getter provider, and an exception from the first stops the second from running.
    return newInstance(repositoryProvider.get(), firstDayOfMonthGetterProvider.get());
  }

  public static GetSpendSummary_Factory create(Provider<IFtuRepository> repositoryProvider,
      Provider<FirstDayOfMonthGetter> firstDayOfMonthGetterProvider) {
    return new GetSpendSummary_Factory(repositoryProvider, firstDayOfMonthGetterProvider);
  }

  public static GetSpendSummary newInstance(IFtuRepository repository,
      FirstDayOfMonthGetter firstDayOfMonthGetter) {
    return new GetSpendSummary(repository, firstDayOfMonthGetter);
  }
}
