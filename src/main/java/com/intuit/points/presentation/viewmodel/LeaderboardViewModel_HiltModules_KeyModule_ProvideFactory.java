/*
 * Supplies the String from LeaderboardViewModel_HiltModules.KeyModule.provide as a Dagger Factory.
 * A null from that method is rejected by checkNotNullFromProvides. The factory keeps no state, so
 * create returns one shared instance.
 */
package com.intuit.points.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LeaderboardViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LeaderboardViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(LeaderboardViewModel_HiltModules.KeyModule.provide());
  }

  // This holder class builds the shared instance lazily, only when create first touches it.
  private static final class InstanceHolder {
    private static final LeaderboardViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LeaderboardViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
