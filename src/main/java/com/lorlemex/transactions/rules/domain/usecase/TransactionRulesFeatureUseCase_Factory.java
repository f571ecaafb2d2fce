/*
 * Creates TransactionRulesFeatureUseCase from four dependencies: an application context, a
 * reporter, user preferences and a transaction DAO. The constructor and the static create method
 * only keep the four providers. get resolves them in that order and passes the results to
 * newInstance, which invokes the use case constructor. Because nothing is cached, every get builds
 * a separate use case from whatever objects the providers return at that time.
 */
package com.lorlemex.transactions.rules.domain.usecase;

import com.intuit.service.preferences.UserPreferences;
import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.reports.IReporter;
import com.nordeLio.ApplicationContext;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class TransactionRulesFeatureUseCase_Factory implements Factory<TransactionRulesFeatureUseCase> {
    private final Provider<ApplicationContext> applicationContextProvider;

    private final Provider<IReporter> reporterProvider;

    private final Provider<UserPreferences> userPreferencesProvider;

    private final Provider<TxnDao> txnDaoProvider;

    public TransactionRulesFeatureUseCase_Factory(
            Provider<ApplicationContext> applicationContextProvider,
            Provider<IReporter> reporterProvider, Provider<UserPreferences> userPreferencesProvider,
            Provider<TxnDao> txnDaoProvider) {
        this.applicationContextProvider = applicationContextProvider;
        this.reporterProvider = reporterProvider;
        this.userPreferencesProvider = userPreferencesProvider;
        this.txnDaoProvider = txnDaoProvider;
    }

    @Override
    public TransactionRulesFeatureUseCase get() {
        // The argument order must stay aligned with newInstance's parameters: context, reporter,
        // preferences, DAO.
        return newInstance(applicationContextProvider.get(), reporterProvider.get(), userPreferencesProvider.get(), txnDaoProvider.get());
    }

    public static TransactionRulesFeatureUseCase_Factory create(
            Provider<ApplicationContext> applicationContextProvider,
            Provider<IReporter> reporterProvider, Provider<UserPreferences> userPreferencesProvider,
            Provider<TxnDao> txnDaoProvider) {
        // Equivalent to calling the public constructor; it offers a static entry point taking the
        // same four providers in the same order.
        return new TransactionRulesFeatureUseCase_Factory(applicationContextProvider, reporterProvider, userPreferencesProvider, txnDaoProvider);
    }

    /**
     * Takes com.nordeLio ApplicationContext, not android.content.Context as the delete use case
     * factory does.
     */
    public static TransactionRulesFeatureUseCase newInstance(
            ApplicationContext applicationContext, IReporter reporter,
            UserPreferences userPreferences, TxnDao txnDao) {
        return new TransactionRulesFeatureUseCase(applicationContext, reporter, userPreferences, txnDao);
    }
}
