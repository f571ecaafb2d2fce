/*
 * Provides UnitTypeDataIdentifier instances through one shared factory object, since the
 * identifier's constructor takes no dependencies.
 */
package com.lorlemex.rules.data.repository.datasource.remote.datalayer.dataIdentifier;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class UnitTypeDataIdentifier_Factory implements Factory<UnitTypeDataIdentifier> {
  @Override
  public UnitTypeDataIdentifier get() {
    return newInstance();
  }

  public static UnitTypeDataIdentifier_Factory create() {
    // The holder class loads on first use, and class initialisation runs once, so every caller
    // gets this same factory without locking.
    return InstanceHolder.INSTANCE;
  }

  public static UnitTypeDataIdentifier newInstance() {
    // Each call constructs a fresh identifier; only the factory is shared.
    return new UnitTypeDataIdentifier();
  }

  private static final class InstanceHolder {
    private static final UnitTypeDataIdentifier_Factory INSTANCE = new UnitTypeDataIdentifier_Factory();
  }
}
