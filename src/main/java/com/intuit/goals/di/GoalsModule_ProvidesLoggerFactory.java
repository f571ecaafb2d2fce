/*
 * Supplies Logger instances for dependency injection by taking a Context from the injected
 * provider on each get() and passing it to GoalsModule.providesLogger. The static providesLogger
 * helper lets callers skip the factory object but still rejects a null result with a
 * NullPointerException.
 */
package com.intuit.goals.di;

import android.content.Context;

import com.intuit.goals.logging.Logger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GoalsModule_ProvidesLoggerFactory implements Factory<Logger> {
  private final GoalsModule module;

  private final Provider<Context> contextProvider;

  public GoalsModule_ProvidesLoggerFactory(GoalsModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Logger get() {
    // Fetches the Context and calls the module again on every call, so this factory keeps no
    // Logger of its own.
    return providesLogger(module, contextProvider.get());
  }

  public static GoalsModule_ProvidesLoggerFactory create(GoalsModule module,
      Provider<Context> contextProvider) {
    return new GoalsModule_ProvidesLoggerFactory(module, contextProvider);
  }

  public static Logger providesLogger(GoalsModule instance, Context context) {
    return Preconditions.checkNotNull(instance.providesLogger(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
