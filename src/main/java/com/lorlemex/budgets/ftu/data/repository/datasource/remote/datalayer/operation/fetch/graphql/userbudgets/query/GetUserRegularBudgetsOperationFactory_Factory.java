/*
 * Builds GetUserRegularBudgetsOperationFactory from two dependencies: a TypeConverter from the
 * whole query Data to RegularBudgets, and a DateFormatter. create() and the constructor only store
 * the two providers, so nothing is resolved until get() runs. get() then asks each provider once,
 * response converter first, and passes both values to newInstance() in constructor order.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.query;

import com.intuit.budgets.apollo.GetRegularUserBudgetsQuery;
import com.intuit.datalayer.utils.TypeConverter;
import com.lorlemex.budgets.ftu.data.model.RegularBudgets;
import com.lorlemex.budgets.ftu.util.DateFormatter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class GetUserRegularBudgetsOperationFactory_Factory implements Factory<GetUserRegularBudgetsOperationFactory> {
  /**
   * Converts the query's whole Data into the RegularBudgets model, unlike the per-budget
   * UserBudget converter used by GetUserBudgetsResponseConverter.
   */
  private final Provider<TypeConverter<GetRegularUserBudgetsQuery.Data, RegularBudgets>> responseConverterProvider;

  private final Provider<DateFormatter> dateFormatterProvider;

  public GetUserRegularBudgetsOperationFactory_Factory(
      Provider<TypeConverter<GetRegularUserBudgetsQuery.Data, RegularBudgets>> responseConverterProvider,
      Provider<DateFormatter> dateFormatterProvider) {
    this.responseConverterProvider = responseConverterProvider;
    this.dateFormatterProvider = dateFormatterProvider;
  }

  @Override
  public GetUserRegularBudgetsOperationFactory get() {
    // There are no null checks here, so a null provider passed to create() fails with a
    // NullPointerException only at this call.
    return newInstance(responseConverterProvider.get(), dateFormatterProvider.get());
  }

  public static GetUserRegularBudgetsOperationFactory_Factory create(
      Provider<TypeConverter<GetRegularUserBudgetsQuery.Data, RegularBudgets>> responseConverterProvider,
      Provider<DateFormatter> dateFormatterProvider) {
    return new GetUserRegularBudgetsOperationFactory_Factory(responseConverterProvider, dateFormatterProvider);
  }

  public static GetUserRegularBudgetsOperationFactory newInstance(
      TypeConverter<GetRegularUserBudgetsQuery.Data, RegularBudgets> responseConverter,
      DateFormatter dateFormatter) {
    return new GetUserRegularBudgetsOperationFactory(responseConverter, dateFormatter);
  }
}
