/*
 * Supplies a SegmentInOnePlace from AppModule.provideSegmentInOnePlace. get() passes through the
 * static provide method, so this factory adds only a null check and holds no state beyond the
 * module.
 */
package com.lorlemex.di;

import com.lorlemex.reports.SegmentInOnePlace;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class AppModule_ProvideSegmentInOnePlaceFactory implements Factory<SegmentInOnePlace> {
  private final AppModule module;

  public AppModule_ProvideSegmentInOnePlaceFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SegmentInOnePlace get() {
    return provideSegmentInOnePlace(module);
  }

  public static AppModule_ProvideSegmentInOnePlaceFactory create(AppModule module) {
    return new AppModule_ProvideSegmentInOnePlaceFactory(module);
  }

  public static SegmentInOnePlace provideSegmentInOnePlace(AppModule instance) {
    // NullPointerException here means the module returned null.
    return Preconditions.checkNotNullFromProvides(instance.provideSegmentInOnePlace());
  }
}
