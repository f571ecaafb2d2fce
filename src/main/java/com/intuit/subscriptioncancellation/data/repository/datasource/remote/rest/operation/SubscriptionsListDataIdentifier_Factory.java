/*
 * Hands Dagger SubscriptionsListDataIdentifier objects. get and newInstance each construct a new
 * one with no arguments, and create returns a single factory held in a nested class.
 */
package com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.operation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class SubscriptionsListDataIdentifier_Factory implements Factory<SubscriptionsListDataIdentifier> {
  @Override
  public SubscriptionsListDataIdentifier get() {
    return newInstance();
  }

  public static SubscriptionsListDataIdentifier_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SubscriptionsListDataIdentifier newInstance() {
    return new SubscriptionsListDataIdentifier();
  }

  /**
   * Class initialization runs once, on first use by create, so every create call returns this same
   * factory.
   */
  private static final class InstanceHolder {
    private static final SubscriptionsListDataIdentifier_Factory INSTANCE = new SubscriptionsListDataIdentifier_Factory();
  }
}
