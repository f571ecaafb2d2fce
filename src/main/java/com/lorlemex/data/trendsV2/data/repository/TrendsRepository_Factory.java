/*
 * Supplies TrendsRepository instances to Dagger from a single remote data source binding. get
 * resolves the IDataSource provider on each call and hands the result to the constructor through
 * newInstance. Callers that already hold a data source can call newInstance directly.
 */
package com.lorlemex.data.trendsV2.data.repository;

import com.lorlemex.data.trendsV2.data.repository.datasource.remote.IDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class TrendsRepository_Factory implements Factory<TrendsRepository> {
  private final Provider<IDataSource> remoteDataSourceProvider;

  public TrendsRepository_Factory(Provider<IDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public TrendsRepository get() {
    return newInstance(remoteDataSourceProvider.get());
  }

  public static TrendsRepository_Factory create(
      Provider<IDataSource> remoteDataSourceProvider) {
    return new TrendsRepository_Factory(remoteDataSourceProvider);
  }

  public static TrendsRepository newInstance(IDataSource remoteDataSource) {
    return new TrendsRepository(remoteDataSource);
  }
}
