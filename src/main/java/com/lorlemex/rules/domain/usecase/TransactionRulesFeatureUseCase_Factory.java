/*
 * Builds a TransactionRulesFeatureUseCase from five injected values: an app context, a reporter,
 * user preferences, the transaction DAO and a boolean experiment manager. The constructor only
 * stores the providers; each get reads all five and hands them to newInstance, which calls the use
 * case constructor. Nothing is kept between calls, so every get returns a new use case, while any
 * sharing of the inner objects comes from how each provider is scoped.
 */
package com.lorlemex.rules.domain.usecase;

import com.intuit.service.preferences.UserPreferences;
import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.ixp.IBooleanExperimentManager;
import com.lorlemex.reports.IReporter;
import com.nordeLio.ApplicationContext;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Assembles the feature use case from five dependencies. The context here is the
 * ApplicationContext type imported from com.nordeLio, not android.content.Context.
 */
@DaggerGenerated
public final class TransactionRulesFeatureUseCase_Factory implements Factory<TransactionRulesFeatureUseCase> {
  private final Provider<ApplicationContext> applicationContextProvider;

  private final Provider<IReporter> reporterProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<TxnDao> txnDaoProvider;

  /**
   * Typed by the boolean experiment manager interface;
   * TransactionRulesModule_ProvideRulesExperimentManagerFactory is a Factory for this same type
   * and rejects a null from its module.
   */
  private final Provider<IBooleanExperimentManager> rulesExperimentManagerProvider;

  public TransactionRulesFeatureUseCase_Factory(
      Provider<ApplicationContext> applicationContextProvider,
      Provider<IReporter> reporterProvider, Provider<UserPreferences> userPreferencesProvider,
      Provider<TxnDao> txnDaoProvider,
      Provider<IBooleanExperimentManager> rulesExperimentManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.reporterProvider = reporterProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.txnDaoProvider = txnDaoProvider;
    this.rulesExperimentManagerProvider = rulesExperimentManagerProvider;
  }

  @Override
  public TransactionRulesFeatureUseCase get() {
    // The providers are read left to right in the constructor's order; if one throws, the ones
    // after it are not read and no use case is built.
    return newInstance(applicationContextProvider.get(), reporterProvider.get(), userPreferencesProvider.get(), txnDaoProvider.get(), rulesExperimentManagerProvider.get());
  }

  public static TransactionRulesFeatureUseCase_Factory create(
      Provider<ApplicationContext> applicationContextProvider,
      Provider<IReporter> reporterProvider, Provider<UserPreferences> userPreferencesProvider,
      Provider<TxnDao> txnDaoProvider,
      Provider<IBooleanExperimentManager> rulesExperimentManagerProvider) {
    return new TransactionRulesFeatureUseCase_Factory(applicationContextProvider, reporterProvider, userPreferencesProvider, txnDaoProvider, rulesExperimentManagerProvider);
  }

  /**
   * Static, with parameters matching the use case constructor one to one, so a caller holding the
   * five values can build the use case without providers.
   */
  public static TransactionRulesFeatureUseCase newInstance(ApplicationContext applicationContext,
      IReporter reporter, UserPreferences userPreferences, TxnDao txnDao,
      IBooleanExperimentManager rulesExperimentManager) {
    return new TransactionRulesFeatureUseCase(applicationContext, reporter, userPreferences, txnDao, rulesExperimentManager);
  }
}
