/*
 * Exposes the String from SavingsGoalViewModel_HiltModules.KeyModule.provide as a Factory. Both
 * get and the static provide reject a null result. create always returns the single shared
 * instance.
 */
package com.intuit.goals.savings.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SavingsGoalViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SavingsGoalViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SavingsGoalViewModel_HiltModules.KeyModule.provide());
  }

  // This holder class delays building the shared factory until create first reads INSTANCE.
  private static final class InstanceHolder {
    private static final SavingsGoalViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SavingsGoalViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
