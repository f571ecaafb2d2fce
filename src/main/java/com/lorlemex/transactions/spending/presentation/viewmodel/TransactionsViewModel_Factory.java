/*
 * Builds TransactionsViewModel objects for Dagger from three dependencies: a spending data bridge,
 * a results use case and a common utility object. Providers are stored at construction and
 * resolved only inside get, which hands the fresh values to newInstance; newInstance can also be
 * called directly when the dependencies are already in hand.
 */
package com.lorlemex.transactions.spending.presentation.viewmodel;

import com.lorlemex.transactions.spending.domain.interfaces.IGetResultsUseCase;
import com.lorlemex.transactions.spending.domain.interfaces.ISpendingDataBridge;
import com.lorlemex.util.ICommonUtil;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class TransactionsViewModel_Factory implements Factory<TransactionsViewModel> {
  private final Provider<ISpendingDataBridge> dataBridgeProvider;

  private final Provider<IGetResultsUseCase> getResultsUseCaseProvider;

  private final Provider<ICommonUtil> commonUtilProvider;

  public TransactionsViewModel_Factory(Provider<ISpendingDataBridge> dataBridgeProvider,
      Provider<IGetResultsUseCase> getResultsUseCaseProvider,
      Provider<ICommonUtil> commonUtilProvider) {
    this.dataBridgeProvider = dataBridgeProvider;
    this.getResultsUseCaseProvider = getResultsUseCaseProvider;
    this.commonUtilProvider = commonUtilProvider;
  }

  @Override
  public TransactionsViewModel get() {
    // Dependencies are resolved in the order data bridge, results use case, common util on each
    // call, and every call returns a new view model.
    return newInstance(dataBridgeProvider.get(), getResultsUseCaseProvider.get(), commonUtilProvider.get());
  }

  public static TransactionsViewModel_Factory create(
      Provider<ISpendingDataBridge> dataBridgeProvider,
      Provider<IGetResultsUseCase> getResultsUseCaseProvider,
      Provider<ICommonUtil> commonUtilProvider) {
    return new TransactionsViewModel_Factory(dataBridgeProvider, getResultsUseCaseProvider, commonUtilProvider);
  }

  public static TransactionsViewModel newInstance(ISpendingDataBridge dataBridge,
      IGetResultsUseCase getResultsUseCase, ICommonUtil commonUtil) {
    return new TransactionsViewModel(dataBridge, getResultsUseCase, commonUtil);
  }
}
