/*
 * Exposes the request path qualifier string from SubscriptionCancellationNetworkModule to Dagger.
 * get forwards to the static provide method with the module captured at construction. That method
 * passes the module's value through Preconditions.checkNotNullFromProvides, so a null return fails
 * at injection time instead of reaching callers.
 */
package com.intuit.subscriptioncancellation.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class SubscriptionCancellationNetworkModule_ProvideSubscriptionCancellationRequestPathQualifierFactory implements Factory<String> {
  private final SubscriptionCancellationNetworkModule module;

  public SubscriptionCancellationNetworkModule_ProvideSubscriptionCancellationRequestPathQualifierFactory(
      SubscriptionCancellationNetworkModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideSubscriptionCancellationRequestPathQualifier(module);
  }

  /**
   * Each call builds a new factory; nothing is cached here.
   */
  public static SubscriptionCancellationNetworkModule_ProvideSubscriptionCancellationRequestPathQualifierFactory create(
      SubscriptionCancellationNetworkModule module) {
    return new SubscriptionCancellationNetworkModule_ProvideSubscriptionCancellationRequestPathQualifierFactory(module);
  }

  public static String provideSubscriptionCancellationRequestPathQualifier(
      SubscriptionCancellationNetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSubscriptionCancellationRequestPathQualifier());
  }
}
