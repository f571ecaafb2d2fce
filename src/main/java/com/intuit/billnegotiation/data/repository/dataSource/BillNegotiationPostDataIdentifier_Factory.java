/*
 * Dagger factory for BillNegotiationPostDataIdentifier. It needs no inputs, so get() builds a
 * fresh identifier each call, and create() reuses one factory instance.
 */
package com.intuit.billnegotiation.data.repository.dataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class BillNegotiationPostDataIdentifier_Factory implements Factory<BillNegotiationPostDataIdentifier> {
  @Override
  public BillNegotiationPostDataIdentifier get() {
    return newInstance();
  }

  public static BillNegotiationPostDataIdentifier_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BillNegotiationPostDataIdentifier newInstance() {
    return new BillNegotiationPostDataIdentifier();
  }

  /**
   * This nested class is loaded only when create() first runs, which builds INSTANCE once and then
   * reuses it.
   */
  private static final class InstanceHolder {
    private static final BillNegotiationPostDataIdentifier_Factory INSTANCE = new BillNegotiationPostDataIdentifier_Factory();
  }
}
