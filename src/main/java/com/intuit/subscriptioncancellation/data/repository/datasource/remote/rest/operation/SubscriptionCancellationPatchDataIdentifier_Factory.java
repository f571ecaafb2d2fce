/*
 * Supplies SubscriptionCancellationPatchDataIdentifier, which needs no dependencies, so the
 * factory holds no state and one shared factory object serves every caller. get() and
 * newInstance() each create a new identifier.
 */
package com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.operation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class SubscriptionCancellationPatchDataIdentifier_Factory implements Factory<SubscriptionCancellationPatchDataIdentifier> {
  @Override
  public SubscriptionCancellationPatchDataIdentifier get() {
    // Returns a new identifier on every call; this factory does not share instances.
    return newInstance();
  }

  public static SubscriptionCancellationPatchDataIdentifier_Factory create() {
    // Returns the same factory object every time; the nested holder class creates it only when
    // create is first called.
    return InstanceHolder.INSTANCE;
  }

  public static SubscriptionCancellationPatchDataIdentifier newInstance() {
    return new SubscriptionCancellationPatchDataIdentifier();
  }

  /**
   * The JVM initialises a nested holder class on first access, which gives lazy, thread-safe
   * creation without locking.
   */
  private static final class InstanceHolder {
    private static final SubscriptionCancellationPatchDataIdentifier_Factory INSTANCE = new SubscriptionCancellationPatchDataIdentifier_Factory();
  }
}
