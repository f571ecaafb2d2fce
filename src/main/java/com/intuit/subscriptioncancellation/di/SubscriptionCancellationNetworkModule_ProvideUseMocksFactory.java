/*
 * Produces the use-mocks flag from SubscriptionCancellationNetworkModule, feeding it an optional
 * debug override taken from a second provider. Each get reads the override fresh from
 * debugOverrideProvider and passes it to the module, which makes the decision.
 */
package com.intuit.subscriptioncancellation.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import java.util.Optional;

import javax.inject.Provider;

@DaggerGenerated
public final class SubscriptionCancellationNetworkModule_ProvideUseMocksFactory implements Factory<Boolean> {
  private final SubscriptionCancellationNetworkModule module;

  /**
   * Asked once per get call; an empty Optional is passed on to the module unchanged.
   */
  private final Provider<Optional<Boolean>> debugOverrideProvider;

  public SubscriptionCancellationNetworkModule_ProvideUseMocksFactory(
      SubscriptionCancellationNetworkModule module,
      Provider<Optional<Boolean>> debugOverrideProvider) {
    this.module = module;
    this.debugOverrideProvider = debugOverrideProvider;
  }

  @Override
  public Boolean get() {
    return provideUseMocks(module, debugOverrideProvider.get());
  }

  public static SubscriptionCancellationNetworkModule_ProvideUseMocksFactory create(
      SubscriptionCancellationNetworkModule module,
      Provider<Optional<Boolean>> debugOverrideProvider) {
    return new SubscriptionCancellationNetworkModule_ProvideUseMocksFactory(module, debugOverrideProvider);
  }

  /**
   * Returns a primitive boolean, which get boxes into Boolean, so no null check is applied here.
   */
  public static boolean provideUseMocks(SubscriptionCancellationNetworkModule instance,
      Optional<Boolean> debugOverride) {
    return instance.provideUseMocks(debugOverride);
  }
}
