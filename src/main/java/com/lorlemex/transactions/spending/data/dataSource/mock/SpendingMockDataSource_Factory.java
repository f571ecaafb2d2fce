/*
 * Builds SpendingMockDataSource objects for Dagger; the data source takes no dependencies, so one
 * shared factory is enough.
 */
package com.lorlemex.transactions.spending.data.dataSource.mock;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SpendingMockDataSource_Factory implements Factory<SpendingMockDataSource> {
  @Override
  public SpendingMockDataSource get() {
    return newInstance();
  }

  public static SpendingMockDataSource_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SpendingMockDataSource newInstance() {
    return new SpendingMockDataSource();
  }

  // The JVM initialises this holder on first use of INSTANCE, so every create() returns the same
  // factory, while each get() still builds a new data source.
  private static final class InstanceHolder {
    private static final SpendingMockDataSource_Factory INSTANCE = new SpendingMockDataSource_Factory();
  }
}
