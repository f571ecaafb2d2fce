/*
 * Builds MintLiveTaskDetailsViewModel instances for Dagger: each get() call takes a
 * TaskTrackerDataBridge from the stored provider and passes it to the view model constructor
 * through the static newInstance.
 */
package com.lorlemex.mintlive.tasktracker.presentation.viewmodel;

import com.lorlemex.mintlive.tasktracker.domain.usecase.TaskTrackerDataBridge;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class MintLiveTaskDetailsViewModel_Factory implements Factory<MintLiveTaskDetailsViewModel> {
  private final Provider<TaskTrackerDataBridge> dataBridgeProvider;

  public MintLiveTaskDetailsViewModel_Factory(Provider<TaskTrackerDataBridge> dataBridgeProvider) {
    this.dataBridgeProvider = dataBridgeProvider;
  }

  @Override
  public MintLiveTaskDetailsViewModel get() {
    // The provider is queried on every call, so whether view models share one bridge depends on
    // how that binding is scoped.
    return newInstance(dataBridgeProvider.get());
  }

  public static MintLiveTaskDetailsViewModel_Factory create(
      Provider<TaskTrackerDataBridge> dataBridgeProvider) {
    return new MintLiveTaskDetailsViewModel_Factory(dataBridgeProvider);
  }

  public static MintLiveTaskDetailsViewModel newInstance(TaskTrackerDataBridge dataBridge) {
    return new MintLiveTaskDetailsViewModel(dataBridge);
  }
}
