/*
 * Builds DebtGoalsViewModel objects from a Logger provider and a DataRepository provider held
 * since construction. create wraps the providers, get() fetches one value from each, and
 * newInstance passes them to the view model constructor. Calling newInstance directly skips the
 * providers entirely.
 */
package com.intuit.goals.debt.dashboard.viewmodel;

import com.intuit.datarepository.DataRepository;
import com.intuit.goals.logging.Logger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DebtGoalsViewModel_Factory implements Factory<DebtGoalsViewModel> {
  private final Provider<Logger> loggerProvider;

  private final Provider<DataRepository> dataRepositoryProvider;

  public DebtGoalsViewModel_Factory(Provider<Logger> loggerProvider,
      Provider<DataRepository> dataRepositoryProvider) {
    this.loggerProvider = loggerProvider;
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  @Override
  public DebtGoalsViewModel get() {
    // Builds a new view model on every call. The logger is fetched first, then the repository.
    return newInstance(loggerProvider.get(), dataRepositoryProvider.get());
  }

  public static DebtGoalsViewModel_Factory create(Provider<Logger> loggerProvider,
      Provider<DataRepository> dataRepositoryProvider) {
    return new DebtGoalsViewModel_Factory(loggerProvider, dataRepositoryProvider);
  }

  public static DebtGoalsViewModel newInstance(Logger logger, DataRepository dataRepository) {
    return new DebtGoalsViewModel(logger, dataRepository);
  }
}
