/*
 * Supplies an IPremiumTierHelper from AppModule.providePremiumTierHelper. get() delegates to the
 * static provide method, so every request calls the module again and the same null check applies
 * on both paths.
 */
package com.lorlemex.di;

import com.intuit.premium.utils.IPremiumTierHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class AppModule_ProvidePremiumTierHelperFactory implements Factory<IPremiumTierHelper> {
  private final AppModule module;

  public AppModule_ProvidePremiumTierHelperFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public IPremiumTierHelper get() {
    return providePremiumTierHelper(module);
  }

  public static AppModule_ProvidePremiumTierHelperFactory create(AppModule module) {
    return new AppModule_ProvidePremiumTierHelperFactory(module);
  }

  public static IPremiumTierHelper providePremiumTierHelper(AppModule instance) {
    // A null result from the module causes NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providePremiumTierHelper());
  }
}
