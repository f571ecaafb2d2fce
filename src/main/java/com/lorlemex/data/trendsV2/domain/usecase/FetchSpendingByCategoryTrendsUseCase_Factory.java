/*
 * Supplies FetchSpendingByCategoryTrendsUseCase instances to Dagger with a trends repository and a
 * coroutine dispatcher. The repository is requested through the ITrendsRepository interface, so
 * the use case receives whatever implementation the graph binds to it. get resolves both providers
 * on every call and passes them to newInstance in constructor order.
 */
package com.lorlemex.data.trendsV2.domain.usecase;

import com.lorlemex.data.trendsV2.data.repository.ITrendsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
public final class FetchSpendingByCategoryTrendsUseCase_Factory implements Factory<FetchSpendingByCategoryTrendsUseCase> {
  private final Provider<ITrendsRepository> repositoryProvider;

  /**
   * The dispatcher comes from the graph, so the one handed to the use case depends on whichever
   * CoroutineDispatcher binding the graph provides.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public FetchSpendingByCategoryTrendsUseCase_Factory(Provider<ITrendsRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public FetchSpendingByCategoryTrendsUseCase get() {
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  public static FetchSpendingByCategoryTrendsUseCase_Factory create(
      Provider<ITrendsRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new FetchSpendingByCategoryTrendsUseCase_Factory(repositoryProvider, dispatcherProvider);
  }

  public static FetchSpendingByCategoryTrendsUseCase newInstance(
      ITrendsRepository repository, CoroutineDispatcher dispatcher) {
    return new FetchSpendingByCategoryTrendsUseCase(repository, dispatcher);
  }
}
