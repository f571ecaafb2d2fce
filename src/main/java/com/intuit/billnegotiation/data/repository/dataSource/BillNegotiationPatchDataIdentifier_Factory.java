/*
 * Dagger factory for BillNegotiationPatchDataIdentifier. get() builds a new identifier each time,
 * while create() always hands back the one shared factory held below.
 */
package com.intuit.billnegotiation.data.repository.dataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class BillNegotiationPatchDataIdentifier_Factory implements Factory<BillNegotiationPatchDataIdentifier> {
  @Override
  public BillNegotiationPatchDataIdentifier get() {
    return newInstance();
  }

  public static BillNegotiationPatchDataIdentifier_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BillNegotiationPatchDataIdentifier newInstance() {
    return new BillNegotiationPatchDataIdentifier();
  }

  /**
   * Lazy holder: the shared factory comes into being on the first create() call, and JVM class
   * initialization runs this only once.
   */
  private static final class InstanceHolder {
    private static final BillNegotiationPatchDataIdentifier_Factory INSTANCE = new BillNegotiationPatchDataIdentifier_Factory();
  }
}
