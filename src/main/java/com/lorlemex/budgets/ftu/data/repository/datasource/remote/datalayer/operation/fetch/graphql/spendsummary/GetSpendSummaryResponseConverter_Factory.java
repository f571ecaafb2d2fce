/*
 * Builds GetSpendSummaryResponseConverter objects for Dagger from a logger and a per-item
 * converter. That converter maps one GetSpendSummaryQuery.SpendSummary to the model SpendSummary.
 * Both providers are stored at construction. get() reads them once per call, logger first, and
 * passes the values to newInstance, which calls the constructor, so every call yields a new
 * response converter. This converter's output is the element type handled by the SpendSummaries
 * converter bound in the neighbouring operation factories.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.spendsummary;

import com.intuit.budgets.apollo.GetSpendSummaryQuery;
import com.intuit.datalayer.utils.TypeConverter;
import com.lorlemex.budgets.ftu.data.model.SpendSummary;
import com.lorlemex.budgets.ftu.log.ILogger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class GetSpendSummaryResponseConverter_Factory implements Factory<GetSpendSummaryResponseConverter> {
  private final Provider<ILogger> loggerProvider;

  /**
   * Per-item converter source; the value it yields at get() time is the one the new response
   * converter is built with.
   */
  private final Provider<TypeConverter<GetSpendSummaryQuery.SpendSummary, SpendSummary>> converterProvider;

  public GetSpendSummaryResponseConverter_Factory(Provider<ILogger> loggerProvider,
      Provider<TypeConverter<GetSpendSummaryQuery.SpendSummary, SpendSummary>> converterProvider) {
    this.loggerProvider = loggerProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public GetSpendSummaryResponseConverter get() {
    return newInstance(loggerProvider.get(), converterProvider.get());
  }

  public static GetSpendSummaryResponseConverter_Factory create(Provider<ILogger> loggerProvider,
      Provider<TypeConverter<GetSpendSummaryQuery.SpendSummary, SpendSummary>> converterProvider) {
    return new GetSpendSummaryResponseConverter_Factory(loggerProvider, converterProvider);
  }

  /**
   * Parameter order, logger then converter, matches the GetSpendSummaryResponseConverter
   * constructor.
   */
  public static GetSpendSummaryResponseConverter newInstance(ILogger logger,
      TypeConverter<GetSpendSummaryQuery.SpendSummary, SpendSummary> converter) {
    return new GetSpendSummaryResponseConverter(logger, converter);
  }
}
