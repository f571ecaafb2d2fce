/*
 * Builds SpendingRepository objects for Dagger from a mock data source, a local data source and a
 * SpendingMockUtil. It resolves all three providers on each get() and passes them to the
 * repository constructor through newInstance.
 */
package com.lorlemex.transactions.spending.data;

import com.lorlemex.transactions.spending.data.dataSource.ISpendingDataSource;
import com.lorlemex.transactions.spending.presentation.testingHelper.SpendingMockUtil;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SpendingRepository_Factory implements Factory<SpendingRepository> {
  // This field has the same type as localDataSourceProvider, so only first-versus-second argument
  // position keeps the mock and local sources apart in get() and newInstance().
  private final Provider<ISpendingDataSource> mockDataSourceProvider;

  private final Provider<ISpendingDataSource> localDataSourceProvider;

  private final Provider<SpendingMockUtil> mockUtilProvider;

  public SpendingRepository_Factory(
      Provider<ISpendingDataSource> mockDataSourceProvider,
      Provider<ISpendingDataSource> localDataSourceProvider,
      Provider<SpendingMockUtil> mockUtilProvider) {
    this.mockDataSourceProvider = mockDataSourceProvider;
    this.localDataSourceProvider = localDataSourceProvider;
    this.mockUtilProvider = mockUtilProvider;
  }

  @Override
  public SpendingRepository get() {
    // Both data sources and the helper are resolved on every call, so creating a repository always
    // obtains all three from their providers.
    return newInstance(mockDataSourceProvider.get(), localDataSourceProvider.get(), mockUtilProvider.get());
  }

  public static SpendingRepository_Factory create(
      Provider<ISpendingDataSource> mockDataSourceProvider,
      Provider<ISpendingDataSource> localDataSourceProvider,
      Provider<SpendingMockUtil> mockUtilProvider) {
    return new SpendingRepository_Factory(mockDataSourceProvider, localDataSourceProvider, mockUtilProvider);
  }

  public static SpendingRepository newInstance(ISpendingDataSource mockDataSource,
      ISpendingDataSource localDataSource, SpendingMockUtil mockUtil) {
    return new SpendingRepository(mockDataSource, localDataSource, mockUtil);
  }
}
