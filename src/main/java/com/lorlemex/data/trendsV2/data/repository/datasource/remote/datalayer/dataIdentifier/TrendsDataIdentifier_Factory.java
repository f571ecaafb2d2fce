/*
 * Supplies TrendsDataIdentifier objects, which need no dependencies. create always returns the one
 * shared factory held by a lazily initialised nested holder class, while get builds a new
 * identifier on every call.
 */
package com.lorlemex.data.trendsV2.data.repository.datasource.remote.datalayer.dataIdentifier;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class TrendsDataIdentifier_Factory implements Factory<TrendsDataIdentifier> {
  @Override
  public TrendsDataIdentifier get() {
    return newInstance();
  }

  public static TrendsDataIdentifier_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TrendsDataIdentifier newInstance() {
    return new TrendsDataIdentifier();
  }

  private static final class InstanceHolder {
    private static final TrendsDataIdentifier_Factory INSTANCE = new TrendsDataIdentifier_Factory();
  }
}
