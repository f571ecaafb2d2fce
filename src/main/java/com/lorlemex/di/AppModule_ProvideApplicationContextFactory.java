/*
 * Turns an Android Context into the ApplicationContext type via
 * AppModule.provideApplicationContext. The Context comes from an injected provider that is read on
 * every get() call. The module's result passes a null check before it is returned.
 */
package com.lorlemex.di;

import android.content.Context;

import com.nordeLio.ApplicationContext;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class AppModule_ProvideApplicationContextFactory implements Factory<ApplicationContext> {
  private final AppModule module;

  /**
   * Read only inside get() and not in the constructor, so building the factory does not need a
   * Context to be available yet.
   */
  private final Provider<Context> contextProvider;

  public AppModule_ProvideApplicationContextFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ApplicationContext get() {
    return provideApplicationContext(module, contextProvider.get());
  }

  public static AppModule_ProvideApplicationContextFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideApplicationContextFactory(module, contextProvider);
  }

  public static ApplicationContext provideApplicationContext(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideApplicationContext(context));
  }
}
