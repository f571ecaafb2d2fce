/*
 * Sets the viewModelFactory field of a FISuggestionsHookContainerFragment from a Dagger provider.
 * injectMembers takes one factory from the provider on each call and hands it to the static
 * injectViewModelFactory, which assigns the field directly. Because of that direct write, the
 * field must be visible from this package. create is the static way to build the injector.
 */
package com.lorlemex.core.overview.mercury;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class FISuggestionsHookContainerFragment_MembersInjector implements MembersInjector<FISuggestionsHookContainerFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public FISuggestionsHookContainerFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<FISuggestionsHookContainerFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new FISuggestionsHookContainerFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(FISuggestionsHookContainerFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * The annotation names the fully qualified field that this setter writes.
   */
  @InjectedFieldSignature("com.lorlemex.core.overview.mercury.FISuggestionsHookContainerFragment.viewModelFactory")
  public static void injectViewModelFactory(FISuggestionsHookContainerFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
