/*
 * Wraps MoneySpotlightsRefreshModule's provideRefreshHandler in a Factory. get() delegates to the
 * static method, so both paths return whatever the module produces on that call.
 */
package com.intuit.moneyspotlights.di;

import com.intuit.moneyspotlights.data.repository.datasource.local.MoneySpotlightsRefreshHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class MoneySpotlightsRefreshModule_ProvideRefreshHandlerFactory implements Factory<MoneySpotlightsRefreshHandler> {
  private final MoneySpotlightsRefreshModule module;

  public MoneySpotlightsRefreshModule_ProvideRefreshHandlerFactory(
      MoneySpotlightsRefreshModule module) {
    this.module = module;
  }

  @Override
  public MoneySpotlightsRefreshHandler get() {
    return provideRefreshHandler(module);
  }

  public static MoneySpotlightsRefreshModule_ProvideRefreshHandlerFactory create(
      MoneySpotlightsRefreshModule module) {
    return new MoneySpotlightsRefreshModule_ProvideRefreshHandlerFactory(module);
  }

  public static MoneySpotlightsRefreshHandler provideRefreshHandler(
      MoneySpotlightsRefreshModule instance) {
    // Nothing is cached here, so whether one handler is shared depends on the module method. A
    // null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideRefreshHandler());
  }
}
