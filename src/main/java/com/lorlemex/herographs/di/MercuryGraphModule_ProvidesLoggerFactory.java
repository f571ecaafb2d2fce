/*
 * Supplies a Logger to the Dagger graph by calling MercuryGraphModule.providesLogger with a
 * Context taken from a provider. The instance get method and the static providesLogger both end in
 * the same module call, so both paths get the same null check.
 */
package com.lorlemex.herographs.di;

import android.content.Context;

import com.lorlemex.logging.Logger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class MercuryGraphModule_ProvidesLoggerFactory implements Factory<Logger> {
  private final MercuryGraphModule module;

  private final Provider<Context> contextProvider;

  public MercuryGraphModule_ProvidesLoggerFactory(MercuryGraphModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Logger get() {
    // Each call takes a Context from contextProvider and runs the module method again; nothing is
    // cached here, so repeated calls may return different loggers.
    return providesLogger(module, contextProvider.get());
  }

  public static MercuryGraphModule_ProvidesLoggerFactory create(MercuryGraphModule module,
      Provider<Context> contextProvider) {
    return new MercuryGraphModule_ProvidesLoggerFactory(module, contextProvider);
  }

  public static Logger providesLogger(MercuryGraphModule instance, Context context) {
    // checkNotNullFromProvides throws if the module method returns null, so providesLogger in the
    // module must never yield null.
    return Preconditions.checkNotNullFromProvides(instance.providesLogger(context));
  }
}
