/*
 * Supplies an INavigator from AppModule.provideNavigator. get() forwards to the static provide
 * method, which callers may also use directly with a module, and the module call is repeated each
 * time.
 */
package com.lorlemex.di;

import com.lorlemex.navigation.INavigator;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class AppModule_ProvideNavigatorFactory implements Factory<INavigator> {
  private final AppModule module;

  public AppModule_ProvideNavigatorFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public INavigator get() {
    return provideNavigator(module);
  }

  public static AppModule_ProvideNavigatorFactory create(AppModule module) {
    return new AppModule_ProvideNavigatorFactory(module);
  }

  public static INavigator provideNavigator(AppModule instance) {
    // Rejects a null navigator with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideNavigator());
  }
}
