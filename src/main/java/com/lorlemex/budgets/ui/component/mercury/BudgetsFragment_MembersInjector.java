/*
 * Fills a mercury-package BudgetsFragment's logger and viewModelFactory fields from two providers.
 * injectMembers asks each provider for a fresh value on every call, sets the logger first and the
 * factory second, and does both through public static setters. Those setters assign the fields
 * directly, so they can also be reused by injectors for subclasses. The fragment's fields stay
 * unset until injectMembers runs, so the fragment must not read them before that call.
 */
package com.lorlemex.budgets.ui.component.mercury;

import androidx.lifecycle.ViewModelProvider;

import com.lorlemex.budgets.ftu.log.ILogger;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class BudgetsFragment_MembersInjector implements MembersInjector<BudgetsFragment> {
  /**
   * Asked once per injectMembers call, so whether the fragment gets a shared or new logger depends
   * on how the provider is bound.
   */
  private final Provider<ILogger> loggerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public BudgetsFragment_MembersInjector(Provider<ILogger> loggerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.loggerProvider = loggerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<BudgetsFragment> create(Provider<ILogger> loggerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new BudgetsFragment_MembersInjector(loggerProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BudgetsFragment instance) {
    // The two assignments are independent, and no value is checked for null before it is stored.
    injectLogger(instance, loggerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * The annotation records the target field, in class-name-dot-field form, that this setter
   * writes.
   */
  @InjectedFieldSignature("com.lorlemex.budgets.ui.component.mercury.BudgetsFragment.logger")
  public static void injectLogger(BudgetsFragment instance, ILogger logger) {
    instance.logger = logger;
  }

  @InjectedFieldSignature("com.lorlemex.budgets.ui.component.mercury.BudgetsFragment.viewModelFactory")
  public static void injectViewModelFactory(BudgetsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
