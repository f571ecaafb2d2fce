/*
 * Exposes AppModule.providesDataRepository as an injectable Factory. Each get() asks the module
 * again and throws NullPointerException if it returns null, so callers that need one shared
 * repository must wrap this factory, as DaggerAppComponent does with DoubleCheck.
 */
package com.intuit.goals.testing;

import com.intuit.datarepository.DataRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesDataRepositoryFactory implements Factory<DataRepository> {
  private final AppModule module;

  public AppModule_ProvidesDataRepositoryFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public DataRepository get() {
    return providesDataRepository(module);
  }

  public static AppModule_ProvidesDataRepositoryFactory create(AppModule module) {
    return new AppModule_ProvidesDataRepositoryFactory(module);
  }

  public static DataRepository providesDataRepository(AppModule instance) {
    return Preconditions.checkNotNull(instance.providesDataRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
