/*
 * Supplies a Logger to Dagger by delegating to GoalsModule.providesLogger with a Context drawn
 * from a context provider. get resolves the Context on each call and routes through the static
 * providesLogger, which callers holding both the module and a Context can also use directly. The
 * module instance is fixed at construction and shared by every get call.
 */
package com.intuit.goals.common.di;

import android.content.Context;

import com.intuit.goals.common.logging.Logger;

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
public final class GoalsModule_ProvidesLoggerFactory implements Factory<Logger> {
  private final GoalsModule module;

  private final Provider<Context> contextProvider;

  public GoalsModule_ProvidesLoggerFactory(GoalsModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Logger get() {
    // The Context is fetched fresh on every call, so this factory caches neither it nor the
    // resulting Logger.
    return providesLogger(module, contextProvider.get());
  }

  public static GoalsModule_ProvidesLoggerFactory create(GoalsModule module,
      Provider<Context> contextProvider) {
    return new GoalsModule_ProvidesLoggerFactory(module, contextProvider);
  }

  public static Logger providesLogger(GoalsModule instance, Context context) {
    // Throws if the module method returns null, so a null Logger never reaches an injection site
    // such as an activity's logger field.
    return Preconditions.checkNotNullFromProvides(instance.providesLogger(context));
  }
}
