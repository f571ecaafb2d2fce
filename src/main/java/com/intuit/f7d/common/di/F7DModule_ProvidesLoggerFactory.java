/*
 * Dagger factory that builds a Logger by calling F7DModule.providesLogger with a Context from the
 * injected provider; get delegates to the static providesLogger proxy.
 */
package com.intuit.f7d.common.di;

import android.content.Context;

import com.lorlemex.logging.Logger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class F7DModule_ProvidesLoggerFactory implements Factory<Logger> {
  @Override
  public Logger get() {
    // The context is fetched on every call and nothing is cached here, so each get returns
    // whatever the module produces anew.
    return providesLogger(module, contextProvider.get());
  }

  private final F7DModule module;

  private final Provider<Context> contextProvider;

  public F7DModule_ProvidesLoggerFactory(F7DModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static F7DModule_ProvidesLoggerFactory create(F7DModule module,
      Provider<Context> contextProvider) {
    return new F7DModule_ProvidesLoggerFactory(module, contextProvider);
  }

  /** Proxies {@link F7DModule#providesLogger(Context)}. */
  public static Logger providesLogger(F7DModule instance, Context context) {
    // checkNotNullFromProvides throws if the module method returns null, because the binding is
    // non-nullable.
    return Preconditions.checkNotNullFromProvides(instance.providesLogger(context));
  }
}
