/*
 * Supplies the use-mocks flag from UseMocksModule. The static helper returns a primitive boolean,
 * so no null check is needed.
 */
package com.intuit.billnegotiation.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class UseMocksModule_ProvideUseMocksFactory implements Factory<Boolean> {
  private final UseMocksModule module;

  public UseMocksModule_ProvideUseMocksFactory(UseMocksModule module) {
    this.module = module;
  }

  @Override
  public Boolean get() {
    // The primitive from provideUseMocks is autoboxed to satisfy Factory<Boolean>.
    return provideUseMocks(module);
  }

  public static UseMocksModule_ProvideUseMocksFactory create(UseMocksModule module) {
    return new UseMocksModule_ProvideUseMocksFactory(module);
  }

  public static boolean provideUseMocks(UseMocksModule instance) {
    return instance.provideUseMocks();
  }
}
