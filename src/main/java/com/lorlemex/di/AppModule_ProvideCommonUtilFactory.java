/*
 * Supplies an ICommonUtil from AppModule.provideCommonUtil. get() forwards to the static provide
 * method, so both paths apply the same non-null check, and each call reaches the module again.
 */
package com.lorlemex.di;

import com.lorlemex.util.ICommonUtil;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class AppModule_ProvideCommonUtilFactory implements Factory<ICommonUtil> {
  private final AppModule module;

  public AppModule_ProvideCommonUtilFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ICommonUtil get() {
    return provideCommonUtil(module);
  }

  public static AppModule_ProvideCommonUtilFactory create(AppModule module) {
    return new AppModule_ProvideCommonUtilFactory(module);
  }

  public static ICommonUtil provideCommonUtil(AppModule instance) {
    // Fails with NullPointerException on a null module result.
    return Preconditions.checkNotNullFromProvides(instance.provideCommonUtil());
  }
}
