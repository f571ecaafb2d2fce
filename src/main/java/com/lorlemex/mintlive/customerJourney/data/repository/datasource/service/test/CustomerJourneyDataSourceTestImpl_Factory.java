/*
 * Supplies CustomerJourneyDataSourceTestImpl objects, which need no dependencies, so one stateless
 * factory instance can serve every caller.
 */
package com.lorlemex.mintlive.customerJourney.data.repository.datasource.service.test;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CustomerJourneyDataSourceTestImpl_Factory implements Factory<CustomerJourneyDataSourceTestImpl> {
  @Override
  public CustomerJourneyDataSourceTestImpl get() {
    // Each call still constructs a new data source; only the factory itself is shared.
    return newInstance();
  }

  public static CustomerJourneyDataSourceTestImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CustomerJourneyDataSourceTestImpl newInstance() {
    return new CustomerJourneyDataSourceTestImpl();
  }

  // Holder idiom: the JVM creates INSTANCE lazily, exactly once, on the first create call, without
  // explicit locking.
  private static final class InstanceHolder {
    private static final CustomerJourneyDataSourceTestImpl_Factory INSTANCE = new CustomerJourneyDataSourceTestImpl_Factory();
  }
}
