/*
 * Fills two fields of an already built CardContentGoalProgress: a Logger and a
 * ViewModelProvider.Factory. The providers are taken at construction or through the static create
 * method. injectMembers draws one value from each provider and passes it to its static setter,
 * which writes the package-visible field directly. Unlike the fragment injectors in this package
 * set, this one sets the logger before the factory.
 */
package com.intuit.goals.debt.entry;

import androidx.lifecycle.ViewModelProvider;

import com.intuit.goals.logging.Logger;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class CardContentGoalProgress_MembersInjector implements MembersInjector<CardContentGoalProgress> {
  private final Provider<Logger> loggerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public CardContentGoalProgress_MembersInjector(Provider<Logger> loggerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.loggerProvider = loggerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<CardContentGoalProgress> create(Provider<Logger> loggerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new CardContentGoalProgress_MembersInjector(loggerProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CardContentGoalProgress instance) {
    // The logger provider is asked before the factory provider. The fields are separate, so
    // swapping the two lines changes only the order of the provider calls.
    injectLogger(instance, loggerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("com.intuit.goals.debt.entry.CardContentGoalProgress.logger")
  public static void injectLogger(CardContentGoalProgress instance, Logger logger) {
    instance.logger = logger;
  }

  @InjectedFieldSignature("com.intuit.goals.debt.entry.CardContentGoalProgress.viewModelFactory")
  public static void injectViewModelFactory(CardContentGoalProgress instance,
      ViewModelProvider.Factory viewModelFactory) {
    // The factory is stored as given, replacing any earlier one, with no null check.
    instance.viewModelFactory = viewModelFactory;
  }
}
