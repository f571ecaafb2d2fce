/*
 * Supplies SubscriptionCancellationPostDataIdentifier, which has no dependencies, so the factory
 * holds no state. A single lazily created factory object is shared by all callers, while get() and
 * newInstance() make a new identifier on every call.
 */
package com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.operation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class SubscriptionCancellationPostDataIdentifier_Factory implements Factory<SubscriptionCancellationPostDataIdentifier> {
  @Override
  public SubscriptionCancellationPostDataIdentifier get() {
    // A new identifier per call; instances are not reused here.
    return newInstance();
  }

  public static SubscriptionCancellationPostDataIdentifier_Factory create() {
    // Hands back the one shared factory, created on first use by the nested holder class.
    return InstanceHolder.INSTANCE;
  }

  public static SubscriptionCancellationPostDataIdentifier newInstance() {
    return new SubscriptionCancellationPostDataIdentifier();
  }

  /**
   * Holder-class initialisation by the JVM provides lazy, thread-safe creation of the shared
   * factory without synchronisation.
   */
  private static final class InstanceHolder {
    private static final SubscriptionCancellationPostDataIdentifier_Factory INSTANCE = new SubscriptionCancellationPostDataIdentifier_Factory();
  }
}
