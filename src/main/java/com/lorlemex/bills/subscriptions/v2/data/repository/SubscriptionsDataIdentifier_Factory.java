/*
 * Supplies SubscriptionsDataIdentifier instances through Dagger's Factory interface; there are no
 * dependencies, so one shared factory object serves every caller while each get() still constructs
 * a fresh identifier.
 */
package com.lorlemex.bills.subscriptions.v2.data.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SubscriptionsDataIdentifier_Factory implements Factory<SubscriptionsDataIdentifier> {
  @Override
  public SubscriptionsDataIdentifier get() {
    return newInstance();
  }

  public static SubscriptionsDataIdentifier_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SubscriptionsDataIdentifier newInstance() {
    return new SubscriptionsDataIdentifier();
  }

  // Holder-class idiom: INSTANCE is built the first time create() touches this class.
  private static final class InstanceHolder {
    private static final SubscriptionsDataIdentifier_Factory INSTANCE = new SubscriptionsDataIdentifier_Factory();
  }
}
