/*
 * Fills two fields of a FiSuggestionsLandingFragment: viewModelFactory and a qualified Logger.
 * Both Providers are stored at construction. injectMembers then fetches from each in turn and
 * hands the values to the matching static setter.
 */
package com.lorlemex.fiSuggestions.view;

import androidx.lifecycle.ViewModelProvider;

import com.lorlemex.logging.Logger;
import com.lorlemex.logging.NetworthLoggerQualifier;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class FiSuggestionsLandingFragment_MembersInjector implements MembersInjector<FiSuggestionsLandingFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<Logger> loggerProvider;

  public FiSuggestionsLandingFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Logger> loggerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<FiSuggestionsLandingFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Logger> loggerProvider) {
    return new FiSuggestionsLandingFragment_MembersInjector(viewModelFactoryProvider, loggerProvider);
  }

  @Override
  public void injectMembers(FiSuggestionsLandingFragment instance) {
    // The factory is fetched and assigned before the logger is requested. If the logger provider
    // then throws, the fragment is left with viewModelFactory set and logger unchanged.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    // A new get happens per call, so the logger shared between fragments depends on that binding's
    // scope.
    injectLogger(instance, loggerProvider.get());
  }

  @InjectedFieldSignature("com.lorlemex.fiSuggestions.view.FiSuggestionsLandingFragment.viewModelFactory")
  public static void injectViewModelFactory(FiSuggestionsLandingFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * The qualifier matches the one on the logger field and marks which Logger binding is expected
   * here, not any unqualified Logger.
   */
  @InjectedFieldSignature("com.lorlemex.fiSuggestions.view.FiSuggestionsLandingFragment.logger")
  @NetworthLoggerQualifier
  public static void injectLogger(FiSuggestionsLandingFragment instance, Logger logger) {
    // Direct write: the logger field must be visible in this package, and a null argument is
    // stored as is.
    instance.logger = logger;
  }
}
