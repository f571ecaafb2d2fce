/*
 * Supplies SubscriptionFormDataIdentifier objects through Dagger's Factory interface. get
 * delegates to newInstance, so every call builds a fresh object, while create hands out one shared
 * factory.
 */
package com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.operation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class SubscriptionFormDataIdentifier_Factory implements Factory<SubscriptionFormDataIdentifier> {
  @Override
  public SubscriptionFormDataIdentifier get() {
    return newInstance();
  }

  public static SubscriptionFormDataIdentifier_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SubscriptionFormDataIdentifier newInstance() {
    return new SubscriptionFormDataIdentifier();
  }

  /**
   * The JVM builds INSTANCE only when create first touches this nested class, and only once.
   */
  private static final class InstanceHolder {
    private static final SubscriptionFormDataIdentifier_Factory INSTANCE = new SubscriptionFormDataIdentifier_Factory();
  }
}
