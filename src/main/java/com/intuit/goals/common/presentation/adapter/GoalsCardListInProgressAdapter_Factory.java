/*
 * Builds GoalsCardListInProgressAdapter objects. The factory keeps one provider per constructor
 * argument. get() resolves all three and passes them to newInstance, which calls the adapter
 * constructor with the goals array, logger and view model in that order. create and the public
 * constructor produce equivalent factories.
 */
package com.intuit.goals.common.presentation.adapter;

import com.intuit.goals.common.presentation.viewmodel.GoalsDataViewModel;
import com.intuit.shared.model.GoalsData;
import com.lorlemex.logging.Logger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class GoalsCardListInProgressAdapter_Factory implements Factory<GoalsCardListInProgressAdapter> {
  /**
   * Supplies the GoalsData array for the adapter. Whatever array it returns, including an empty
   * one, goes straight to the constructor without being checked here.
   */
  private final Provider<GoalsData[]> goalsProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<GoalsDataViewModel> goalsDataViewModelProvider;

  public GoalsCardListInProgressAdapter_Factory(Provider<GoalsData[]> goalsProvider,
      Provider<Logger> loggerProvider, Provider<GoalsDataViewModel> goalsDataViewModelProvider) {
    this.goalsProvider = goalsProvider;
    this.loggerProvider = loggerProvider;
    this.goalsDataViewModelProvider = goalsDataViewModelProvider;
  }

  @Override
  public GoalsCardListInProgressAdapter get() {
    // All three providers are queried on every call, so whether adapters share a logger or view
    // model depends only on how those bindings are scoped.
    return newInstance(goalsProvider.get(), loggerProvider.get(), goalsDataViewModelProvider.get());
  }

  public static GoalsCardListInProgressAdapter_Factory create(
      Provider<GoalsData[]> goalsProvider, Provider<Logger> loggerProvider,
      Provider<GoalsDataViewModel> goalsDataViewModelProvider) {
    return new GoalsCardListInProgressAdapter_Factory(goalsProvider, loggerProvider, goalsDataViewModelProvider);
  }

  /**
   * Takes already resolved values, so an adapter can be built with explicit arguments and no
   * providers.
   */
  public static GoalsCardListInProgressAdapter newInstance(GoalsData[] goals, Logger logger,
      GoalsDataViewModel goalsDataViewModel) {
    return new GoalsCardListInProgressAdapter(goals, logger, goalsDataViewModel);
  }
}
