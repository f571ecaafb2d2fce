/*
 * Supplies GetIncomeRecommendationOperation objects to Dagger. Each one is built from a query
 * object and a converter that maps a GetBudgetSuggestionsQuery.Data response to a single
 * BudgetSuggestionResponse, not a list. Both providers are fixed at construction. get() reads each
 * provider once per call and passes the results to newInstance, which invokes the constructor, so
 * every call returns a new operation. Sharing of the query or converter is governed by how those
 * providers are bound.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.recommendation.income;

import com.intuit.budgets.apollo.GetBudgetSuggestionsQuery;
import com.intuit.datalayer.utils.TypeConverter;
import com.lorlemex.budgets.ftu.data.model.BudgetSuggestionResponse;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class GetIncomeRecommendationOperation_Factory implements Factory<GetIncomeRecommendationOperation> {
  private final Provider<IGetIncomeRecommendationQuery> getIncomeQueryProvider;

  /**
   * Output type is BudgetSuggestionResponse, so this binding is separate from the expense side's
   * list-producing converter even though both take the same Data input.
   */
  private final Provider<TypeConverter<GetBudgetSuggestionsQuery.Data, BudgetSuggestionResponse>> getIncomeResponseConverterProvider;

  public GetIncomeRecommendationOperation_Factory(
      Provider<IGetIncomeRecommendationQuery> getIncomeQueryProvider,
      Provider<TypeConverter<GetBudgetSuggestionsQuery.Data, BudgetSuggestionResponse>> getIncomeResponseConverterProvider) {
    this.getIncomeQueryProvider = getIncomeQueryProvider;
    this.getIncomeResponseConverterProvider = getIncomeResponseConverterProvider;
  }

  @Override
  public GetIncomeRecommendationOperation get() {
    // The query goes first and the converter second, matching newInstance's parameter order.
    return newInstance(getIncomeQueryProvider.get(), getIncomeResponseConverterProvider.get());
  }

  public static GetIncomeRecommendationOperation_Factory create(
      Provider<IGetIncomeRecommendationQuery> getIncomeQueryProvider,
      Provider<TypeConverter<GetBudgetSuggestionsQuery.Data, BudgetSuggestionResponse>> getIncomeResponseConverterProvider) {
    return new GetIncomeRecommendationOperation_Factory(getIncomeQueryProvider, getIncomeResponseConverterProvider);
  }

  /**
   * Lets callers with ready dependencies construct the operation directly, without providers.
   */
  public static GetIncomeRecommendationOperation newInstance(
      IGetIncomeRecommendationQuery getIncomeQuery,
      TypeConverter<GetBudgetSuggestionsQuery.Data, BudgetSuggestionResponse> getIncomeResponseConverter) {
    return new GetIncomeRecommendationOperation(getIncomeQuery, getIncomeResponseConverter);
  }
}
