/*
 * Hands out GetSpendSummaryRetrievalOperation objects, which have no dependencies. get() delegates
 * to newInstance, so each call constructs a new operation.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.spendsummary;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class GetSpendSummaryRetrievalOperation_Factory implements Factory<GetSpendSummaryRetrievalOperation> {
  @Override
  public GetSpendSummaryRetrievalOperation get() {
    return newInstance();
  }

  public static GetSpendSummaryRetrievalOperation_Factory create() {
    // No state is held, so every caller receives the same factory instance.
    return InstanceHolder.INSTANCE;
  }

  public static GetSpendSummaryRetrievalOperation newInstance() {
    return new GetSpendSummaryRetrievalOperation();
  }

  /**
   * Built on the first create() call, and the class-loading rules guarantee a single, thread-safe
   * initialization.
   */
  private static final class InstanceHolder {
    private static final GetSpendSummaryRetrievalOperation_Factory INSTANCE = new GetSpendSummaryRetrievalOperation_Factory();
  }
}
