/*
 * Builds ProviderAccountViewModel objects for Dagger from a logger provider and a DataLayer
 * provider, resolving both on every get call. The create method stores the providers, and
 * newInstance performs the construction, so code with ready values can build a view model without
 * going through the providers.
 */
package com.intuit.goals.common.presentation.viewmodel;

import com.intuit.datalayer.DataLayer;
import com.lorlemex.logging.Logger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class ProviderAccountViewModel_Factory implements Factory<ProviderAccountViewModel> {
  private final Provider<Logger> loggerProvider;

  private final Provider<DataLayer> dataRepositoryProvider;

  public ProviderAccountViewModel_Factory(Provider<Logger> loggerProvider,
      Provider<DataLayer> dataRepositoryProvider) {
    this.loggerProvider = loggerProvider;
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  @Override
  public ProviderAccountViewModel get() {
    // Fresh lookups happen on each call, so any sharing of the logger or data layer comes from the
    // bindings' scopes rather than from this factory.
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
