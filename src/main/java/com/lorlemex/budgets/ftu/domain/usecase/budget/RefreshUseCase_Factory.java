/*
 * Supplies RefreshUseCase objects, which need five collaborators: the revamp feature flag source,
 * a refresh handler, a logger, the repository and a FirstDayOfMonthGetter. The constructor and
 * create() capture the five providers without calling them. get() resolves each provider once, in
 * the same order as the RefreshUseCase constructor, and builds a fresh use case through
 * newInstance. Adding or reordering a constructor parameter means updating the fields, both
 * factory signatures and this call chain together.
 */
package com.lorlemex.budgets.ftu.domain.usecase.budget;

import com.lorlemex.budgets.ftu.common.IBudgetsRevampFeature;
import com.lorlemex.budgets.ftu.data.repository.IFtuRepository;
import com.lorlemex.budgets.ftu.log.ILogger;
import com.lorlemex.budgets.ftu.util.FirstDayOfMonthGetter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class RefreshUseCase_Factory implements Factory<RefreshUseCase> {
  /**
   * Provides the IBudgetsRevampFeature object handed to the use case; it is resolved on each
   * get(), so any change in what it returns reaches later instances only.
   */
  private final Provider<IBudgetsRevampFeature> featureProvider;

  private final Provider<IRefreshHandler> refreshHandlerProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<IFtuRepository> repositoryProvider;

  private final Provider<FirstDayOfMonthGetter> firstDayOfMonthGetterProvider;

  public RefreshUseCase_Factory(Provider<IBudgetsRevampFeature> featureProvider,
      Provider<IRefreshHandler> refreshHandlerProvider, Provider<ILogger> loggerProvider,
      Provider<IFtuRepository> repositoryProvider,
      Provider<FirstDayOfMonthGetter> firstDayOfMonthGetterProvider) {
    this.featureProvider = featureProvider;
    this.refreshHandlerProvider = refreshHandlerProvider;
    this.loggerProvider = loggerProvider;
    this.repositoryProvider = repositoryProvider;
    this.firstDayOfMonthGetterProvider = firstDayOfMonthGetterProvider;
  }

  @Override
  public RefreshUseCase get() {
    // All five providers are queried on every call, so a new RefreshUseCase never reuses
    // collaborators unless their providers are scoped to do so.
    return newInstance(featureProvider.get(), refreshHandlerProvider.get(), loggerProvider.get(), repositoryProvider.get(), firstDayOfMonthGetterProvider.get());
  }

  public static RefreshUseCase_Factory create(Provider<IBudgetsRevampFeature> featureProvider,
      Provider<IRefreshHandler> refreshHandlerProvider, Provider<ILogger> loggerProvider,
      Provider<IFtuRepository> repositoryProvider,
      Provider<FirstDayOfMonthGetter> firstDayOfMonthGetterProvider) {
    return new RefreshUseCase_Factory(featureProvider, refreshHandlerProvider, loggerProvider, repositoryProvider, firstDayOfMonthGetterProvider);
  }

  /**
   * Takes resolved collaborators in constructor order; callers outside Dagger can use it to build
   * the use case directly.
   */
  public static RefreshUseCase newInstance(IBudgetsRevampFeature feature,
      IRefreshHandler refreshHandler, ILogger logger, IFtuRepository repository,
      FirstDayOfMonthGetter firstDayOfMonthGetter) {
    return new RefreshUseCase(feature, refreshHandler, logger, repository, firstDayOfMonthGetter);
  }
}
