/*
 * Builds TransactionRulesViewModel objects for Dagger. The constructor stores ten providers. Each
 * get() call pulls one value from every provider and hands them, in a fixed order, to newInstance,
 * which calls the view model's constructor. create() is a static shortcut for the constructor, and
 * callers that already hold all ten dependencies can call newInstance directly. The factory keeps
 * no state beyond the providers, so each get() yields a new view model; whether the dependencies
 * inside it are shared depends on how each provider was bound.
 */
package com.lorlemex.rules.presentation.viewmodel;

import android.app.Application;

import com.intuit.service.preferences.UserPreferences;
import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.reports.IReporter;
import com.lorlemex.rules.domain.usecase.IBaseBooleanUseCase;
import com.lorlemex.rules.domain.usecase.IBaseGetRulesListUseCase;
import com.lorlemex.rules.domain.usecase.IBaseModifyRulesUseCase;
import com.lorlemex.rules.domain.usecase.IInitiateRefreshUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Dagger's Factory extends Provider, so this object can be passed wherever a Provider of the view
 * model is expected.
 */
@DaggerGenerated
public final class TransactionRulesViewModel_Factory implements Factory<TransactionRulesViewModel> {
  private final Provider<Application> appProvider;

  private final Provider<IReporter> reporterProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<IBaseGetRulesListUseCase> getRulesListUseCaseProvider;

  /**
   * This field has the same type as updateAndRefetchRulesUseCaseProvider, so only parameter
   * position tells the two use cases apart, and swapping them in a constructor call still
   * compiles.
   */
  private final Provider<IBaseModifyRulesUseCase> deleteRuleAndRefetchTransactionRulesProvider;

  private final Provider<IBaseModifyRulesUseCase> updateAndRefetchRulesUseCaseProvider;

  private final Provider<IBaseBooleanUseCase> deleteTransactionRuleUseCaseProvider;

  private final Provider<IInitiateRefreshUseCase> initiateRefreshUseCaseProvider;

  private final Provider<TxnDao> txnDaoProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * The constructor only stores the providers, so no dependency is created until get() runs.
   */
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
    // Providers are queried left to right in argument order on every call. If one of them throws,
    // construction stops before the view model exists.
    return newInstance(appProvider.get(), reporterProvider.get(), userPreferencesProvider.get(), getRulesListUseCaseProvider.get(), deleteRuleAndRefetchTransactionRulesProvider.get(), updateAndRefetchRulesUseCaseProvider.get(), deleteTransactionRuleUseCaseProvider.get(), initiateRefreshUseCaseProvider.get(), txnDaoProvider.get(), dispatcherProvider.get());
  }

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

  /**
   * The argument order must match the view model constructor exactly. The delete and update modify
   * use cases are both IBaseModifyRulesUseCase, so the compiler cannot catch them being passed in
   * swapped positions.
   */
  public static TransactionRulesViewModel newInstance(Application app, IReporter reporter,
      UserPreferences userPreferences, IBaseGetRulesListUseCase getRulesListUseCase,
      IBaseModifyRulesUseCase deleteRuleAndRefetchTransactionRules,
      IBaseModifyRulesUseCase updateAndRefetchRulesUseCase,
      IBaseBooleanUseCase deleteTransactionRuleUseCase,
      IInitiateRefreshUseCase initiateRefreshUseCase, TxnDao txnDao, CoroutineDispatcher dispatcher) {
    return new TransactionRulesViewModel(app, reporter, userPreferences, getRulesListUseCase, deleteRuleAndRefetchTransactionRules, updateAndRefetchRulesUseCase, deleteTransactionRuleUseCase, initiateRefreshUseCase, txnDao, dispatcher);
  }
}
