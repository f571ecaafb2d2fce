/*
 * Supplies the service request type qualifier string from SubscriptionCancellationNetworkModule as
 * a Dagger Factory. Each get asks the module again rather than caching. The result must be
 * non-null, because checkNotNullFromProvides throws if the module method returns null.
 */
package com.intuit.subscriptioncancellation.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class SubscriptionCancellationNetworkModule_ProvideSubscriptionCancellationServiceRequestTypeQualifierFactory implements Factory<String> {
  private final SubscriptionCancellationNetworkModule module;

  public SubscriptionCancellationNetworkModule_ProvideSubscriptionCancellationServiceRequestTypeQualifierFactory(
      SubscriptionCancellationNetworkModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideSubscriptionCancellationServiceRequestTypeQualifier(module);
  }

  public static SubscriptionCancellationNetworkModule_ProvideSubscriptionCancellationServiceRequestTypeQualifierFactory create(
      SubscriptionCancellationNetworkModule module) {
    return new SubscriptionCancellationNetworkModule_ProvideSubscriptionCancellationServiceRequestTypeQualifierFactory(module);
  }

  /**
   * Being static, this can be called with any module instance and no factory; the null check
   * applies either way.
   */
  public static String provideSubscriptionCancellationServiceRequestTypeQualifier(
      SubscriptionCancellationNetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSubscriptionCancellationServiceRequestTypeQualifier());
  }
}
