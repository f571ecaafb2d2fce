/*
 * Creates UnitTypeDataIdentifier objects with no dependencies. create() always returns the same
 * factory, but get() still builds a new identifier on each call.
 */
package com.lorlemex.transactions.rules.data.repository.datasource.remote.datalayer.dataIdentifier;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class UnitTypeDataIdentifier_Factory implements Factory<UnitTypeDataIdentifier> {
  @Override
  public UnitTypeDataIdentifier get() {
    return newInstance();
  }

  public static UnitTypeDataIdentifier_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UnitTypeDataIdentifier newInstance() {
    return new UnitTypeDataIdentifier();
  }

  /**
   * Lazy holder: the JVM creates INSTANCE once, on first access, with thread-safe class
   * initialization.
   */
  private static final class InstanceHolder {
    private static final UnitTypeDataIdentifier_Factory INSTANCE = new UnitTypeDataIdentifier_Factory();
  }
}
