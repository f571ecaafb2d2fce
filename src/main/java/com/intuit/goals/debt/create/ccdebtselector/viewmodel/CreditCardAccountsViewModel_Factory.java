/*
 * Builds CreditCardAccountsViewModel objects for the dependency graph from two providers, one for
 * a Logger and one for a DataRepository. The static create method wraps the providers, and get()
 * later asks each provider for one value and passes both to newInstance. newInstance calls the
 * constructor directly, so it can also be used with values that are already in hand.
 */
package com.intuit.goals.debt.create.ccdebtselector.viewmodel;

import com.intuit.datarepository.DataRepository;
import com.intuit.goals.logging.Logger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreditCardAccountsViewModel_Factory implements Factory<CreditCardAccountsViewModel> {
  private final Provider<Logger> loggerProvider;

  private final Provider<DataRepository> dataRepositoryProvider;

  public CreditCardAccountsViewModel_Factory(Provider<Logger> loggerProvider,
      Provider<DataRepository> dataRepositoryProvider) {
    this.loggerProvider = loggerProvider;
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  @Override
  public CreditCardAccountsViewModel get() {
    // Each call asks both providers again and builds a new view model. The logger is always
    // fetched before the repository.
    return newInstance(loggerProvider.get(), dataRepositoryProvider.get());
  }

  public static CreditCardAccountsViewModel_Factory create(Provider<Logger> loggerProvider,
      Provider<DataRepository> dataRepositoryProvider) {
    return new CreditCardAccountsViewModel_Factory(loggerProvider, dataRepositoryProvider);
  }

  /**
   * Passes the arguments on without checking them for null.
   */
  public static CreditCardAccountsViewModel newInstance(Logger logger,
      DataRepository dataRepository) {
    return new CreditCardAccountsViewModel(logger, dataRepository);
  }
}
