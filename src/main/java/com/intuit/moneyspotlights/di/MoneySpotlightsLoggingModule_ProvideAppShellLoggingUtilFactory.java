/*
 * Exposes the logging helper from MoneySpotlightsLoggingModule as a Factory, calling the module
 * method again on every get() and storing no result itself.
 */
package com.intuit.moneyspotlights.di;

import com.lorlemex.shared.appshell.ext.LoggingHelperObject;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class MoneySpotlightsLoggingModule_ProvideAppShellLoggingUtilFactory implements Factory<LoggingHelperObject> {
  private final MoneySpotlightsLoggingModule module;

  public MoneySpotlightsLoggingModule_ProvideAppShellLoggingUtilFactory(
      MoneySpotlightsLoggingModule module) {
    this.module = module;
  }

  @Override
  public LoggingHelperObject get() {
    return provideAppShellLoggingUtil(module);
  }

  /**
   * Takes an existing module instance, which the factory keeps for its lifetime.
   */
  public static MoneySpotlightsLoggingModule_ProvideAppShellLoggingUtilFactory create(
      MoneySpotlightsLoggingModule module) {
    return new MoneySpotlightsLoggingModule_ProvideAppShellLoggingUtilFactory(module);
  }

  public static LoggingHelperObject provideAppShellLoggingUtil(
      MoneySpotlightsLoggingModule instance) {
    // A null from the module becomes a NullPointerException here instead of an injected null
    // logger.
    return Preconditions.checkNotNullFromProvides(instance.provideAppShellLoggingUtil());
  }
}
