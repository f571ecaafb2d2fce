/*
 * Injects a ViewModelProvider.Factory and a Logger into a DebtEditGoalFragment that has already
 * been constructed. The providers come in through the constructor or the static create method.
 * injectMembers reads each provider once and routes the values through two static setters, which
 * assign the fragment's package-visible fields directly. The setters can also be called separately
 * to set a single field.
 */
package com.intuit.goals.debt.edit;

import androidx.lifecycle.ViewModelProvider;

import com.intuit.goals.logging.Logger;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class DebtEditGoalFragment_MembersInjector implements MembersInjector<DebtEditGoalFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<Logger> loggerProvider;

  public DebtEditGoalFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<Logger> loggerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<DebtEditGoalFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<Logger> loggerProvider) {
    return new DebtEditGoalFragment_MembersInjector(viewModelFactoryProvider, loggerProvider);
  }

  @Override
  public void injectMembers(DebtEditGoalFragment instance) {
    // The factory is written first and the logger second. The two writes are independent, since
    // neither setter reads the other field.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectLogger(instance, loggerProvider.get());
  }

  @InjectedFieldSignature("com.intuit.goals.debt.edit.DebtEditGoalFragment.viewModelFactory")
  public static void injectViewModelFactory(DebtEditGoalFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Overwrites any earlier value and stores null if null is passed.
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("com.intuit.goals.debt.edit.DebtEditGoalFragment.logger")
  public static void injectLogger(DebtEditGoalFragment instance, Logger logger) {
    // Direct field write, named by the annotation above, with no checks of its own.
    instance.logger = logger;
  }
}
