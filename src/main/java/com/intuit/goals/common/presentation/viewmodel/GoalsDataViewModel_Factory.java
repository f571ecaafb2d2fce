/*
 * Builds GoalsDataViewModel objects for Dagger by keeping one Provider for each constructor
 * argument and resolving all three whenever get runs. The static create method wires the providers
 * into a factory, while newInstance does the actual construction. A caller that already holds a
 * logger, data layer and dispatcher can call newInstance directly and skip the providers.
 */
package com.intuit.goals.common.presentation.viewmodel;

import com.intuit.datalayer.DataLayer;
import com.lorlemex.logging.Logger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
public final class GoalsDataViewModel_Factory implements Factory<GoalsDataViewModel> {
  private final Provider<Logger> loggerProvider;

  private final Provider<DataLayer> dataLayerProvider;

  private final Provider<CoroutineDispatcher> flowDispatcherProvider;

  public GoalsDataViewModel_Factory(Provider<Logger> loggerProvider,
      Provider<DataLayer> dataLayerProvider, Provider<CoroutineDispatcher> flowDispatcherProvider) {
    this.loggerProvider = loggerProvider;
    this.dataLayerProvider = dataLayerProvider;
    this.flowDispatcherProvider = flowDispatcherProvider;
  }

  /**
   * Each call asks every provider again, so whether the logger, data layer or dispatcher is shared
   * between view models depends on how those bindings are scoped, not on this factory.
   */
  @Override
  public GoalsDataViewModel get() {
    return newInstance(loggerProvider.get(), dataLayerProvider.get(), flowDispatcherProvider.get());
  }

  public static GoalsDataViewModel_Factory create(Provider<Logger> loggerProvider,
      Provider<DataLayer> dataLayerProvider, Provider<CoroutineDispatcher> flowDispatcherProvider) {
    return new GoalsDataViewModel_Factory(loggerProvider, dataLayerProvider, flowDispatcherProvider);
  }

  /**
   * Passes its arguments straight to the constructor in the same order, so get and direct callers
   * build identical objects.
   */
  public static GoalsDataViewModel newInstance(Logger logger, DataLayer dataLayer,
      CoroutineDispatcher flowDispatcher) {
    return new GoalsDataViewModel(logger, dataLayer, flowDispatcher);
  }
}
