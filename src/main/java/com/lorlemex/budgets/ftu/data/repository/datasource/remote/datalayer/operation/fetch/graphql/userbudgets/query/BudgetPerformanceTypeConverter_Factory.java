/*
 * Hands out BudgetPerformanceTypeConverter objects, which need no dependencies, through a single
 * shared factory.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.query;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class BudgetPerformanceTypeConverter_Factory implements Factory<BudgetPerformanceTypeConverter> {
  @Override
  public BudgetPerformanceTypeConverter get() {
    return newInstance();
  }

  public static BudgetPerformanceTypeConverter_Factory create() {
    // The JVM initializes the holder class only on first access, so every create() call returns
    // the same factory object.
    return InstanceHolder.INSTANCE;
  }

  public static BudgetPerformanceTypeConverter newInstance() {
    return new BudgetPerformanceTypeConverter();
  }

  private static final class InstanceHolder {
    private static final BudgetPerformanceTypeConverter_Factory INSTANCE = new BudgetPerformanceTypeConverter_Factory();
  }
}
