/*
 * Assembles GetExpenseRecommendation use cases from four providers: a logger, the main repository,
 * the category repository and a first-day-of-month getter. The constructor and create keep the
 * providers, get resolves each one on every call, and newInstance passes the four values in that
 * fixed order to the GetExpenseRecommendation constructor.
 */
package com.lorlemex.budgets.ftu.domain.usecase.recommendation;

import com.lorlemex.budgets.ftu.data.repository.ICategoryRepository;
import com.lorlemex.budgets.ftu.data.repository.IFtuRepository;
import com.lorlemex.budgets.ftu.log.ILogger;
import com.lorlemex.budgets.ftu.util.FirstDayOfMonthGetter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class GetExpenseRecommendation_Factory implements Factory<GetExpenseRecommendation> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<IFtuRepository> repositoryProvider;

  private final Provider<ICategoryRepository> categoryRepositoryProvider;

  private final Provider<FirstDayOfMonthGetter> firstDayOfMonthGetterProvider;

  public GetExpenseRecommendation_Factory(Provider<ILogger> loggerProvider,
      Provider<IFtuRepository> repositoryProvider,
      Provider<ICategoryRepository> categoryRepositoryProvider,
      Provider<FirstDayOfMonthGetter> firstDayOfMonthGetterProvider) {
    this.loggerProvider = loggerProvider;
    this.repositoryProvider = repositoryProvider;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.firstDayOfMonthGetterProvider = firstDayOfMonthGetterProvider;
  }

  @Override
  public GetExpenseRecommendation get() {
    // Arguments are evaluated left to right, so the providers run in the order logger, repository,
    // category repository, date getter; if one throws, the ones after it are not called and no
    // object is built.
    return newInstance(loggerProvider.get(), repositoryProvider.get(), categoryRepositoryProvider.get(), firstDayOfMonthGetterProvider.get());
  }

  public static GetExpenseRecommendation_Factory create(Provider<ILogger> loggerProvider,
      Provider<IFtuRepository> repositoryProvider,
      Provider<ICategoryRepository> categoryRepositoryProvider,
      Provider<FirstDayOfMonthGetter> firstDayOfMonthGetterProvider) {
    return new GetExpenseRecommendation_Factory(loggerProvider, repositoryProvider, categoryRepositoryProvider, firstDayOfMonthGetterProvider);
  }

  /**
   * Parameter order must match the GetExpenseRecommendation constructor; the two repositories have
   * different types, so swapping them would not compile.
   */
  public static GetExpenseRecommendation newInstance(ILogger logger, IFtuRepository repository,
      ICategoryRepository categoryRepository, FirstDayOfMonthGetter firstDayOfMonthGetter) {
    return new GetExpenseRecommendation(logger, repository, categoryRepository, firstDayOfMonthGetter);
  }
}
