/*
 * Produces GetRegularBudgetsRetrievalOperation objects that take no constructor arguments. One
 * factory is shared, and each get() builds a new operation.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.query;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class GetRegularBudgetsRetrievalOperation_Factory implements Factory<GetRegularBudgetsRetrievalOperation> {
  @Override
  public GetRegularBudgetsRetrievalOperation get() {
    return newInstance();
  }

  public static GetRegularBudgetsRetrievalOperation_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetRegularBudgetsRetrievalOperation newInstance() {
    return new GetRegularBudgetsRetrievalOperation();
  }

  private static final class InstanceHolder {
    /**
     * Assigned once, when InstanceHolder is first loaded through create(); nothing else in this
     * class writes it.
     */
    private static final GetRegularBudgetsRetrievalOperation_Factory INSTANCE = new GetRegularBudgetsRetrievalOperation_Factory();
  }
}
