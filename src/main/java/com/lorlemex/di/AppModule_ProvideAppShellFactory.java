/*
 * Supplies an AppShell from AppModule.provideAppShell; get() delegates to the static provide
 * method, so every call asks the module again and this class caches nothing.
 */
package com.lorlemex.di;

import com.intuit.intuitappshelllib.AppShell;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class AppModule_ProvideAppShellFactory implements Factory<AppShell> {
  private final AppModule module;

  public AppModule_ProvideAppShellFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AppShell get() {
    return provideAppShell(module);
  }

  public static AppModule_ProvideAppShellFactory create(AppModule module) {
    return new AppModule_ProvideAppShellFactory(module);
  }

  public static AppShell provideAppShell(AppModule instance) {
    // A null result from the module fails here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideAppShell());
  }
}
