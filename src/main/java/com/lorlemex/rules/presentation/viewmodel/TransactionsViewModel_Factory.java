/*
 * Builds TransactionsViewModel objects. The constructor stores seven providers, and each get()
 * call resolves every one of them and passes the results to newInstance, which invokes the view
 * model's constructor. create() wraps the constructor for code that wires the dependency graph,
 * and newInstance serves callers that already hold the dependencies.
 */
package com.lorlemex.rules.presentation.viewmodel;

import android.app.Application;

import com.intuit.service.preferences.UserPreferences;
import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.reports.IReporter;
import com.lorlemex.rules.domain.usecase.IBaseUpdateTxnUseCase;
import com.lorlemex.rules.domain.usecase.IInitiateRefreshUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Factory extends Provider, so this factory can be handed to anything that expects a
 * Provider<TransactionsViewModel>.
 */
@DaggerGenerated
public final class TransactionsViewModel_Factory implements Factory<TransactionsViewModel> {
  private final Provider<Application> appProvider;

  private final Provider<IReporter> reporterProvider;

  private final Provider<IBaseUpdateTxnUseCase> updateTransactionUseCaseProvider;

  private final Provider<IInitiateRefreshUseCase> initiateRefreshUseCaseProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<TxnDao> txnDaoProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Only the providers are stored here. Nothing is resolved until get(), so a dependency that
   * cannot be supplied fails at get() time rather than at construction.
   */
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
    // Each call constructs a new view model, and the providers are asked in the same order as the
    // arguments.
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

  /**
   * The parameter order differs from TransactionRulesViewModel's factory: here userPreferences
   * comes after the two use cases, so arguments cannot be copied positionally from one factory
   * call to the other.
   */
  public static TransactionsViewModel newInstance(Application app, IReporter reporter,
      IBaseUpdateTxnUseCase updateTransactionUseCase,
      IInitiateRefreshUseCase initiateRefreshUseCase, UserPreferences userPreferences,
      TxnDao txnDao, CoroutineDispatcher dispatcher) {
    return new TransactionsViewModel(app, reporter, updateTransactionUseCase, initiateRefreshUseCase, userPreferences, txnDao, dispatcher);
  }
}
