/*
 * Supplies GetExpenseRecommendationOperation objects to Dagger. Each one is paired with a query
 * object and a converter that turns a GetBudgetSuggestionsQuery.Data response into a list of
 * BudgetSuggestion. Both providers are stored when the factory is built, and get() pulls one value
 * from each on every call before handing them to newInstance, which does the construction. Since
 * newInstance always calls the constructor, each get() returns a new operation. Whether the query
 * or converter underneath is shared depends on how their own providers are scoped.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.recommendation.expense;

import com.intuit.budgets.apollo.GetBudgetSuggestionsQuery;
import com.intuit.datalayer.utils.TypeConverter;
import com.lorlemex.budgets.ftu.data.model.BudgetSuggestion;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

@DaggerGenerated
public final class GetExpenseRecommendationOperation_Factory implements Factory<GetExpenseRecommendationOperation> {
  /**
   * Read once per get() call and never cached here, so a scoped binding decides whether operations
   * share a query.
   */
  private final Provider<IGetExpenseRecommendationQuery> expenseQueryProvider;

  private final Provider<TypeConverter<GetBudgetSuggestionsQuery.Data, List<BudgetSuggestion>>> getExpenseResponseConverterProvider;

  public GetExpenseRecommendationOperation_Factory(
      Provider<IGetExpenseRecommendationQuery> expenseQueryProvider,
      Provider<TypeConverter<GetBudgetSuggestionsQuery.Data, List<BudgetSuggestion>>> getExpenseResponseConverterProvider) {
    this.expenseQueryProvider = expenseQueryProvider;
    this.getExpenseResponseConverterProvider = getExpenseResponseConverterProvider;
  }

  @Override
  public GetExpenseRecommendationOperation get() {
    // The query comes first and the converter second, matching the parameter order of newInstance
    // and the operation's constructor.
    return newInstance(expenseQueryProvider.get(), getExpenseResponseConverterProvider.get());
  }

  public static GetExpenseRecommendationOperation_Factory create(
      Provider<IGetExpenseRecommendationQuery> expenseQueryProvider,
      Provider<TypeConverter<GetBudgetSuggestionsQuery.Data, List<BudgetSuggestion>>> getExpenseResponseConverterProvider) {
    return new GetExpenseRecommendationOperation_Factory(expenseQueryProvider, getExpenseResponseConverterProvider);
  }

  /**
   * Also callable directly by code that already holds both dependencies, bypassing the providers.
   */
  public static GetExpenseRecommendationOperation newInstance(
      IGetExpenseRecommendationQuery expenseQuery,
      TypeConverter<GetBudgetSuggestionsQuery.Data, List<BudgetSuggestion>> getExpenseResponseConverter) {
    return new GetExpenseRecommendationOperation(expenseQuery, getExpenseResponseConverter);
  }
}
