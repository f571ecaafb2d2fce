/*
 * Supplies MockLogger objects that need no dependencies: create() returns one shared factory, and
 * get() builds a new MockLogger on each call.
 */
package com.lorlemex.budgets.ftu.log;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MockLogger_Factory implements Factory<MockLogger> {
  @Override
  public MockLogger get() {
    return newInstance();
  }

  public static MockLogger_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MockLogger newInstance() {
    return new MockLogger();
  }

  // The JVM initializes this holder class once, so INSTANCE is built on the first create() call.
  private static final class InstanceHolder {
    private static final MockLogger_Factory INSTANCE = new MockLogger_Factory();
  }
}
