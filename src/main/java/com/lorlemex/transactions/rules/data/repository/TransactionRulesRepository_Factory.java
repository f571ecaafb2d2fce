/*
 * Supplies TransactionRulesRepository instances to Dagger from a single IDataSource provider;
 * get() resolves that provider and passes its value through newInstance to the constructor.
 */
package com.lorlemex.transactions.rules.data.repository;

import com.lorlemex.transactions.rules.data.repository.datasource.IDataSource;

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
    // Each call builds a new repository. Only the IDataSource interface is required here, so
    // whichever binding supplies it decides which source the repository wraps.
    return newInstance(remoteDataSourceProvider.get());
  }

  public static TransactionRulesRepository_Factory create(
      Provider<IDataSource> remoteDataSourceProvider) {
    return new TransactionRulesRepository_Factory(remoteDataSourceProvider);
  }

  public static TransactionRulesRepository newInstance(IDataSource remoteDataSource) {
    return new TransactionRulesRepository(remoteDataSource);
  }
}
