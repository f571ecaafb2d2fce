/*
 * Provides NetworkResponseToSubscriptionModelConverter instances for Dagger without any
 * dependencies. create() always returns the same factory object, while get() and newInstance()
 * build a new converter on each call.
 */
package com.lorlemex.bills.subscriptions.v2.data.repository.operation.coverter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkResponseToSubscriptionModelConverter_Factory implements Factory<NetworkResponseToSubscriptionModelConverter> {
  @Override
  public NetworkResponseToSubscriptionModelConverter get() {
    return newInstance();
  }

  public static NetworkResponseToSubscriptionModelConverter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NetworkResponseToSubscriptionModelConverter newInstance() {
    return new NetworkResponseToSubscriptionModelConverter();
  }

  // Loaded lazily on the first create() call; JVM class initialization ensures INSTANCE is
  // constructed once, even when callers race.
  private static final class InstanceHolder {
    private static final NetworkResponseToSubscriptionModelConverter_Factory INSTANCE = new NetworkResponseToSubscriptionModelConverter_Factory();
  }
}
