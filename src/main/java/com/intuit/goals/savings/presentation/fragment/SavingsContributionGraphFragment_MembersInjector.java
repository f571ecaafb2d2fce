/*
 * Sets two fields on the savings contribution graph fragment: a ViewModelProvider.Factory and a
 * Logger. injectMembers takes one value from each stored provider and hands it to the matching
 * static setter, which writes the field directly. The factory is set before the logger, though
 * neither setter reads the other's field, so the order has no effect here.
 */
package com.intuit.goals.savings.presentation.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.lorlemex.logging.GoalsLoggerQualifier;
import com.lorlemex.logging.Logger;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class SavingsContributionGraphFragment_MembersInjector implements
    MembersInjector<SavingsContributionGraphFragment> {
  /**
   * Supplies the factory the fragment keeps for building its view models; no qualifier is applied,
   * so the unqualified binding is used.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * Supplies the Logger; the qualifier on injectLogger selects which binding this is.
   */
  private final Provider<Logger> loggerProvider;

  public SavingsContributionGraphFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Logger> loggerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<SavingsContributionGraphFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Logger> loggerProvider) {
    return new SavingsContributionGraphFragment_MembersInjector(viewModelFactoryProvider, loggerProvider);
  }

  @Override
  public void injectMembers(SavingsContributionGraphFragment instance) {
    // Asks the factory provider anew on each injection; whether fragments share a factory depends
    // on the provider's scope.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    // Done second, with a fresh get() on the logger provider.
    injectLogger(instance, loggerProvider.get());
  }

  /**
   * The string names the field set here; with no qualifier, any unqualified
   * ViewModelProvider.Factory binding fills it.
   */
  @InjectedFieldSignature("com.intuit.goals.savings.presentation.fragment.SavingsContributionGraphFragment.viewModelFactory")
  public static void injectViewModelFactory(SavingsContributionGraphFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Direct field write with no null check, so the field must stay visible to this package.
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * The qualifier marks which Logger binding fills this field; the string names the target field.
   */
  @InjectedFieldSignature("com.intuit.goals.savings.presentation.fragment.SavingsContributionGraphFragment.logger")
  @GoalsLoggerQualifier
  public static void injectLogger(SavingsContributionGraphFragment instance, Logger logger) {
    // Plain assignment; a null Logger would be stored as is.
    instance.logger = logger;
  }
}
