/*
 * Supplies an already created DebtGoalDashboardFragment with a ViewModelProvider.Factory and a
 * Logger. The two providers are kept from construction or from the static create method. Each
 * injectMembers call takes one value from each provider and passes it to its matching static
 * setter. Each setter assigns one package-visible field of the fragment directly. The setters can
 * also be called on their own, for example to place a hand-made factory in a test.
 */
package com.intuit.goals.debt.dashboard.view;

import androidx.lifecycle.ViewModelProvider;

import com.intuit.goals.logging.Logger;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class DebtGoalDashboardFragment_MembersInjector implements MembersInjector<DebtGoalDashboardFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<Logger> loggerProvider;

  public DebtGoalDashboardFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<Logger> loggerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<DebtGoalDashboardFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<Logger> loggerProvider) {
    return new DebtGoalDashboardFragment_MembersInjector(viewModelFactoryProvider, loggerProvider);
  }

  @Override
  public void injectMembers(DebtGoalDashboardFragment instance) {
    // The view model factory is set before the logger. The two writes touch separate fields, so
    // the order only decides which provider is asked first.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectLogger(instance, loggerProvider.get());
  }

  @InjectedFieldSignature("com.intuit.goals.debt.dashboard.view.DebtGoalDashboardFragment.viewModelFactory")
  public static void injectViewModelFactory(DebtGoalDashboardFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // The value is stored as given, with no null check, and it replaces any factory already on the
    // fragment.
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("com.intuit.goals.debt.dashboard.view.DebtGoalDashboardFragment.logger")
  public static void injectLogger(DebtGoalDashboardFragment instance, Logger logger) {
    instance.logger = logger;
  }
}
