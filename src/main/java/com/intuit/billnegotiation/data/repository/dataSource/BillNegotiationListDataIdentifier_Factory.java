/*
 * Dagger factory for BillNegotiationListDataIdentifier that takes no dependencies. get() calls
 * newInstance(), so each request gets a new identifier, while create() returns a single shared
 * factory.
 */
package com.intuit.billnegotiation.data.repository.dataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class BillNegotiationListDataIdentifier_Factory implements Factory<BillNegotiationListDataIdentifier> {
  @Override
  public BillNegotiationListDataIdentifier get() {
    return newInstance();
  }

  public static BillNegotiationListDataIdentifier_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BillNegotiationListDataIdentifier newInstance() {
    return new BillNegotiationListDataIdentifier();
  }

  /**
   * INSTANCE is built when create() first loads this holder class, and class initialization makes
   * that happen only once.
   */
  private static final class InstanceHolder {
    private static final BillNegotiationListDataIdentifier_Factory INSTANCE = new BillNegotiationListDataIdentifier_Factory();
  }
}
