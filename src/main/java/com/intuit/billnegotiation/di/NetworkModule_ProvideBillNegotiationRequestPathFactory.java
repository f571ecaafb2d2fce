/*
 * Supplies the bill negotiation request path string by asking NetworkModule for it on each call.
 * get() goes through the static helper, which null-checks the module's value, so callers never
 * receive a null path.
 */
package com.intuit.billnegotiation.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class NetworkModule_ProvideBillNegotiationRequestPathFactory implements Factory<String> {
  /**
   * The module instance that every get() asks; it is fixed at construction and never replaced.
   */
  private final NetworkModule module;

  public NetworkModule_ProvideBillNegotiationRequestPathFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideBillNegotiationRequestPath(module);
  }

  public static NetworkModule_ProvideBillNegotiationRequestPathFactory create(NetworkModule module) {
    return new NetworkModule_ProvideBillNegotiationRequestPathFactory(module);
  }

  public static String provideBillNegotiationRequestPath(NetworkModule instance) {
    // A null from the module throws here instead of being handed on.
    return Preconditions.checkNotNullFromProvides(instance.provideBillNegotiationRequestPath());
  }
}
