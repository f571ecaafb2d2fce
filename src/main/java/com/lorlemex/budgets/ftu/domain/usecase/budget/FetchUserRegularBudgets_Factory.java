/*
 * Supplies FetchUserRegularBudgets use cases by combining an IFtuRepository and a
 * FirstDayOfMonthGetter taken from Dagger providers. create() and the constructor only store the
 * providers. Each get() resolves both providers once, in constructor order, and hands the results
 * to newInstance.
 */
package com.lorlemex.budgets.ftu.domain.usecase.budget;

import com.lorlemex.budgets.ftu.data.repository.IFtuRepository;
import com.lorlemex.budgets.ftu.util.FirstDayOfMonthGetter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class FetchUserRegularBudgets_Factory implements Factory<FetchUserRegularBudgets> {
  private final Provider<IFtuRepository> repositoryProvider;

  private final Provider<FirstDayOfMonthGetter> firstDayOfMonthGetterProvider;

  public FetchUserRegularBudgets_Factory(Provider<IFtuRepository> repositoryProvider,
      Provider<FirstDayOfMonthGetter> firstDayOfMonthGetterProvider) {
    this.repositoryProvider = repositoryProvider;
    this.firstDayOfMonthGetterProvider = firstDayOfMonthGetterProvider;
  }

  @Override
  public FetchUserRegularBudgets get() {
    // A new use case is built on every call; only the collaborators may be shared, depending on
    // provider scope.
    return newInstance(repositoryProvider.get(), firstDayOfMonthGetterProvider.get());
  }

  public static FetchUserRegularBudgets_Factory create(
      Provider<IFtuRepository> repositoryProvider,
      Provider<FirstDayOfMonthGetter> firstDayOfMonthGetterProvider) {
    return new FetchUserRegularBudgets_Factory(repositoryProvider, firstDayOfMonthGetterProvider);
  }

  /**
   * Lets callers build the use case from ready collaborators; keeping get() on this path means one
   * place to change if the constructor gains parameters.
   */
  public static FetchUserRegularBudgets newInstance(IFtuRepository repository,
      FirstDayOfMonthGetter firstDayOfMonthGetter) {
    return new FetchUserRegularBudgets(repository, firstDayOfMonthGetter);
  }
}
