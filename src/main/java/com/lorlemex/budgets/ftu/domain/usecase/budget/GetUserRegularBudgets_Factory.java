/*
 * Supplies GetUserRegularBudgets use cases wired with a logger, the repository and a
 * FirstDayOfMonthGetter. The three providers are stored unresolved. Each get() asks them in turn,
 * logger first, and builds a new use case through newInstance, which mirrors the constructor's
 * parameter order.
 */
package com.lorlemex.budgets.ftu.domain.usecase.budget;

import com.lorlemex.budgets.ftu.data.repository.IFtuRepository;
import com.lorlemex.budgets.ftu.log.ILogger;
import com.lorlemex.budgets.ftu.util.FirstDayOfMonthGetter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class GetUserRegularBudgets_Factory implements Factory<GetUserRegularBudgets> {
  /**
   * Stored, not resolved: fetching the logger here instead of in get() would fix one instance for
   * the factory's lifetime.
   */
  private final Provider<ILogger> loggerProvider;

  private final Provider<IFtuRepository> repositoryProvider;

  private final Provider<FirstDayOfMonthGetter> firstDayOfMonthGetterProvider;

  public GetUserRegularBudgets_Factory(Provider<ILogger> loggerProvider,
      Provider<IFtuRepository> repositoryProvider,
      Provider<FirstDayOfMonthGetter> firstDayOfMonthGetterProvider) {
    this.loggerProvider = loggerProvider;
    this.repositoryProvider = repositoryProvider;
    this.firstDayOfMonthGetterProvider = firstDayOfMonthGetterProvider;
  }

  @Override
  public GetUserRegularBudgets get() {
    // Provider call order matches the constructor signature; any provider that throws stops
    // construction before the use case exists.
    return newInstance(loggerProvider.get(), repositoryProvider.get(), firstDayOfMonthGetterProvider.get());
  }

  public static GetUserRegularBudgets_Factory create(Provider<ILogger> loggerProvider,
      Provider<IFtuRepository> repositoryProvider,
      Provider<FirstDayOfMonthGetter> firstDayOfMonthGetterProvider) {
    return new GetUserRegularBudgets_Factory(loggerProvider, repositoryProvider, firstDayOfMonthGetterProvider);
  }

  /**
   * Direct construction path without providers, also used by get(); parameter order must match
   * GetUserRegularBudgets' constructor.
   */
  public static GetUserRegularBudgets newInstance(ILogger logger, IFtuRepository repository,
      FirstDayOfMonthGetter firstDayOfMonthGetter) {
    return new GetUserRegularBudgets(logger, repository, firstDayOfMonthGetter);
  }
}
