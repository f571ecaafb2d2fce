/*
 * Builds GoalsDataViewModel instances from three providers: a logger, a data layer and a coroutine
 * dispatcher that reaches the view model as its flow dispatcher. get asks each provider for a
 * value in that order and hands all three to newInstance, which runs the constructor. newInstance
 * can also be called on its own when the three values are already at hand. The constructor and
 * create only store the providers and resolve nothing until get is called.
 */
package com.intuit.goals.viewmodels;

import com.intuit.datalayer.DataLayer;
import com.intuit.goals.common.logging.Logger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class GoalsDataViewModel_Factory implements Factory<GoalsDataViewModel> {
  private final Provider<Logger> loggerProvider;

  private final Provider<DataLayer> dataLayerProvider;

  private final Provider<CoroutineDispatcher> flowDispatcherProvider;

  public GoalsDataViewModel_Factory(Provider<Logger> loggerProvider,
      Provider<DataLayer> dataLayerProvider,
      Provider<CoroutineDispatcher> flowDispatcherProvider) {
    this.loggerProvider = loggerProvider;
    this.dataLayerProvider = dataLayerProvider;
    this.flowDispatcherProvider = flowDispatcherProvider;
  }

  @Override
  public GoalsDataViewModel get() {
    // Every call resolves all three providers again, so any sharing of instances across view
    // models comes from the providers, not from this factory.
    return newInstance(loggerProvider.get(), dataLayerProvider.get(), flowDispatcherProvider.get());
  }

  public static GoalsDataViewModel_Factory create(Provider<Logger> loggerProvider,
      Provider<DataLayer> dataLayerProvider, Provider<CoroutineDispatcher> flowDispatcherProvider) {
    return new GoalsDataViewModel_Factory(loggerProvider, dataLayerProvider, flowDispatcherProvider);
  }

  public static GoalsDataViewModel newInstance(Logger logger, DataLayer dataLayer,
      CoroutineDispatcher flowDispatcher) {
    return new GoalsDataViewModel(logger, dataLayer, flowDispatcher);
  }
}
