/*
 * Builds TransactionRulesTypeConvertor objects for Dagger from three providers: a Context, a
 * CategoryDao and an IReporter. get() reads each provider and passes the values to newInstance,
 * which calls the constructor. Nothing is cached here, so every get() call yields a new convertor.
 */
package com.lorlemex.rules.data.model.convertor;

import android.content.Context;

import com.lorlemex.data.mm.dao.CategoryDao;
import com.lorlemex.reports.IReporter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class TransactionRulesTypeConvertor_Factory implements Factory<TransactionRulesTypeConvertor> {
  private final Provider<Context> contextProvider;

  private final Provider<CategoryDao> categoryDaoProvider;

  private final Provider<IReporter> reporterProvider;

  public TransactionRulesTypeConvertor_Factory(Provider<Context> contextProvider,
      Provider<CategoryDao> categoryDaoProvider, Provider<IReporter> reporterProvider) {
    this.contextProvider = contextProvider;
    this.categoryDaoProvider = categoryDaoProvider;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public TransactionRulesTypeConvertor get() {
    // Values are fetched in constructor order: context, category DAO, then reporter. Whether a
    // provider hands back the same object each time depends on its own binding, not on this class.
    return newInstance(contextProvider.get(), categoryDaoProvider.get(), reporterProvider.get());
  }

  public static TransactionRulesTypeConvertor_Factory create(Provider<Context> contextProvider,
      Provider<CategoryDao> categoryDaoProvider, Provider<IReporter> reporterProvider) {
    return new TransactionRulesTypeConvertor_Factory(contextProvider, categoryDaoProvider, reporterProvider);
  }

  public static TransactionRulesTypeConvertor newInstance(Context context,
      CategoryDao categoryDao, IReporter reporter) {
    return new TransactionRulesTypeConvertor(context, categoryDao, reporter);
  }
}
