/*
 * Creates BulkUpdateDataIdentifier objects, which need no dependencies. create always returns the
 * one shared factory held by the nested class, built the first time that class is touched, yet
 * each get still constructs a new identifier.
 */
package com.lorlemex.core.bulkUpdate.data.repository.datasource.remote.datalayer.dataIdentifier;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BulkUpdateDataIdentifier_Factory implements Factory<BulkUpdateDataIdentifier> {
  @Override
  public BulkUpdateDataIdentifier get() {
    return newInstance();
  }

  public static BulkUpdateDataIdentifier_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BulkUpdateDataIdentifier newInstance() {
    return new BulkUpdateDataIdentifier();
  }

  private static final class InstanceHolder {
    private static final BulkUpdateDataIdentifier_Factory INSTANCE = new BulkUpdateDataIdentifier_Factory();
  }
}
