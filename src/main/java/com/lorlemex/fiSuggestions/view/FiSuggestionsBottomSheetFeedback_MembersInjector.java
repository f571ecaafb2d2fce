/*
 * Puts a ViewModelProvider.Factory into the viewModelFactory field of a
 * FiSuggestionsBottomSheetFeedback. The Provider is kept unused until injectMembers, which calls
 * get once and forwards the value to the static injectViewModelFactory.
 */
package com.lorlemex.fiSuggestions.view;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class FiSuggestionsBottomSheetFeedback_MembersInjector implements MembersInjector<FiSuggestionsBottomSheetFeedback> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public FiSuggestionsBottomSheetFeedback_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<FiSuggestionsBottomSheetFeedback> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new FiSuggestionsBottomSheetFeedback_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(FiSuggestionsBottomSheetFeedback instance) {
    // A fresh get runs on every call, so injecting the same sheet twice may replace its factory
    // with another instance, depending on the provider's scope.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("com.lorlemex.fiSuggestions.view.FiSuggestionsBottomSheetFeedback.viewModelFactory")
  public static void injectViewModelFactory(FiSuggestionsBottomSheetFeedback instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Assigns the field in place with no null check, so a null factory is stored as given.
    instance.viewModelFactory = viewModelFactory;
  }
}
