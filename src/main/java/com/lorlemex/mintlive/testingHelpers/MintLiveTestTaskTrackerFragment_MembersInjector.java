/*
 * Sets the dataBridge field of a MintLiveTestTaskTrackerFragment for Dagger: injectMembers takes a
 * TaskTrackerDataBridge from the stored provider and hands it to the static injectDataBridge,
 * which writes the field directly.
 */
package com.lorlemex.mintlive.testingHelpers;

import com.lorlemex.mintlive.tasktracker.domain.usecase.TaskTrackerDataBridge;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class MintLiveTestTaskTrackerFragment_MembersInjector implements MembersInjector<MintLiveTestTaskTrackerFragment> {
  private final Provider<TaskTrackerDataBridge> dataBridgeProvider;

  public MintLiveTestTaskTrackerFragment_MembersInjector(
      Provider<TaskTrackerDataBridge> dataBridgeProvider) {
    this.dataBridgeProvider = dataBridgeProvider;
  }

  public static MembersInjector<MintLiveTestTaskTrackerFragment> create(
      Provider<TaskTrackerDataBridge> dataBridgeProvider) {
    return new MintLiveTestTaskTrackerFragment_MembersInjector(dataBridgeProvider);
  }

  @Override
  public void injectMembers(MintLiveTestTaskTrackerFragment instance) {
    // Each injection call queries the provider again rather than reusing an earlier bridge.
    injectDataBridge(instance, dataBridgeProvider.get());
  }

  @InjectedFieldSignature("com.lorlemex.mintlive.testingHelpers.MintLiveTestTaskTrackerFragment.dataBridge")
  public static void injectDataBridge(MintLiveTestTaskTrackerFragment instance,
      TaskTrackerDataBridge dataBridge) {
    // A plain field write, so the field must be visible from this package; it replaces any value
    // already set.
    instance.dataBridge = dataBridge;
  }
}
