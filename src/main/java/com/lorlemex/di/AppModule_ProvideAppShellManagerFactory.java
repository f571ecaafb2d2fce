/*
 * Supplies an AppShellManager built by AppModule.provideAppShellManager from a Context. The
 * factory keeps the module and a Context provider. Each get() first pulls a Context from that
 * provider, then passes both to the static provide method, which rejects a null result.
 */
package com.lorlemex.di;

import android.content.Context;

import com.lorlemex.shared.appshell.core.AppShellManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class AppModule_ProvideAppShellManagerFactory implements Factory<AppShellManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideAppShellManagerFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppShellManager get() {
    // The Context is fetched anew on each call, so the module receives whatever the provider
    // returns at that moment.
    return provideAppShellManager(module, contextProvider.get());
  }

  public static AppModule_ProvideAppShellManagerFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideAppShellManagerFactory(module, contextProvider);
  }

  public static AppShellManager provideAppShellManager(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppShellManager(context));
  }
}
