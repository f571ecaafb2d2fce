/*
 * Acts as a Dagger factory for the String key that
 * MintLiveTaskDetailsViewModel_HiltModules.KeyModule.provide() returns, with get() delegating to
 * the static provide().
 */
package com.lorlemex.mintlive.tasktracker.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class MintLiveTaskDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MintLiveTaskDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory holds no state, so every create() call returns one shared instance.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module returns null, so a missing key fails when it is provided.
    return Preconditions.checkNotNullFromProvides(MintLiveTaskDetailsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MintLiveTaskDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MintLiveTaskDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
