/*
 * Supplies the string key that Hilt uses to register GoalsDataViewModel. The key is read from the
 * key module's provide method and checked to be non-null before it is returned.
 */
package com.intuit.goals.common.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class GoalsDataViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static GoalsDataViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // The check throws at once if the module returns null, rather than letting a null key reach
    // the view model map.
    return Preconditions.checkNotNullFromProvides(GoalsDataViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder class: the single stateless factory is created on first use of create and then reused
   * by every later call.
   */
  private static final class InstanceHolder {
    private static final GoalsDataViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GoalsDataViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
