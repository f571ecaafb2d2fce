/*
 * Supplies the string key that the Hilt key module declares for GoalsDataViewModel. One shared
 * instance serves all callers; the nested holder class creates it when create is first called.
 * provide throws rather than passing on a null value from the module method.
 */
package com.intuit.goals.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class GoalsDataViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static GoalsDataViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(GoalsDataViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final GoalsDataViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GoalsDataViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
