/*
 * Wires GetUserBudgetsResponseConverter to the converter it needs for single budgets. create()
 * stores a provider of a TypeConverter from a query UserBudget to a RegularBudget. Each get()
 * resolves that provider and hands the result to newInstance(), which calls the constructor.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.query;

import com.intuit.budgets.apollo.GetRegularUserBudgetsQuery;
import com.intuit.datalayer.utils.TypeConverter;
import com.lorlemex.budgets.ftu.data.model.RegularBudget;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class GetUserBudgetsResponseConverter_Factory implements Factory<GetUserBudgetsResponseConverter> {
  /**
   * Typed by both source and target, so only a converter from a UserBudget to a RegularBudget can
   * be bound here.
   */
  private final Provider<TypeConverter<GetRegularUserBudgetsQuery.UserBudget, RegularBudget>> regularBudgetConverterProvider;

  public GetUserBudgetsResponseConverter_Factory(
      Provider<TypeConverter<GetRegularUserBudgetsQuery.UserBudget, RegularBudget>> regularBudgetConverterProvider) {
    this.regularBudgetConverterProvider = regularBudgetConverterProvider;
  }

  @Override
  public GetUserBudgetsResponseConverter get() {
    return newInstance(regularBudgetConverterProvider.get());
  }

  public static GetUserBudgetsResponseConverter_Factory create(
      Provider<TypeConverter<GetRegularUserBudgetsQuery.UserBudget, RegularBudget>> regularBudgetConverterProvider) {
    return new GetUserBudgetsResponseConverter_Factory(regularBudgetConverterProvider);
  }

  public static GetUserBudgetsResponseConverter newInstance(
      TypeConverter<GetRegularUserBudgetsQuery.UserBudget, RegularBudget> regularBudgetConverter) {
    // get() calls this after resolving the provider, and it can also be called directly where a
    // converter is already at hand.
    return new GetUserBudgetsResponseConverter(regularBudgetConverter);
  }
}
