/*
 * Dagger factory that gives a new BillNegotiationFormDataIdentifier on each get() through the
 * no-argument constructor. Since the factory holds no state, create() always returns one shared
 * factory.
 */
package com.intuit.billnegotiation.data.repository.dataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class BillNegotiationFormDataIdentifier_Factory implements Factory<BillNegotiationFormDataIdentifier> {
  @Override
  public BillNegotiationFormDataIdentifier get() {
    return newInstance();
  }

  public static BillNegotiationFormDataIdentifier_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BillNegotiationFormDataIdentifier newInstance() {
    return new BillNegotiationFormDataIdentifier();
  }

  /**
   * The holder class delays building the shared factory until create() first reads INSTANCE, and
   * the JVM runs this initializer only once.
   */
  private static final class InstanceHolder {
    private static final BillNegotiationFormDataIdentifier_Factory INSTANCE = new BillNegotiationFormDataIdentifier_Factory();
  }
}
