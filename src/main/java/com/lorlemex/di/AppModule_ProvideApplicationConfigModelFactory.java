/*
 * Supplies an ApplicationConfigModel by calling AppModule.provideApplicationConfigModel through
 * the static provide method. Both get() and outside callers of that static method go through the
 * same null check, and no instance is kept between calls.
 */
package com.lorlemex.di;

import com.lorlemex.data.service.configuration.ApplicationConfigModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class AppModule_ProvideApplicationConfigModelFactory implements Factory<ApplicationConfigModel> {
  private final AppModule module;

  public AppModule_ProvideApplicationConfigModelFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ApplicationConfigModel get() {
    return provideApplicationConfigModel(module);
  }

  public static AppModule_ProvideApplicationConfigModelFactory create(AppModule module) {
    return new AppModule_ProvideApplicationConfigModelFactory(module);
  }

  public static ApplicationConfigModel provideApplicationConfigModel(AppModule instance) {
    // NullPointerException is thrown if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideApplicationConfigModel());
  }
}
