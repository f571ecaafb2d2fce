/*
 * Supplies TransactionRulesRepository instances to Dagger. Each one is built around the
 * IDataSource obtained from a single provider.
 */
package com.lorlemex.rules.data.repository;

import com.lorlemex.rules.data.repository.datasource.IDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class TransactionRulesRepository_Factory implements Factory<TransactionRulesRepository> {
  private final Provider<IDataSource> remoteDataSourceProvider;

  public TransactionRulesRepository_Factory(Provider<IDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public TransactionRulesRepository get() {
    // Each call asks the provider again and returns a new repository. Any sharing of the data
    // source between repositories comes from the provider's own scoping.
    return newInstance(remoteDataSourceProvider.get());
  }

  public static TransactionRulesRepository_Factory create(
      Provider<IDataSource> remoteDataSourceProvider) {
    return new TransactionRulesRepository_Factory(remoteDataSourceProvider);
  }

  /**
   * Static path that skips providers, for callers that already hold a data source.
   */
  public static TransactionRulesRepository newInstance(IDataSource remoteDataSource) {
    return new TransactionRulesRepository(remoteDataSource);
  }
}
