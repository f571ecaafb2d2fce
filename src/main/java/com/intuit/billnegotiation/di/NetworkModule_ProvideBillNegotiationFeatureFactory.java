/*
 * Supplies the bill negotiation feature string by asking NetworkModule for it on each call, so no
 * value is cached here. Both get() and the static helper run the same path, and a null from the
 * module throws rather than reaching a consumer.
 */
package com.intuit.billnegotiation.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class NetworkModule_ProvideBillNegotiationFeatureFactory implements Factory<String> {
  /**
   * The module instance that every get() reads from; it is fixed at construction.
   */
  private final NetworkModule module;

  public NetworkModule_ProvideBillNegotiationFeatureFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideBillNegotiationFeature(module);
  }

  public static NetworkModule_ProvideBillNegotiationFeatureFactory create(NetworkModule module) {
    return new NetworkModule_ProvideBillNegotiationFeatureFactory(module);
  }

  public static String provideBillNegotiationFeature(NetworkModule instance) {
    // checkNotNullFromProvides throws at this call when the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideBillNegotiationFeature());
  }
}
