/*
 * Builds ProviderAccountViewModel instances from a logger provider and a data layer provider. get
 * resolves the logger first and then the data layer on every call, and passes both to newInstance,
 * which simply runs the constructor. The constructor and create just keep the providers, so no
 * dependency is created until the first get.
 */
package com.intuit.goals.viewmodels;

import com.intuit.datalayer.DataLayer;
import com.intuit.goals.common.logging.Logger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ProviderAccountViewModel_Factory implements Factory<ProviderAccountViewModel> {
  private final Provider<Logger> loggerProvider;

  // Holds the data layer that the view model receives as its data repository.
  private final Provider<DataLayer> dataRepositoryProvider;

  public ProviderAccountViewModel_Factory(Provider<Logger> loggerProvider,
      Provider<DataLayer> dataRepositoryProvider) {
    this.loggerProvider = loggerProvider;
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  @Override
  public ProviderAccountViewModel get() {
    return newInstance(loggerProvider.get(), dataRepositoryProvider.get());
  }

  public static ProviderAccountViewModel_Factory create(Provider<Logger> loggerProvider,
      Provider<DataLayer> dataRepositoryProvider) {
    return new ProviderAccountViewModel_Factory(loggerProvider, dataRepositoryProvider);
  }

  public static ProviderAccountViewModel newInstance(Logger logger, DataLayer dataRepository) {
    return new ProviderAccountViewModel(logger, dataRepository);
  }
}
