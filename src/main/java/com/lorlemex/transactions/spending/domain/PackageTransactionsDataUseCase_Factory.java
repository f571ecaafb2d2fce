/*
 * Builds PackageTransactionsDataUseCase objects for Dagger, each given a TxnDao from the stored
 * provider; creating the factory only stores that provider.
 */
package com.lorlemex.transactions.spending.domain;

import com.lorlemex.data.mm.dao.TxnDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class PackageTransactionsDataUseCase_Factory implements Factory<PackageTransactionsDataUseCase> {
  private final Provider<TxnDao> txnDaoProvider;

  public PackageTransactionsDataUseCase_Factory(Provider<TxnDao> txnDaoProvider) {
    this.txnDaoProvider = txnDaoProvider;
  }

  @Override
  public PackageTransactionsDataUseCase get() {
    // The provider is queried on each call, so whether use cases share one TxnDao depends on the
    // provider's scope.
    return newInstance(txnDaoProvider.get());
  }

  public static PackageTransactionsDataUseCase_Factory create(Provider<TxnDao> txnDaoProvider) {
    return new PackageTransactionsDataUseCase_Factory(txnDaoProvider);
  }

  public static PackageTransactionsDataUseCase newInstance(TxnDao txnDao) {
    return new PackageTransactionsDataUseCase(txnDao);
  }
}
