/*
 * Builds TransactionsViewModel objects for Dagger from seven dependency providers. They stay in
 * fields until get() resolves each one and hands the values to newInstance, which calls the view
 * model constructor. create() and the public constructor produce the same kind of factory, and
 * newInstance() builds a view model from already-resolved values without any provider. A new view
 * model is returned on every get().
 */
package com.lorlemex.transactions.rules.presentation.viewmodel;

import android.app.Application;

import com.intuit.service.preferences.UserPreferences;
import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.reports.IReporter;
import com.lorlemex.transactions.rules.domain.usecase.IBaseUpdateTxnUseCase;
import com.lorlemex.transactions.rules.domain.usecase.IInitiateRefreshUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TransactionsViewModel_Factory implements Factory<TransactionsViewModel> {
  private final Provider<Application> appProvider;

  private final Provider<IReporter> reporterProvider;

  private final Provider<IBaseUpdateTxnUseCase> updateTransactionUseCaseProvider;

  private final Provider<IInitiateRefreshUseCase> initiateRefreshUseCaseProvider;

  // Unlike TransactionRulesViewModel_Factory, user preferences come after the two use-case
  // providers here, so argument lists cannot be copied between the two factories without
  // reordering.
  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<TxnDao> txnDaoProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  // Stores the providers without resolving any of them.
  public TransactionsViewModel_Factory(Provider<Application> appProvider,
      Provider<IReporter> reporterProvider,
      Provider<IBaseUpdateTxnUseCase> updateTransactionUseCaseProvider,
      Provider<IInitiateRefreshUseCase> initiateRefreshUseCaseProvider,
      Provider<UserPreferences> userPreferencesProvider, Provider<TxnDao> txnDaoProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.appProvider = appProvider;
    this.reporterProvider = reporterProvider;
    this.updateTransactionUseCaseProvider = updateTransactionUseCaseProvider;
    this.initiateRefreshUseCaseProvider = initiateRefreshUseCaseProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.txnDaoProvider = txnDaoProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public TransactionsViewModel get() {
    // Resolves the providers left to right on every call; an exception from any provider
    // propagates and no view model is built.
    return newInstance(appProvider.get(), reporterProvider.get(), updateTransactionUseCaseProvider.get(), initiateRefreshUseCaseProvider.get(), userPreferencesProvider.get(), txnDaoProvider.get(), dispatcherProvider.get());
  }

  public static TransactionsViewModel_Factory create(Provider<Application> appProvider,
      Provider<IReporter> reporterProvider,
      Provider<IBaseUpdateTxnUseCase> updateTransactionUseCaseProvider,
      Provider<IInitiateRefreshUseCase> initiateRefreshUseCaseProvider,
      Provider<UserPreferences> userPreferencesProvider, Provider<TxnDao> txnDaoProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new TransactionsViewModel_Factory(appProvider, reporterProvider, updateTransactionUseCaseProvider, initiateRefreshUseCaseProvider, userPreferencesProvider, txnDaoProvider, dispatcherProvider);
  }

  // Passes its arguments straight through in the same order. Any change to the view model
  // constructor's parameter order must be mirrored here, in get() and in create().
  public static TransactionsViewModel newInstance(Application app, IReporter reporter,
      IBaseUpdateTxnUseCase updateTransactionUseCase,
      IInitiateRefreshUseCase initiateRefreshUseCase, UserPreferences userPreferences,
      TxnDao txnDao, CoroutineDispatcher dispatcher) {
    return new TransactionsViewModel(app, reporter, updateTransactionUseCase, initiateRefreshUseCase, userPreferences, txnDao, dispatcher);
  }
}
