/*
 * Delivers a ViewModelProvider.Factory to a FiSuggestionsHookDismissDialog. create and the
 * constructor just keep the Provider. injectMembers pulls one value per call and routes it through
 * injectViewModelFactory, which also serves callers that already hold a factory.
 */
package com.lorlemex.fiSuggestions.view;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class FiSuggestionsHookDismissDialog_MembersInjector implements MembersInjector<FiSuggestionsHookDismissDialog> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public FiSuggestionsHookDismissDialog_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<FiSuggestionsHookDismissDialog> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new FiSuggestionsHookDismissDialog_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(FiSuggestionsHookDismissDialog instance) {
    // The provider is consulted here rather than at construction, so one injector can serve many
    // dialogs.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("com.lorlemex.fiSuggestions.view.FiSuggestionsHookDismissDialog.viewModelFactory")
  public static void injectViewModelFactory(FiSuggestionsHookDismissDialog instance,
      ViewModelProvider.Factory viewModelFactory) {
    // The dialog's field must be at least package-visible for this assignment to compile; the
    // value is stored exactly as passed.
    instance.viewModelFactory = viewModelFactory;
  }
}
