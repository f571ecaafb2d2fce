/*
 * Supplies BulkUpdateRepository objects. create stores the remote data source provider, and each
 * get pulls a data source from it and hands it to newInstance. Every call yields a new repository;
 * whether repositories share one data source depends on how the provider is scoped.
 */
package com.lorlemex.core.bulkUpdate.data.repository;

import com.lorlemex.core.bulkUpdate.data.repository.datasource.remote.IDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BulkUpdateRepository_Factory implements Factory<BulkUpdateRepository> {
  private final Provider<IDataSource> remoteDataSourceProvider;

  public BulkUpdateRepository_Factory(Provider<IDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public BulkUpdateRepository get() {
    return newInstance(remoteDataSourceProvider.get());
  }

  public static BulkUpdateRepository_Factory create(
      Provider<IDataSource> remoteDataSourceProvider) {
    return new BulkUpdateRepository_Factory(remoteDataSourceProvider);
  }

  public static BulkUpdateRepository newInstance(IDataSource remoteDataSource) {
    return new BulkUpdateRepository(remoteDataSource);
  }
}
