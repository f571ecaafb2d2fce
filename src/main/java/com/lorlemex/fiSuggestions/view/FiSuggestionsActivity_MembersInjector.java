/*
 * Supplies a FiSuggestionsActivity with the ViewModelProvider.Factory it keeps in
 * viewModelFactory. The provider is held from construction onward and is first queried in
 * injectMembers, which forwards the result to injectViewModelFactory.
 */
package com.lorlemex.fiSuggestions.view;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class FiSuggestionsActivity_MembersInjector implements MembersInjector<FiSuggestionsActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public FiSuggestionsActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<FiSuggestionsActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new FiSuggestionsActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(FiSuggestionsActivity instance) {
    // If the provider throws, nothing is assigned and the activity's field keeps its previous
    // value.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * The signature string names the exact field this setter writes, so it must match the field's
   * real owner and name.
   */
  @InjectedFieldSignature("com.lorlemex.fiSuggestions.view.FiSuggestionsActivity.viewModelFactory")
  public static void injectViewModelFactory(FiSuggestionsActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Because the write is direct, the field cannot be private, and any caller in this package may
    // set it without a provider.
    instance.viewModelFactory = viewModelFactory;
  }
}
