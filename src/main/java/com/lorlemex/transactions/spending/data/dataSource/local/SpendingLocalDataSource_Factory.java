/*
 * Builds SpendingLocalDataSource objects for Dagger by pairing a TxnDao with an
 * IPackageTransactionsDataUseCase. The constructor stores both providers, get() resolves them in
 * that order, and newInstance() calls the data source constructor, which callers with ready
 * instances can use directly.
 */
package com.lorlemex.transactions.spending.data.dataSource.local;

import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.transactions.spending.domain.interfaces.IPackageTransactionsDataUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SpendingLocalDataSource_Factory implements Factory<SpendingLocalDataSource> {
  private final Provider<TxnDao> txnDaoProvider;

  private final Provider<IPackageTransactionsDataUseCase> packageTransactionsDataUseCaseProvider;

  // Holds the providers only; nothing is resolved here.
  public SpendingLocalDataSource_Factory(Provider<TxnDao> txnDaoProvider,
      Provider<IPackageTransactionsDataUseCase> packageTransactionsDataUseCaseProvider) {
    this.txnDaoProvider = txnDaoProvider;
    this.packageTransactionsDataUseCaseProvider = packageTransactionsDataUseCaseProvider;
  }

  @Override
  public SpendingLocalDataSource get() {
    // Each call resolves both providers again and returns a new data source; if the DAO provider
    // throws, the use-case provider is never asked.
    return newInstance(txnDaoProvider.get(), packageTransactionsDataUseCaseProvider.get());
  }

  public static SpendingLocalDataSource_Factory create(Provider<TxnDao> txnDaoProvider,
      Provider<IPackageTransactionsDataUseCase> packageTransactionsDataUseCaseProvider) {
    return new SpendingLocalDataSource_Factory(txnDaoProvider, packageTransactionsDataUseCaseProvider);
  }

  public static SpendingLocalDataSource newInstance(TxnDao txnDao,
      IPackageTransactionsDataUseCase packageTransactionsDataUseCase) {
    return new SpendingLocalDataSource(txnDao, packageTransactionsDataUseCase);
  }
}
