/*
 * Builds BulkUpdateVM instances from eight providers: the application, the bulk-update and
 * initiate-refresh use cases, the reporter, user preferences, the transaction and category DAOs,
 * and a coroutine dispatcher. The factory only stores these providers, and nothing is resolved
 * until get(). get() asks each provider for a value and passes the results to newInstance. Each
 * get() call runs the BulkUpdateVM constructor afresh, so any reuse of an instance is up to
 * whoever holds the factory. newInstance can also be called on its own when the dependencies are
 * already at hand.
 */
package com.lorlemex.core.bulkUpdate.presentation.viewModel;

import android.app.Application;

import com.intuit.service.preferences.UserPreferences;
import com.lorlemex.core.bulkUpdate.domain.usecase.IBulkUpdateTxnUseCase;
import com.lorlemex.core.bulkUpdate.domain.usecase.IInitiateRefreshUseCase;
import com.lorlemex.data.mm.dao.CategoryDao;
import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.reports.IReporter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
public final class BulkUpdateVM_Factory implements Factory<BulkUpdateVM> {
  private final Provider<Application> appProvider;

  private final Provider<IBulkUpdateTxnUseCase> bulkUpdateTxnUseCaseProvider;

  private final Provider<IInitiateRefreshUseCase> initiateRefreshUseCaseProvider;

  private final Provider<IReporter> reporterProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<TxnDao> txnDaoProvider;

  private final Provider<CategoryDao> categoryDaoProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Keeps the providers without calling them, so building the factory builds none of the
   * dependencies.
   */
  public BulkUpdateVM_Factory(Provider<Application> appProvider,
      Provider<IBulkUpdateTxnUseCase> bulkUpdateTxnUseCaseProvider,
      Provider<IInitiateRefreshUseCase> initiateRefreshUseCaseProvider,
      Provider<IReporter> reporterProvider, Provider<UserPreferences> userPreferencesProvider,
      Provider<TxnDao> txnDaoProvider, Provider<CategoryDao> categoryDaoProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.appProvider = appProvider;
    this.bulkUpdateTxnUseCaseProvider = bulkUpdateTxnUseCaseProvider;
    this.initiateRefreshUseCaseProvider = initiateRefreshUseCaseProvider;
    this.reporterProvider = reporterProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.txnDaoProvider = txnDaoProvider;
    this.categoryDaoProvider = categoryDaoProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public BulkUpdateVM get() {
    // Java evaluates these arguments left to right, in constructor order. If one provider throws,
    // the later providers are never asked and no view model is created.
    return newInstance(appProvider.get(), bulkUpdateTxnUseCaseProvider.get(), initiateRefreshUseCaseProvider.get(), reporterProvider.get(), userPreferencesProvider.get(), txnDaoProvider.get(), categoryDaoProvider.get(), dispatcherProvider.get());
  }

  /**
   * Same as the constructor, in static form, so wiring code can build the factory without naming
   * its constructor.
   */
  public static BulkUpdateVM_Factory create(Provider<Application> appProvider,
      Provider<IBulkUpdateTxnUseCase> bulkUpdateTxnUseCaseProvider,
      Provider<IInitiateRefreshUseCase> initiateRefreshUseCaseProvider,
      Provider<IReporter> reporterProvider, Provider<UserPreferences> userPreferencesProvider,
      Provider<TxnDao> txnDaoProvider, Provider<CategoryDao> categoryDaoProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new BulkUpdateVM_Factory(appProvider, bulkUpdateTxnUseCaseProvider, initiateRefreshUseCaseProvider, reporterProvider, userPreferencesProvider, txnDaoProvider, categoryDaoProvider, dispatcherProvider);
  }

  /**
   * Passes the arguments positionally to the BulkUpdateVM constructor, so their order here must
   * match that constructor's parameter list.
   */
  public static BulkUpdateVM newInstance(Application app,
      IBulkUpdateTxnUseCase bulkUpdateTxnUseCase, IInitiateRefreshUseCase initiateRefreshUseCase,
      IReporter reporter, UserPreferences userPreferences, TxnDao txnDao,
      CategoryDao categoryDao, CoroutineDispatcher dispatcher) {
    return new BulkUpdateVM(app, bulkUpdateTxnUseCase, initiateRefreshUseCase, reporter, userPreferences, txnDao, categoryDao, dispatcher);
  }
}
