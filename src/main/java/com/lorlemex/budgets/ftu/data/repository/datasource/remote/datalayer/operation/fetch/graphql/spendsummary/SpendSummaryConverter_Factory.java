/*
 * Supplies SpendSummaryConverter objects to Dagger, each built with a DateFormatter. The formatter
 * provider is stored at construction and read once per get(). newInstance then calls the
 * constructor, so every call returns a new converter.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.spendsummary;

import com.lorlemex.budgets.ftu.util.DateFormatter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class SpendSummaryConverter_Factory implements Factory<SpendSummaryConverter> {
  /**
   * Queried on every get(); whether converters share one formatter depends on that provider's
   * binding.
   */
  private final Provider<DateFormatter> dateFormatterProvider;

  public SpendSummaryConverter_Factory(Provider<DateFormatter> dateFormatterProvider) {
    this.dateFormatterProvider = dateFormatterProvider;
  }

  @Override
  public SpendSummaryConverter get() {
    return newInstance(dateFormatterProvider.get());
  }

  public static SpendSummaryConverter_Factory create(
      Provider<DateFormatter> dateFormatterProvider) {
    return new SpendSummaryConverter_Factory(dateFormatterProvider);
  }

  /**
   * Lets code that already has a formatter build the converter without going through a provider.
   */
  public static SpendSummaryConverter newInstance(DateFormatter dateFormatter) {
    return new SpendSummaryConverter(dateFormatter);
  }
}
