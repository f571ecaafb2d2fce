/*
 * Supplies GetSpendSummaryOperation objects to Dagger by joining a spend-summary query with a
 * converter from GetSpendSummaryQuery.Data to SpendSummaries. The query dependency is typed as the
 * library Query interface, parameterized by GetSpendSummaryQuery.Data in both data positions and
 * by GetSpendSummaryQuery.Variables, rather than by the concrete query class. Both providers are
 * stored at construction. get() reads each once per call and hands them to newInstance, so every
 * call returns a new operation.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.spendsummary;

import com.apollographql.apollo.api.Query;
import com.intuit.budgets.apollo.GetSpendSummaryQuery;
import com.intuit.datalayer.utils.TypeConverter;
import com.lorlemex.budgets.ftu.data.model.SpendSummaries;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class GetSpendSummaryOperation_Factory implements Factory<GetSpendSummaryOperation> {
  /**
   * The graph must bind a Query under exactly this parameterized type. A binding for the concrete
   * query class alone does not match it.
   */
  private final Provider<Query<GetSpendSummaryQuery.Data, GetSpendSummaryQuery.Data, GetSpendSummaryQuery.Variables>> spendSummaryQueryProvider;

  private final Provider<TypeConverter<GetSpendSummaryQuery.Data, SpendSummaries>> spendSummaryResponseConverterProvider;

  public GetSpendSummaryOperation_Factory(
      Provider<Query<GetSpendSummaryQuery.Data, GetSpendSummaryQuery.Data, GetSpendSummaryQuery.Variables>> spendSummaryQueryProvider,
      Provider<TypeConverter<GetSpendSummaryQuery.Data, SpendSummaries>> spendSummaryResponseConverterProvider) {
    this.spendSummaryQueryProvider = spendSummaryQueryProvider;
    this.spendSummaryResponseConverterProvider = spendSummaryResponseConverterProvider;
  }

  @Override
  public GetSpendSummaryOperation get() {
    // The query comes first and the converter second, as the GetSpendSummaryOperation constructor
    // expects.
    return newInstance(spendSummaryQueryProvider.get(), spendSummaryResponseConverterProvider.get());
  }

  public static GetSpendSummaryOperation_Factory create(
      Provider<Query<GetSpendSummaryQuery.Data, GetSpendSummaryQuery.Data, GetSpendSummaryQuery.Variables>> spendSummaryQueryProvider,
      Provider<TypeConverter<GetSpendSummaryQuery.Data, SpendSummaries>> spendSummaryResponseConverterProvider) {
    return new GetSpendSummaryOperation_Factory(spendSummaryQueryProvider, spendSummaryResponseConverterProvider);
  }

  /**
   * Static entry point for callers that already hold the query and converter, so no provider is
   * needed.
   */
  public static GetSpendSummaryOperation newInstance(
      Query<GetSpendSummaryQuery.Data, GetSpendSummaryQuery.Data, GetSpendSummaryQuery.Variables> spendSummaryQuery,
      TypeConverter<GetSpendSummaryQuery.Data, SpendSummaries> spendSummaryResponseConverter) {
    return new GetSpendSummaryOperation(spendSummaryQuery, spendSummaryResponseConverter);
  }
}
