/*
 * Supplies TransactionsRepository instances to Dagger. Each one wraps the IDataSource obtained
 * from a single provider, the same provider type the rules repository factory uses.
 */
package com.lorlemex.rules.data.repository;

import com.lorlemex.rules.data.repository.datasource.IDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class TransactionsRepository_Factory implements Factory<TransactionsRepository> {
  private final Provider<IDataSource> remoteDataSourceProvider;

  public TransactionsRepository_Factory(Provider<IDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public TransactionsRepository get() {
    // A new repository is returned on every call. Whether two repositories share a data source is
    // decided by the provider's binding.
    return newInstance(remoteDataSourceProvider.get());
  }

  public static TransactionsRepository_Factory create(
      Provider<IDataSource> remoteDataSourceProvider) {
    return new TransactionsRepository_Factory(remoteDataSourceProvider);
  }

  /**
   * Lets callers that already hold a data source build a repository directly, without providers.
   */
  public static TransactionsRepository newInstance(IDataSource remoteDataSource) {
    return new TransactionsRepository(remoteDataSource);
  }
}
