/*
 * Supplies TransactionsRepository instances to Dagger in the same shape as the rules repository
 * factory: one IDataSource provider, resolved in get() and passed to the constructor through
 * newInstance.
 */
package com.lorlemex.transactions.rules.data.repository;

import com.lorlemex.transactions.rules.data.repository.datasource.IDataSource;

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
    // Nothing is cached here, so every get() yields a distinct repository wrapping whatever the
    // provider returns at that moment.
    return newInstance(remoteDataSourceProvider.get());
  }

  public static TransactionsRepository_Factory create(
      Provider<IDataSource> remoteDataSourceProvider) {
    return new TransactionsRepository_Factory(remoteDataSourceProvider);
  }

  public static TransactionsRepository newInstance(IDataSource remoteDataSource) {
    return new TransactionsRepository(remoteDataSource);
  }
}
