/*
 * Builds GetExpenseResponseConverter objects for Dagger, giving each one a converter from a single
 * GetBudgetSuggestionsQuery.BudgetSuggestion to the model BudgetSuggestion. The provider for that
 * converter is stored at construction and asked for a value on every get(). newInstance performs
 * the actual construction, so callers that already hold a converter can use it without a provider.
 * Each get() call returns a new response converter.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.recommendation.expense;

import com.intuit.budgets.apollo.GetBudgetSuggestionsQuery;
import com.intuit.datalayer.utils.TypeConverter;
import com.lorlemex.budgets.ftu.data.model.BudgetSuggestion;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class GetExpenseResponseConverter_Factory implements Factory<GetExpenseResponseConverter> {
  /**
   * Source of the per-item converter; the value it yields at get() time is what the new response
   * converter is built with.
   */
  private final Provider<TypeConverter<GetBudgetSuggestionsQuery.BudgetSuggestion, BudgetSuggestion>> converterProvider;

  public GetExpenseResponseConverter_Factory(
      Provider<TypeConverter<GetBudgetSuggestionsQuery.BudgetSuggestion, BudgetSuggestion>> converterProvider) {
    this.converterProvider = converterProvider;
  }

  @Override
  public GetExpenseResponseConverter get() {
    return newInstance(converterProvider.get());
  }

  public static GetExpenseResponseConverter_Factory create(
      Provider<TypeConverter<GetBudgetSuggestionsQuery.BudgetSuggestion, BudgetSuggestion>> converterProvider) {
    return new GetExpenseResponseConverter_Factory(converterProvider);
  }

  /**
   * Static so the dependency graph can build the object without first creating this factory.
   */
  public static GetExpenseResponseConverter newInstance(
      TypeConverter<GetBudgetSuggestionsQuery.BudgetSuggestion, BudgetSuggestion> converter) {
    return new GetExpenseResponseConverter(converter);
  }
}
