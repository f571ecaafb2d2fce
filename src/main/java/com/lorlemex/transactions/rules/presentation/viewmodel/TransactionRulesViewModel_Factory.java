/*
 * Builds TransactionRulesViewModel objects for Dagger from ten dependency providers. The providers
 * are stored once at construction, and each get() call pulls one value from every provider and
 * passes them by position to the view model's constructor through newInstance. create() is a
 * static route to the same constructor, and newInstance() lets a caller that already holds the ten
 * dependencies build the view model without providers. A fresh view model comes back on every
 * get(), so whether its dependencies are shared across instances depends only on how the supplied
 * providers are scoped.
 */
package com.lorlemex.transactions.rules.presentation.viewmodel;

import android.app.Application;

import com.intuit.service.preferences.UserPreferences;
import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.reports.IReporter;
import com.lorlemex.transactions.rules.domain.usecase.IBaseBooleanUseCase;
import com.lorlemex.transactions.rules.domain.usecase.IBaseGetRulesListUseCase;
import com.lorlemex.transactions.rules.domain.usecase.IBaseModifyRulesUseCase;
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
public final class TransactionRulesViewModel_Factory implements Factory<TransactionRulesViewModel> {
  private final Provider<Application> appProvider;

  private final Provider<IReporter> reporterProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<IBaseGetRulesListUseCase> getRulesListUseCaseProvider;

  // This field and the next have the same type, Provider<IBaseModifyRulesUseCase>, so the compiler
  // cannot catch a swap. Only parameter position in the constructor, get() and newInstance()
  // decides which use case reaches which view model argument.
  private final Provider<IBaseModifyRulesUseCase> deleteRuleAndRefetchTransactionRulesProvider;

  private final Provider<IBaseModifyRulesUseCase> updateAndRefetchRulesUseCaseProvider;

  private final Provider<IBaseBooleanUseCase> deleteTransactionRuleUseCaseProvider;

  private final Provider<IInitiateRefreshUseCase> initiateRefreshUseCaseProvider;

  private final Provider<TxnDao> txnDaoProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  // Only stores the providers and calls none of them, so no dependency is created until get()
  // runs.
  public TransactionRulesViewModel_Factory(Provider<Application> appProvider,
      Provider<IReporter> reporterProvider, Provider<UserPreferences> userPreferencesProvider,
      Provider<IBaseGetRulesListUseCase> getRulesListUseCaseProvider,
      Provider<IBaseModifyRulesUseCase> deleteRuleAndRefetchTransactionRulesProvider,
      Provider<IBaseModifyRulesUseCase> updateAndRefetchRulesUseCaseProvider,
      Provider<IBaseBooleanUseCase> deleteTransactionRuleUseCaseProvider,
      Provider<IInitiateRefreshUseCase> initiateRefreshUseCaseProvider,
      Provider<TxnDao> txnDaoProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    this.appProvider = appProvider;
    this.reporterProvider = reporterProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.getRulesListUseCaseProvider = getRulesListUseCaseProvider;
    this.deleteRuleAndRefetchTransactionRulesProvider = deleteRuleAndRefetchTransactionRulesProvider;
    this.updateAndRefetchRulesUseCaseProvider = updateAndRefetchRulesUseCaseProvider;
    this.deleteTransactionRuleUseCaseProvider = deleteTransactionRuleUseCaseProvider;
    this.initiateRefreshUseCaseProvider = initiateRefreshUseCaseProvider;
    this.txnDaoProvider = txnDaoProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public TransactionRulesViewModel get() {
    // Every provider is asked in this order on each call. A provider that throws aborts the build
    // and the later providers are not reached, and with an unscoped provider each call yields a
    // fresh dependency as well as a fresh view model.
    return newInstance(appProvider.get(), reporterProvider.get(), userPreferencesProvider.get(), getRulesListUseCaseProvider.get(), deleteRuleAndRefetchTransactionRulesProvider.get(), updateAndRefetchRulesUseCaseProvider.get(), deleteTransactionRuleUseCaseProvider.get(), initiateRefreshUseCaseProvider.get(), txnDaoProvider.get(), dispatcherProvider.get());
  }

  // Static equivalent of the constructor with the same parameter order, so code that holds only
  // providers can get a factory without calling new.
  public static TransactionRulesViewModel_Factory create(Provider<Application> appProvider,
      Provider<IReporter> reporterProvider, Provider<UserPreferences> userPreferencesProvider,
      Provider<IBaseGetRulesListUseCase> getRulesListUseCaseProvider,
      Provider<IBaseModifyRulesUseCase> deleteRuleAndRefetchTransactionRulesProvider,
      Provider<IBaseModifyRulesUseCase> updateAndRefetchRulesUseCaseProvider,
      Provider<IBaseBooleanUseCase> deleteTransactionRuleUseCaseProvider,
      Provider<IInitiateRefreshUseCase> initiateRefreshUseCaseProvider,
      Provider<TxnDao> txnDaoProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    return new TransactionRulesViewModel_Factory(appProvider, reporterProvider, userPreferencesProvider, getRulesListUseCaseProvider, deleteRuleAndRefetchTransactionRulesProvider, updateAndRefetchRulesUseCaseProvider, deleteTransactionRuleUseCaseProvider, initiateRefreshUseCaseProvider, txnDaoProvider, dispatcherProvider);
  }

  // Arguments must stay in the view model's constructor order. The two IBaseModifyRulesUseCase
  // parameters, deleteRuleAndRefetchTransactionRules then updateAndRefetchRulesUseCase, are the
  // pair most easily transposed without any compile error.
  public static TransactionRulesViewModel newInstance(Application app, IReporter reporter,
      UserPreferences userPreferences, IBaseGetRulesListUseCase getRulesListUseCase,
      IBaseModifyRulesUseCase deleteRuleAndRefetchTransactionRules,
      IBaseModifyRulesUseCase updateAndRefetchRulesUseCase,
      IBaseBooleanUseCase deleteTransactionRuleUseCase,
      IInitiateRefreshUseCase initiateRefreshUseCase, TxnDao txnDao,
      CoroutineDispatcher dispatcher) {
    return new TransactionRulesViewModel(app, reporter, userPreferences, getRulesListUseCase, deleteRuleAndRefetchTransactionRules, updateAndRefetchRulesUseCase, deleteTransactionRuleUseCase, initiateRefreshUseCase, txnDao, dispatcher);
  }
}
