/*
 * Acts as a Dagger factory for the String key that
 * MintLiveTaskListViewModel_HiltModules.KeyModule.provide() returns, with get() delegating to the
 * static provide().
 */
package com.lorlemex.mintlive.tasktracker.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class MintLiveTaskListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MintLiveTaskListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory holds no state, so every create() call returns one shared instance.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module returns null, so a missing key fails when provided.
    return Preconditions.checkNotNullFromProvides(MintLiveTaskListViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MintLiveTaskListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MintLiveTaskListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
