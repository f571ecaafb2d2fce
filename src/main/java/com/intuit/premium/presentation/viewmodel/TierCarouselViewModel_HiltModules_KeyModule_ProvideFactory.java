/*
 * Exposes the String key from TierCarouselViewModel_HiltModules.KeyModule as a Dagger factory,
 * sharing one factory instance through a lazily initialized holder class.
 */
package com.intuit.premium.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class TierCarouselViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TierCarouselViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws a NullPointerException if the module's provide method returns null, because this
    // binding must not be null.
    return Preconditions.checkNotNullFromProvides(TierCarouselViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final TierCarouselViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TierCarouselViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
