/*
 * Supplies GetSpendSummaryOperationFactory instances to Dagger, combining a converter from
 * GetSpendSummaryQuery.Data to SpendSummaries with a DateFormatter. The two providers are captured
 * at construction. Each get() pulls one value from each and passes them to newInstance, which
 * calls the constructor, so every request yields a new GetSpendSummaryOperationFactory. That
 * object is itself a factory, and this class only constructs it. Whether the converter or
 * formatter is shared across instances depends on the scoping of their own providers.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.spendsummary;

import com.intuit.budgets.apollo.GetSpendSummaryQuery;
import com.intuit.datalayer.utils.TypeConverter;
import com.lorlemex.budgets.ftu.data.model.SpendSummaries;
import com.lorlemex.budgets.ftu.util.DateFormatter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class GetSpendSummaryOperationFactory_Factory implements Factory<GetSpendSummaryOperationFactory> {
  /**
   * Converts a whole GetSpendSummaryQuery.Data response into SpendSummaries; read fresh on every
   * get().
   */
  private final Provider<TypeConverter<GetSpendSummaryQuery.Data, SpendSummaries>> responseConverterProvider;

  /**
   * Formatter handed to the operation factory at construction; no formatting happens in this
   * class.
   */
  private final Provider<DateFormatter> dateFormatterProvider;

  public GetSpendSummaryOperationFactory_Factory(
      Provider<TypeConverter<GetSpendSummaryQuery.Data, SpendSummaries>> responseConverterProvider,
      Provider<DateFormatter> dateFormatterProvider) {
    this.responseConverterProvider = responseConverterProvider;
    this.dateFormatterProvider = dateFormatterProvider;
  }

  @Override
  public GetSpendSummaryOperationFactory get() {
    // The response converter goes first and the formatter second, matching newInstance and the
    // constructor.
    return newInstance(responseConverterProvider.get(), dateFormatterProvider.get());
  }

  public static GetSpendSummaryOperationFactory_Factory create(
      Provider<TypeConverter<GetSpendSummaryQuery.Data, SpendSummaries>> responseConverterProvider,
      Provider<DateFormatter> dateFormatterProvider) {
    return new GetSpendSummaryOperationFactory_Factory(responseConverterProvider, dateFormatterProvider);
  }

  public static GetSpendSummaryOperationFactory newInstance(
      TypeConverter<GetSpendSummaryQuery.Data, SpendSummaries> responseConverter, DateFormatter dateFormatter) {
    return new GetSpendSummaryOperationFactory(responseConverter, dateFormatter);
  }
}
