/*
 * Supplies a DataLayer obtained from AppModule.providesDataRepository. get() forwards to the
 * static provide method on each call, so the module is asked again every time and nothing is kept
 * here.
 */
package com.lorlemex.di;

import com.intuit.datalayer.DataLayer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class AppModule_ProvidesDataRepositoryFactory implements Factory<DataLayer> {
  private final AppModule module;

  public AppModule_ProvidesDataRepositoryFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public DataLayer get() {
    return providesDataRepository(module);
  }

  public static AppModule_ProvidesDataRepositoryFactory create(AppModule module) {
    return new AppModule_ProvidesDataRepositoryFactory(module);
  }

  public static DataLayer providesDataRepository(AppModule instance) {
    // Throws NullPointerException if the module returns null instead of a DataLayer.
    return Preconditions.checkNotNullFromProvides(instance.providesDataRepository());
  }
}
