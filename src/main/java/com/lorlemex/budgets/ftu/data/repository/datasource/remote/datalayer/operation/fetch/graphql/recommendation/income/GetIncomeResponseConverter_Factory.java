/*
 * Builds GetIncomeResponseConverter objects for Dagger from a logger and a
 * BudgetSuggestionConverter. Both providers are stored at construction. get() reads each once per
 * call, in the order logger then converter, and passes them to newInstance, which calls the
 * constructor, so every call produces a new response converter. Unlike the expense side, the
 * converter dependency here is the concrete BudgetSuggestionConverter type rather than a
 * TypeConverter interface.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.recommendation.income;

import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.recommendation.BudgetSuggestionConverter;
import com.lorlemex.budgets.ftu.log.ILogger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class GetIncomeResponseConverter_Factory implements Factory<GetIncomeResponseConverter> {
  private final Provider<ILogger> loggerProvider;

  /**
   * Concrete converter type, so the graph must be able to supply BudgetSuggestionConverter itself,
   * not just an interface binding.
   */
  private final Provider<BudgetSuggestionConverter> converterProvider;

  public GetIncomeResponseConverter_Factory(Provider<ILogger> loggerProvider,
      Provider<BudgetSuggestionConverter> converterProvider) {
    this.loggerProvider = loggerProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public GetIncomeResponseConverter get() {
    return newInstance(loggerProvider.get(), converterProvider.get());
  }

  public static GetIncomeResponseConverter_Factory create(Provider<ILogger> loggerProvider,
      Provider<BudgetSuggestionConverter> converterProvider) {
    return new GetIncomeResponseConverter_Factory(loggerProvider, converterProvider);
  }

  /**
   * The argument order, logger first and converter second, mirrors the GetIncomeResponseConverter
   * constructor.
   */
  public static GetIncomeResponseConverter newInstance(ILogger logger,
      BudgetSuggestionConverter converter) {
    return new GetIncomeResponseConverter(logger, converter);
  }
}
