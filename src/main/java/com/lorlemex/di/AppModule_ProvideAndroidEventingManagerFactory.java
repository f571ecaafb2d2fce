/*
 * Supplies an AndroidEventingManager by delegating to AppModule.provideAndroidEventingManager. The
 * factory holds only the module, and get() routes through the static provide method. Each request
 * therefore calls the module again, and nothing is cached here.
 */
package com.lorlemex.di;

import com.lorlemex.beaconing.AndroidEventingManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class AppModule_ProvideAndroidEventingManagerFactory implements Factory<AndroidEventingManager> {
  private final AppModule module;

  public AppModule_ProvideAndroidEventingManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AndroidEventingManager get() {
    return provideAndroidEventingManager(module);
  }

  public static AppModule_ProvideAndroidEventingManagerFactory create(AppModule module) {
    return new AppModule_ProvideAndroidEventingManagerFactory(module);
  }

  public static AndroidEventingManager provideAndroidEventingManager(AppModule instance) {
    // Throws NullPointerException when the module returns null, so get() never yields null.
    return Preconditions.checkNotNullFromProvides(instance.provideAndroidEventingManager());
  }
}
