/*
 * Builds SavingsGoalViewModel objects for dependency injection. Each get call pulls a
 * GoalsDataBridge and a SavedStateHandle from the two stored providers and passes them to
 * newInstance, which runs the constructor. create only wraps the given providers in a new factory.
 */
package com.intuit.goals.savings.presentation.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.intuit.goals.common.data.databridge.GoalsDataBridge;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SavingsGoalViewModel_Factory implements Factory<SavingsGoalViewModel> {
  private final Provider<GoalsDataBridge> dataBridgeProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public SavingsGoalViewModel_Factory(Provider<GoalsDataBridge> dataBridgeProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.dataBridgeProvider = dataBridgeProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public SavingsGoalViewModel get() {
    // Both providers are queried again on every call, and newInstance always constructs a fresh
    // view model, so two get calls never return the same object.
    return newInstance(dataBridgeProvider.get(), savedStateHandleProvider.get());
  }

  public static SavingsGoalViewModel_Factory create(
      Provider<GoalsDataBridge> dataBridgeProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new SavingsGoalViewModel_Factory(dataBridgeProvider, savedStateHandleProvider);
  }

  public static SavingsGoalViewModel newInstance(GoalsDataBridge dataBridge,
      SavedStateHandle savedStateHandle) {
    return new SavingsGoalViewModel(dataBridge, savedStateHandle);
  }
}
